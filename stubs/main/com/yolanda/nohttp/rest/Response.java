// Stand-in for the NoHttp HTTP library (not served): an HTTP answer, its status code and its parsed body.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

public class Response<T> {
    private Headers mHeaders;
    private T mResult;

    public Response(Headers headers, T result) {
        mHeaders = headers;
        mResult = result;
    }

    public T get() {
        return mResult;
    }

    public Headers getHeaders() {
        return mHeaders;
    }
}
