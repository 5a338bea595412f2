/*
 * Feeds responses straight into HttpResponseListener through onSucceed and onFailed and records
 * each callback as a string. A response is an outer JSON with a message and a body string that
 * itself holds JSON with a status and optional data. The request built for "home" is never sent;
 * it only fills the constructor.
 */
package com.lorbelio.baozou.util.nohttp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorbelio.baozou.R;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.rest.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpResponseListenerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends one entry, so the order of entries is the order of calls.
     */
    private final List<String> calls = new ArrayList<>();
    private final HttpResponseListener<String> listener = new HttpResponseListener<String>(context,
            CallServer.createRequest(context, "home"), new HttpRequestCallback() {
        public void onRequestSuccess(String response, int what) {
            calls.add("ok " + what + " " + response);
        }

        public void onRequestFail(String message, int code, int what) {
            calls.add("fail " + what + " " + code + " " + message);
        }
    }, false, false);

    private void answer(int what, String body) {
        listener.onSucceed(what, new Response<String>(new Headers(200), body));
    }

    @Test
    public void envelopesReachCallback() {
        // Status "1" with data passes the data JSON, and status "1" without data passes the outer
        // message. Status "0" fails with FAIL001 and the message.
        answer(1, "{\"message\":\"m1\",\"body\":\"{\\\"status\\\":\\\"1\\\",\\\"data\\\":{\\\"uid\\\":7}}\"}");
        answer(2, "{\"message\":\"done\",\"body\":\"{\\\"status\\\":\\\"1\\\"}\"}");
        answer(3, "{\"message\":\"no coins\",\"body\":\"{\\\"status\\\":\\\"0\\\"}\"}");
        // A body that is not JSON fails with FAIL001 and the connect error text. An HTTP 500 fails
        // with REQUEST_FAILED_CODE.
        answer(4, "<html>busy</html>");
        listener.onSucceed(5, new Response<String>(new Headers(500), "{}"));
        assertEquals("ok 1 {\"uid\":7}", calls.get(0));
        assertEquals("ok 2 done", calls.get(1));
        assertEquals("fail 3 " + Constants.FAIL001 + " no coins", calls.get(2));
        assertEquals("fail 4 " + Constants.FAIL001 + " " + context.getString(R.string.connectError), calls.get(3));
        assertEquals("fail 5 " + Constants.REQUEST_FAILED_CODE + " " + context.getString(R.string.connectError), calls.get(4));
        // Exactly five entries shows that no response produced a second callback.
        assertEquals(5, calls.size());
    }

    @Test
    public void networkErrorAsksToCheckNetwork() {
        // A NetworkError fails with REQUEST_FAILED_CODE and the check-network text.
        listener.onFailed(5, "u", null, new NetworkError("down", null), 0, 0);
        assertEquals("fail 5 " + Constants.REQUEST_FAILED_CODE + " "
                + context.getString(R.string.error_please_check_network), calls.get(0));
    }
}
