// Stand-in for the NoHttp HTTP library (not served): the HTTP method of a request (the app sends POST only).
package com.yolanda.nohttp;

public enum RequestMethod {
    POST
}
