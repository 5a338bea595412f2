// Stand-in for the NoHttp HTTP library (not served): failure reported when connecting or reading timed out.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
