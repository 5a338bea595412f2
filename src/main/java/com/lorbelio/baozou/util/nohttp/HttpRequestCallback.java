/*
 * Receives a request's outcome: the response text, or a failure message and code.
 */
package com.lorbelio.baozou.util.nohttp;

public interface HttpRequestCallback {
    
    public void onRequestSuccess(String response, int what);
    
    public void onRequestFail(String messge, int code, int what);
}
