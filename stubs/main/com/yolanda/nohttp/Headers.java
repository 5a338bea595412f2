// Stand-in for the NoHttp HTTP library (not served): the response headers, here just the status code.
package com.yolanda.nohttp;

public class Headers {
    private int mResponseCode;

    public Headers(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
