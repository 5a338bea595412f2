package com.lorbelio.baozou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared by the tests: starts the server stand-in on the port of server_url, and runs the main
 * looper until an answer from the worker threads has arrived.
 */
public class TestSupport {

    public static void startServer() {
        StubServer.start(port());
    }

    /**
     * Takes the server stand-in down; the next startServer serves its data afresh.
     */
    public static void stopServer() {
        StubServer.stop(port());
    }

    private static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
    }

    /**
     * Idles the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in 10 s");
    }
}
