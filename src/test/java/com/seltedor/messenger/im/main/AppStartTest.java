/*
 * Walks the app's start-up screens with the Screens helpers. Each test opens a screen from an
 * intent and taps its buttons, then takes the next started intent and opens that, so control
 * follows the same chain the system would. Before each test a fresh backend is started and
 * permissions are granted; after it every opened screen is closed and the backend is stopped, so
 * nothing carries into the next test. Settings saved through AppSettings decide which branch the
 * splash takes. Where the account start or an ad load runs asynchronously, the tests wait on the
 * backend.
 */
package com.seltedor.messenger.im.main;

import static com.seltedor.messenger.im.main.Screens.firstStartDone;
import static com.seltedor.messenger.im.main.Screens.launcher;
import static com.seltedor.messenger.im.main.Screens.next;
import static com.seltedor.messenger.im.main.Screens.open;
import static com.seltedor.messenger.im.main.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.free.base.callrates.RatesActivity;
import com.free.base.gdpr.PrivacyActivity;
import com.free.base.gdpr.SaveUuidActivity;
import com.free.base.guide.GuideActivity;
import com.free.base.invite.InviteCenterActivity;
import com.google.android.gms.ads.MobileAds;
import com.seltedor.messenger.im.main.checkin.CheckInActivity;
import com.seltedor.messenger.im.main.settings.SettingsActivity;
import com.seltedor.messenger.im.main.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdManager;
import app.prefs.AppSettings;
import backend.TestBackend;
import dialogs.LoadingDialogFragment;

