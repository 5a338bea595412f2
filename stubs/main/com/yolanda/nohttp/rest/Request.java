// Stand-in for the NoHttp HTTP library (not served): a request's URL, method and form parameters.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request<T> {
    private String mUrl;
    RequestMethod mMethod;
    Map<String, String> mParams = new LinkedHashMap<>();

    public Request(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    public Request<T> add(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Request<T> add(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public String url() {
        return mUrl;
    }
}
