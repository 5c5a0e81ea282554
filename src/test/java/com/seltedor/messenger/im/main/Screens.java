/*
 * Opens activities from intents the way the system would, records each one so it can be destroyed
 * after a test, and waits for the next activity the app starts. Tests chain next() into open() to
 * walk from screen to screen. The record of opened screens is static and outlives a test, so
 * closeAll() must run after each one.
 */
package com.seltedor.messenger.im.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.free.base.guide.GuideActivity;

import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import app.prefs.AppSettings;

/**
 * Test steps for the app's start: the screen started next, started as the system would.
 */
public final class Screens {
    /**
     * Static, so entries from a test stay here until closeAll clears them.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** The launcher's intent, as the system starts the app. */
    public static Intent launcher() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Resolves to the manifest's launcher activity; it is null if the package declares none.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The state a first start leaves behind: agreed, the account step done, the guide gone through. */
    public static void firstStartDone() throws Exception {
        AppSettings.markGetStarted();
        AppSettings.saveExternalChoice(2);
        // Tapping through the guide marks it completed. next() then removes the screen the guide
        // started from the queue, so a test's own next() does not pick it up.
        tap(open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).findViewById(R.id.step_positive));
        next();
    }

    /** Waits (clock running, requests answering) for the next screen the app starts; fails after 5 s. */
    public static Intent next() throws InterruptedException {
        // Wall-clock time bounds the wait, because the loop advances the looper's clock itself, so
        // that clock would never run out.
        long end = System.currentTimeMillis() + 5000;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            assertTrue("no screen started", System.currentTimeMillis() < end);
            // Each round moves the main looper forward 100 ms and sleeps 10 ms of real time, so
            // background threads such as backend answers can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return intent;
    }

    /** Starts the screen the intent names, or the one the manifest gives it to (a link). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // An intent without a component, such as a tel: link, resolves through the manifest's
        // filters; if nothing resolves, getClassName on null throws.
        String name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
        Class<T> type = (Class<T>) Class.forName(name);
        // setup runs create, start, resume and visible, so the returned screen is fully in front.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /** Destroys the screens open() started, so none hears a later test's events. */
    public static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            screen.close();
        }
        OPENED.clear();
    }

    /** Taps the view and lets the main thread run what the tap posted. */
    public static void tap(View view) {
        // Fails if the view has no click listener, so tapping a dead button stops the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
