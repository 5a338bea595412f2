// Stand-in for the NoHttp HTTP library (not served): failure reported when no cached answer was found.
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String message, Throwable cause) {
        super(message, cause);
    }
}
