// Stand-in for the NoHttp HTTP library (not served): the HTTP methods a request can use.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
