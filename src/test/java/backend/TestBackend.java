/*
 * Gives tests a running backend and a clean account service. start opens the server on a free port
 * and sets the proxy properties, stop undoes both, and each call resets the CallerIdManager
 * singleton by reflection. signIn and await let tests wait for asynchronous work by pumping the
 * main looper.
 */
package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.prefs.AppSettings;
import callback.ServiceStatusCallback;
import callerid.CallerIdManager;

/**
 * Test helper: runs the backend stand-in in-process on a free port and points the app at it through
 * the JVM's HTTP proxy settings (which OkHttp honours), so the config file's backend address and the
 * IP-lookup URLs reach it unchanged.
 */
public class TestBackend {
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "http.nonProxyHosts"};
    /**
     * The server serves from stubs/server, a path resolved against the working directory the tests
     * run in.
     */
    public final BackendServer server = new BackendServer(new File("stubs/server"));

    public static TestBackend start() throws Exception {
        TestBackend backend = new TestBackend();
        // Port 0 lets the server choose a free port, and start returns the port it chose.
        String port = String.valueOf(backend.server.start(0));
        // The values line up with PROXY_KEYS by index. The empty nonProxyHosts leaves no host to
        // bypass the proxy, so loopback requests go through it too.
        String[] values = {"127.0.0.1", port, "127.0.0.1", port, ""};
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            System.setProperty(PROXY_KEYS[i], values[i]);
        }
        resetAccountService();
        return backend;
    }

    public void stop() throws Exception {
        server.stop();
        // Clearing the properties sends later requests direct instead of to a server that is no
        // longer listening.
        for (String key : PROXY_KEYS) {
            System.clearProperty(key);
        }
        resetAccountService();
    }

    /** CallerIdManager is a process-wide singleton; each test starts with a fresh one. */
    private static void resetAccountService() throws Exception {
        Field instance = CallerIdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulls the static field, which drops the old instance and the state it held.
        instance.set(null, null);
    }

    /** Runs the account start and waits for it; returns the SIP number it saved. */
    public String signIn() {
        final boolean[] done = {false};
        CallerIdManager.getInstance().checkStatus(new ServiceStatusCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError() {
                // An error also ends the wait, so signIn returns whatever SIP number is saved, and
                // that can still be empty.
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return AppSettings.getSipNumber();
    }

    /** Idles the main looper until done holds; fails after 5 seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each round, so a condition that never holds fails
            // with "timed out" after about 5 seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background network threads time to progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
