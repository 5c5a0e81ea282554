package com.seltedor.messenger.im.main.splash;

import static com.seltedor.messenger.im.main.Screens.next;
import static com.seltedor.messenger.im.main.Screens.open;
import static com.seltedor.messenger.im.main.Screens.tap;
import static com.seltedor.messenger.im.main.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.free.base.gdpr.PrivacyActivity;
import com.free.base.gdpr.SaveUuidActivity;
import com.free.base.guide.GuideActivity;
import com.seltedor.messenger.im.main.MainActivity;
import com.seltedor.messenger.im.main.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.prefs.AppSettings;
import backend.TestBackend;
import callerid.CallerIdManager;
import dialogs.LoadingDialogFragment;

/**
 * The app's start as its host runs it (the README's start command): the backend stand-in runs, the
 * manifest's launcher starts on a fresh install and the user goes through the first start to the
 * main screen. Each screen's texts are printed; the splash and the main screen are drawn into
 * target/start-splash.png and target/start-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void firstStartShowsTheAgreementAndAgreeGoesThroughTheConsentStepsToTheMainScreen() throws Exception {
        SplashActivity splash = open(Screens.launcher());
        show("splash", splash.getWindow().getDecorView());
        assertTrue(texts(splash.findViewById(R.id.loading_view)).get(0).contains("privacy policy"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.exit_button).getVisibility());

        tap(splash.findViewById(R.id.agree_button));
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(LoadingDialogFragment.class.toString());
        show("consent", consent.getDialog().getWindow().getDecorView());
        tap(((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        android.content.Intent privacyRequest = next();
        PrivacyActivity privacy = open(privacyRequest);
        show("privacy", privacy.getWindow().getDecorView());
        tap(privacy.findViewById(R.id.step_positive));
        SaveUuidActivity saveUuid = open(next());
        show("account", saveUuid.getWindow().getDecorView());
        tap(saveUuid.findViewById(R.id.step_positive));
        // The account step answers for the privacy screen it was forwarded from.
        shadowOf(splash).receiveResult(privacyRequest, shadowOf(saveUuid).getResultCode(), null);

        GuideActivity guide = open(next());
        assertTrue(splash.isFinishing());
        show("guide", guide.getWindow().getDecorView());
        tap(guide.findViewById(R.id.step_positive));
        MainActivity main = open(next());
        TestBackend.await(CallerIdManager::isReady);
        shadowOf(Looper.getMainLooper()).idle();
        show("main", main.getWindow().getDecorView());

        assertTrue(AppSettings.isPolicyAccepted() && AppSettings.hasExternalChoice() && AppSettings.hasGetStarted());
        assertTrue(GuideActivity.isGuideCompleted());
    }

    /** Prints what the screen shows; draws the splash and the main screen into target/start-NAME.png. */
    private static void show(String name, View root) throws Exception {
        System.out.println("[" + name + "] " + String.join(" | ", texts(root)));
        if (name.equals("splash") || name.equals("main")) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