/**
 * The app's start from the manifest's launcher: the first start through the consent steps, later
 * starts, the splash's offline stop and restore branch; the main screen's link, route, tabs, drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The application Robolectric created for this test; it is used to read started activities and
     * to reach system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
        // The contacts tab and the check-in reminder ask for these when the main screen starts; granted, no request screen opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopBackend() throws Exception {
        // Runs before backend.stop(), so the screens are destroyed while the backend they use is
        // still up.
        Screens.closeAll();
        backend.stop();
    }

    /** A later start from the intent, through the splash, to the main screen. */
    private MainActivity launch(Intent intent) throws Exception {
        // Saves the first-start state, so the splash takes its later-start branch instead of
        // showing the agreement.
        firstStartDone();
        open(intent);
        Intent main = next();
        // Fails unless the splash's next screen is the main screen, so an agreement or offline
        // stop ends the test here.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return open(main);
    }

    /** Shows a screen of the first start: nothing here; StartApp prints and draws it. */
    protected void show(String name, View root) throws Exception {
    }

    @Test
    public void theFirstStartShowsTheAgreementAndAgreeGoesThroughTheConsentStepsToTheMainScreen() throws Exception {
        // With no settings saved, the splash shows the agreement with both the agree and the exit
        // buttons.
        SplashActivity splash = open(launcher());
        show("splash", splash.getWindow().getDecorView());
        assertTrue(((TextView) splash.findViewById(R.id.privacy_term_desc)).getText().toString().contains("privacy policy"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.exit_button).getVisibility());

        tap(splash.findViewById(R.id.agree_button));
        Dialog consent = consentDialog(splash);
        show("consent", consent.getWindow().getDecorView());
        // The positive button continues to the privacy screen; the negative button leads to the
        // restore path tested further down.
        tap(((androidx.appcompat.app.AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE));
        // This intent is kept because the account step's result must later be delivered against
        // it.
        Intent privacyRequest = next();
        PrivacyActivity privacy = open(privacyRequest);
        show("privacy", privacy.getWindow().getDecorView());
        tap(privacy.findViewById(R.id.step_positive));
        SaveUuidActivity account = open(next());
        show("account", account.getWindow().getDecorView());
        tap(account.findViewById(R.id.step_positive));
        // The account step answers for the privacy screen it was forwarded from.
        shadowOf(splash).receiveResult(privacyRequest, shadowOf(account).getResultCode(), null);

        // The splash starts the guide and finishes itself only after that result is delivered.
        GuideActivity guide = open(next());
        assertTrue(splash.isFinishing());
        show("guide", guide.getWindow().getDecorView());
        tap(guide.findViewById(R.id.step_positive));
        MainActivity main = open(next());
        // The account start on the main screen is asynchronous; a non-empty SIP number shows that
        // it completed.
        TestBackend.await(() -> !AppSettings.getSipNumber().isEmpty());
        show("main", main.getWindow().getDecorView());
        // Each consent step stored its own flag: the accepted policy, the external-storage choice
        // and the completed guide.
        assertTrue(AppSettings.isPolicyAccepted() && AppSettings.hasExternalChoice() && GuideActivity.isGuideCompleted());
    }

    @Test
    public void theFirstStartsExitLeavesWithoutStarting() throws Exception {
        SplashActivity splash = open(launcher());
        tap(splash.findViewById(R.id.exit_button));
        assertTrue(splash.isFinishing());
        // Exit only finishes the splash; the started flag stays unset, so the next start shows the
        // agreement again.
        assertFalse(AppSettings.hasGetStarted());
    }

    private static Dialog consentDialog(SplashActivity splash) {
        // The fragment is found by the string form of LoadingDialogFragment's class; if no
        // fragment has that tag, getDialog on null throws.
        return ((DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(LoadingDialogFragment.class.toString())).getDialog();
    }

    @Test
    public void aLaterStartReachesTheMainScreenByItselfAfterTheIpLookup() throws Exception {
        // These settings put the splash on its later-start path with nothing left to load first.
        AdManager.setFirstLoad(false);
        AppSettings.saveLastIpInfoUrl(AppSettings.getIpInfoUrl());
        backend.server.locate("127.0.0.1", "GB");
        backend.signIn();
        launch(launcher());
        assertEquals("GB", AppSettings.getPublicCountryCode());
    }

    @Test
    public void offlineTheUnreachableDialogsButtonLeavesTheApp() throws Exception {
        firstStartDone();
        // A null active network makes the device appear offline, so the splash shows its
        // unreachable dialog instead of moving on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = open(launcher());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btn_positive));
        assertTrue(splash.isFinishing());
        // Nothing was started: the button leaves the app rather than opening another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Restore takes a picked folder tree only; the account file of an earlier install there starts its account. */
    @Test
    public void restoringTheAccountFromThePickedFolderStartsTheAccountItHolds() throws Exception {
        // The account whose number the restore must finally sign in as.
        String earlier = backend.server.open("earlier-install", "US", null).sip;
        FakeDocumentsProvider.register();
        // The uuid file in the Messenger folder holds that earlier install's id.
        FakeDocumentsProvider.put("primary:Messenger/uuid", "earlier-install");
        SplashActivity splash = open(launcher());
        tap(splash.findViewById(R.id.agree_button));
        // The negative consent button leads to restore, and confirming the alert that follows
        // opens the folder picker.
        tap(((androidx.appcompat.app.AlertDialog) consentDialog(splash)).getButton(DialogInterface.BUTTON_NEGATIVE));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent pick = next();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // A plain document URI, not a tree: the splash rejects it with the file-not-found dialog
        // and saves no URI.
        Uri document = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Messenger");
        shadowOf(splash).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.file_not_found_title), shadowOf(notFound).getTitle().toString());
        assertFalse(AppSettings.hasExternalUri());

        // Confirming that dialog opens the picker again, and next() returns its intent, which is
        // answered this time with a tree URI.
        tap(notFound.getButton(DialogInterface.BUTTON_POSITIVE));
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Messenger");
        shadowOf(splash).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), AppSettings.getExternalUri());
        // The splash takes a persistable permission on the tree, so the folder's grant is kept.
        assertEquals(tree, splash.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // After the restore the guide comes next; passing it opens the main screen, which signs in
        // as the account named in the file.
        tap(((GuideActivity) open(next())).findViewById(R.id.step_positive));
        open(next());
        TestBackend.await(() -> !AppSettings.getSipNumber().isEmpty());
        assertEquals(earlier, AppSettings.getSipNumber());
    }

    @Test
    public void aTelLinksNumberArrivesInTheCallsTabsDialPadAfterTheAppOpenAd() throws Exception {
        // The ad config is loaded and its first load is waited out, so the tel link has to pass
        // through the app-open ad path.
        AdManager.loadAdConfig(null);
        TestBackend.await(() -> !AdManager.isFirstLoad());
        AppSettings.savePublicCountryCode("GB");
        // The tel: intent has no component; it resolves through the manifest to the splash, which
        // passes the number on to the main screen.
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+442071234567")));
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 is the calls tab. With GB saved, +442071234567 is split into the calling code +44
        // and the national number 2071234567 shown on the dial pad.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("2071234567", ((TextView) main.findViewById(R.id.address_view)).getText().toString());
        assertEquals("+44", ((TextView) main.findViewById(R.id.tv_calling_code)).getText().toString());
    }

    /** A later start kept in the background while its start-page ad loads opens the main screen once in front. */
    @Test
    public void aLaterStartInTheBackgroundWhileItsAdLoadsOpensTheMainScreenInFront() throws Exception {
        AdManager.loadAdConfig(null);
        TestBackend.await(() -> !AdManager.isFirstLoad());
        AppSettings.savePublicCountryCode("GB");
        firstStartDone();
        // With no fill for this ad unit the start-page ad does not show; the finally block
        // restores fill so later tests get ads again.
        MobileAds.setFill("admob-open-int", false);
        try {
            // Only create is run, so the splash is neither started nor resumed, as for an app left
            // in the background.
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher()).create();
            // next() waits its full 5 s with no screen started, which shows the splash holds the
            // main screen back while it is not in front.
            assertThrows(AssertionError.class, Screens::next);
            // Bringing the splash to the front makes it start the main screen.
            splash.start().resume();
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            MobileAds.setFill("admob-open-int", true);
        }
    }

    @Test
    public void theCheckInRouteOpensTheCheckInScreen() throws Exception {
        // The route extra is carried through the splash to the main screen, which then starts the
        // check-in screen itself.
        launch(launcher().putExtra("key_route_page", "CheckIn"));
        assertEquals(CheckInActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aTabTapAndASwipeSelectTheSamePage() throws Exception {
        // The main screen is opened directly, without going through the splash.
        MainActivity main = open(new Intent(app, MainActivity.class));
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.beginFakeDrag();
        // A drag of more than half the page width is enough for the pager to settle on the
        // neighbouring page; idling then runs the settle.
        pager.fakeDragBy(0.6f * pager.getWidth());
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The tab layout follows the pager's swipe, and only the selected tab shows its selected
        // icon.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(R.drawable.ic_tab_calls_selected, icon(tabs, 1));
        assertEquals(R.drawable.ic_tab_credits_unselected, icon(tabs, 2));

        // The tab layout's first child holds the tab views, so its third child is tab 2.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.ic_tab_credits_selected, icon(tabs, 2));
    }

    private static int icon(CommonTabLayout tabs, int tab) {
        // Compares the resource id the icon drawable was created from, rather than anything the
        // drawable draws.
        return shadowOf(tabs.getIconView(tab).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theDrawerShowsTheNumberAndEachItemOpensItsScreen() throws Exception {
        MainActivity main = open(new Intent(app, MainActivity.class));
        // The username is in the drawer's first header view.
        TextView name = main.navigationView.getHeaderView(0).findViewById(R.id.tvNavUsername);
        // The drawer shows the number the main screen's account start saves.
        TestBackend.await(() -> !AppSettings.getSipNumber().isEmpty()
                && name.getText().toString().equals(main.getString(R.string.nav_username, AppSettings.getSipNumber())));

        // Items and expected screens are paired by index. The two report items start intents
        // without a component, so those are identified by their subject.
        int[] items = {R.id.nav_invite_code, R.id.nav_setting, R.id.nav_report, R.id.nav_report_credit, R.id.nav_feedback};
        String[] screens = {InviteCenterActivity.class.getName(), SettingsActivity.class.getName(),
                "Messenger Feedback", "Messenger Credit Feedback", RatesActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            // Each item's intent is taken off the started queue, so one item's intent cannot be
            // read while checking the next.
            main.navigationView.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent() != null
                    ? intent.getComponent().getClassName() : intent.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }
}
