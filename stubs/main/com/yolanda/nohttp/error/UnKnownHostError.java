// Stand-in for the NoHttp HTTP library (not served): failure reported when the server's host name could not be resolved.
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
