// Stand-in for the NoHttp HTTP library (not served): failure reported when the network could not be reached.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
