/*
 * Gives the Robolectric tests their shared helpers. startServer and stopServer run StubServer on
 * the port read from the app's server_url, and call fetches a stub answer directly. waitFor idles
 * the main looper so that results posted from worker threads get applied before a condition is
 * checked. pageTo and rowsShown build on waitFor and on a forced layout.
 */
package com.lorbelio.baozou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared by the tests: starts the server stand-in on the port of server_url, and runs the main
 * looper until an answer from the worker threads has arrived.
 */
public class TestSupport {

    public static void startServer() {
        // The port comes from server_url, so the app and the stub server always meet on the same
        // port.
        StubServer.start(port());
    }

    /**
     * Takes the server stand-in down; the next startServer serves its data afresh.
     */
    public static void stopServer() {
        StubServer.stop(port());
    }

    /**
     * The data of the server stand-in's answer to a call, as the app's server_url reaches it.
     */
    public static JSONObject call(String query) throws Exception {
        // The \\A delimiter matches only the start of input, so next() returns the whole response
        // as one string.
        String answer = new Scanner(new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + query).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The answer is nested: its body field is itself JSON text, which is parsed a second time
        // before its data object is taken.
        return new JSONObject(new JSONObject(answer).getString("body")).getJSONObject("data");
    }

    /**
     * Scrolls a paged list to its last row, a page at a time, until it holds count rows and the
     * last one is laid out.
     */
    public static void pageTo(final RecyclerView list, final int count) {
        // Each pass scrolls to the current last row and waits for the count to grow. With 10 rows
        // and count 23, it waits past 10 (say to 20), then past 20 (to 23), then stops. A list
        // that never grows fails inside waitFor after ten seconds.
        while (list.getAdapter().getItemCount() < count) {
            final int before = list.getAdapter().getItemCount();
            list.scrollToPosition(before - 1);
            waitFor(() -> list.getAdapter().getItemCount() > before);
        }
        // Rows can exist in the adapter without views, so it scrolls once more and waits until row
        // count-1 is bound.
        list.scrollToPosition(count - 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(count - 1) != null);
    }

    /**
     * Lays the list out at 480x2000 and returns how many rows it shows.
     */
    public static int rowsShown(RecyclerView list) {
        // EXACTLY specs fix the size without any parent. Rows beyond 2000 pixels of height are not
        // laid out, so the result can be below the adapter's count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildCount();
    }

    private static int port() {
        // server_url must carry an explicit port, since Uri.getPort gives -1 otherwise.
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
    }

    /**
     * Idles the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling runs whatever the worker threads have posted to the main thread so far,
                // before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The sleep leaves the worker threads time, so the condition is polled about every
                // 20 ms until the deadline.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition or the sleep ends the wait at once as a test
            // failure.
            throw new AssertionError(e);
        }
        fail("condition not reached in 10 s");
    }
}
