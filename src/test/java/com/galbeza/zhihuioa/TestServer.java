package com.galbeza.zhihuioa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import oaserver.OaServer;

/**
 * The stand-in OA server for the tests: started once, at the code's ports on this machine, with
 * the app's host setting pointing every address at it.
 */
public final class TestServer {

    private static OaServer server;

    private TestServer() {
    }

    public static synchronized OaServer get() {
        if (server == null) {
            System.setProperty("zhihuioa.host", "127.0.0.1");
            try {
                server = new OaServer().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for answers that come back from the io threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
