/*
 * Builds POST requests against the configured server and queues them on one lazily created NoHttp
 * queue, wrapping each caller's callback in an HttpResponseListener.
 */
package com.lorbelio.baozou.util.nohttp;

import android.content.Context;

import com.lorbelio.baozou.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * Sends the app's requests to the server named by the string resource server_url; every answer
 * comes back through HttpResponseListener to the caller's HttpRequestCallback.
 */
public class CallServer {

    private static RequestQueue sQueue;

    /**
     * A POST request to server_url + name; the caller adds its parameters.
     */
    public static Request<String> createRequest(Context context, String name) {
        return NoHttp.createStringRequest(context.getString(R.string.server_url) + name, RequestMethod.POST);
    }

    /**
     * Synchronized so two first calls cannot each create a queue. The what code goes into the
     * queue with the request, so callers such as SearchActivity can tell their answers apart.
     */
    public static synchronized void add(Context context, int what, Request<String> request, HttpRequestCallback callback) {
        if (sQueue == null) {
            sQueue = NoHttp.newRequestQueue();
        }
        sQueue.add(what, request, new HttpResponseListener<String>(context, request, callback, false, false));
    }
}
