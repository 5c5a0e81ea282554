package com.seltedor.messenger.im.main.call;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.bean.CallLogInfo;
import com.seltedor.messenger.im.main.MainActivity;
import com.seltedor.messenger.im.model.CallRecord;
import com.seltedor.messenger.im.model.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.prefs.AppSettings;
import backend.TestBackend;
import telephony.CallManager;

/**
 * Placing a call from the calls tab's dial pad (India, 600 credits/min on the backend stand-in)
 * through the pre-call sheet to the in-call screen and the call summary.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    /**
     * Set anew in setUp for each test; its server field holds the accounts the app reads.
     */
    private TestBackend backend;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        backend.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // endCall and clearCall both run even if a test already hung up, so no call carries over
        // into the next test through the singleton.
        CallManager.getInstance().endCall();
        CallManager.getInstance().clearCall();
        // The main screen leaves the event bus (which outlives the test) when it is destroyed.
        mainController.pause().stop().destroy();
        backend.stop();
    }

    private void openCallsTab() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Index 1 is the calls tab; selecting it creates FragmentCallLogs, which the idle then
        // settles.
        main.selectTab(1);
        idle();
        // get() and requireView() both throw if the calls tab has no fragment or view, which fails
        // the test at once instead of later with a null.
        tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentCallLogs).findFirst().get().requireView();
    }

    /** Opens the calls tab, types the digits after the country's calling code and taps call. */
    private void dial(String digits) {
        openCallsTab();
        ((TextView) tab.findViewById(R.id.address_view)).setText(digits);
        tab.findViewById(R.id.dial_pad_call).performClick();
        idle();
    }

    /** The pre-call sheet, once its rate has come back. */
    private View sheet() {
        CallInfoBottomSheet sheet = (CallInfoBottomSheet) main.getSupportFragmentManager().findFragmentByTag("call_info");
        // The call button stays disabled until the backend has returned the rate, so polling on
        // isEnabled waits out that background request.
        await(() -> sheet.requireView().findViewById(R.id.btn_call_info_call).isEnabled());
        return sheet.requireView();
    }

    /** The balance, on the backend (which the main screen's status check reads) and here. */
    private void setPoints(int points) {
        // The balance is set in both places because the main screen's status check reads the
        // backend's value and would overwrite a value saved only locally.
        backend.server.account(AppSettings.getSipNumber()).points = points;
        AppSettings.savePoints(points);
    }

    private CallActivity placeCall(int points) {
        setPoints(points);
        grantCallPermissions();
        dial("9876543210");
        View sheet = sheet();
        assertEquals("Rate: 600 credits/min", text(sheet, R.id.tv_call_info_rate));
        assertEquals("Balance: " + points + " credits", text(sheet, R.id.tv_call_info_balance));
        return call(sheet);
    }

    private static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
    }

    /** Taps the pre-call sheet's call button and opens the in-call screen it starts. */
    private CallActivity call(View sheet) {
        click(sheet.findViewById(R.id.btn_call_info_call));
        // Robolectric does not start activities on its own, so the in-call screen is built from
        // the intent that the main screen queued.
        return Robolectric.buildActivity(CallActivity.class, started(main, CallActivity.class)).setup().get();
    }

    /** The next activity the screen started of that class, or null. */
    private static Intent started(android.app.Activity activity, Class<?> type) {
        // Each getNextStartedActivity call removes one intent from the queue, so intents of other
        // classes are discarded and a second call finds only later starts;
        // backHangUpAfterADisconnectEndsTheCallOnce relies on this to prove a single summary.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(CallActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Rings after 1 s and is answered 2 s later; then one real second of talk. */
    private static void answerAndTalk() throws InterruptedException {
        // Idling 3000 ms covers ringing at 1 s and answering at 3 s.
        idleFor(3000);
        // The talk time comes from the real clock, so the thread really sleeps a little over one
        // second before the screen's timer is run for another looper second.
        Thread.sleep(1100);
        idleFor(1000);
    }

    /** The callee's clock as the in-call screen shows it. */
    private static String indiaTime() {
        // A 12-hour clock with an AM/PM marker in the device locale, matching the two views
        // tv_time and tv_time_period.
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        clock.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return clock.format(new Date());
    }

    @Test
    public void validNumberReachesInCallScreenAndCounts() throws Exception {
        TimeZone deviceZone = TimeZone.getDefault();
        // With the device on New York time, a screen that showed the device clock instead of the
        // callee's clock would not match the India time.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        CallActivity call;
        try {
            String before = indiaTime();
            call = placeCall(6000);
            String shown = text(call, R.id.tv_time) + " " + text(call, R.id.tv_time_period);
            // The clock is read before and after placing the call, so a minute that turns over in
            // between still passes.
            assertTrue(shown, shown.equals(before) || shown.equals(indiaTime()));
        } finally {
            // The default zone is restored in finally, so a failed assertion does not leave New
            // York time for later tests.
            TimeZone.setDefault(deviceZone);
        }
        assertEquals("CALLING", text(call, R.id.tvCallingStatus));
        assertEquals("Rate: 600 credits/min", text(call, R.id.tvCallingRate));
        idleFor(1000);
        assertEquals("EARLY", text(call, R.id.tvCallingStatus));
        answerAndTalk();
        assertEquals("In call 0:01", text(call, R.id.tvCallingStatus));
        // One second of talk is billed as a whole minute: 6000 − 600 = 5400, and 5400 / 600 = 9
        // minutes left.
        assertEquals("Balance: 5400 credits", text(call, R.id.tvCreditBalance));
        assertEquals("9 min left", text(call, R.id.tvTimeRemaining));
    }

    /** A call-log row calls Brazil while the dial pad has another country: the in-call screen names Brazil. */
    @Test
    @Config(qualifiers = "h800dp")
    public void aCallLogRowsCallShowsTheCalledCountry() {
        // A Brazilian number saved 5 minutes ago gives the tab exactly one row, while the dial pad
        // stays on India.
        FragmentCallLogsTest.saveCall("Ana", "+5511987654321", "BR", 5);
        setPoints(7000);
        grantCallPermissions();
        openCallsTab();
        assertEquals("+91", text(tab, R.id.tv_calling_code));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The list loads on a background thread, so the test waits for the single row before
        // tapping it.
        await(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        assertEquals("Brazil", text(call(sheet()), R.id.tv_country_name));
    }

    @Test
    public void hangUpSavesTheCallAndShowsTheSummary() throws Exception {
        CallActivity call = placeCall(6000);
        answerAndTalk();
        click(call.findViewById(R.id.hangupLayout));
        // Hanging up clears CallManager.currentCall and saves one record of 1 s, billed as the
        // full 600-credit minute.
        assertNull(CallManager.currentCall);
        List<CallRecord> records = DataManager.getCallRecordList();
        assertEquals(1, records.size());
        assertEquals(1, records.get(0).getDuration());
        assertEquals(5400, AppSettings.getPoints());
        // Back on the calls tab, which reloads its list.
        mainController.pause().resume();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The reloaded list fills in the background, so the test waits until its first item
        // exists.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0) != null);
        assertEquals("+919876543210", ((CallLogInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0))
                .getLatestCallLog().getNumber());

        Intent intent = started(call, CallDetailNewActivity.class);
        View summary = Robolectric.buildActivity(CallDetailNewActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        // The summary groups the number's digits with spaces after the calling code, while the
        // list keeps the plain +919876543210.
        assertEquals("+91 98765 43210", text(summary, R.id.tv_detail_number));
        assertEquals("Duration 0:01", text(summary, R.id.tv_detail_duration));
        assertEquals("Cost: 600 credits", text(summary, R.id.tv_detail_cost));
        assertEquals("Balance: 5400 credits", text(summary, R.id.tv_detail_credits));
    }

    @Test
    public void muteAndSpeakerToggle() {
        CallActivity call = placeCall(6000);
        // 3000 ms takes the call through ringing to answered before the buttons are tried.
        idleFor(3000);
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        click(call.findViewById(R.id.muteLayout));
        click(call.findViewById(R.id.speakerLayout));
        // Each toggle has to change both the system audio state and its button's selected state,
        // and a second tap has to turn both back off.
        assertTrue(audio.isMicrophoneMute() && call.findViewById(R.id.ivMute).isSelected());
        assertTrue(audio.isSpeakerphoneOn() && call.findViewById(R.id.ivSpeaker).isSelected());
        click(call.findViewById(R.id.muteLayout));
        click(call.findViewById(R.id.speakerLayout));
        assertFalse(audio.isMicrophoneMute() || call.findViewById(R.id.ivMute).isSelected());
        assertFalse(audio.isSpeakerphoneOn() || call.findViewById(R.id.ivSpeaker).isSelected());
    }

    @Test
    public void keypadDigitSendsDtmf() throws Exception {
        CallActivity call = placeCall(6000);
        idleFor(3000);
        click(call.findViewById(R.id.showDialPadLayout));
        ViewGroup pad = call.findViewById(R.id.newNumberPad);
        assertEquals(View.VISIBLE, pad.getVisibility());
        // The pad's second row, second key is the "5" key, as the address text then shows.
        View five = ((ViewGroup) pad.getChildAt(1)).getChildAt(1);
        click(five);
        assertEquals("5", text(call, R.id.addressText));
        // The call's dump records each DTMF digit that was sent, so this proves the tone reached
        // the call and not only the text field.
        assertTrue(CallManager.currentCall.dump(true, "").contains("DTMF sent: \"5\""));
    }

    @Test
    public void callHangsUpWhenTheBalanceRunsOut() {
        // 500 credits is less than one 600-credit minute, so by the time the call is answered
        // within 3000 ms it has been hung up.
        CallActivity call = placeCall(500);
        idleFor(3000);
        assertNull(CallManager.currentCall);
        Intent intent = started(call, CallDetailNewActivity.class);
        // The key_hanging_up extra set to true is what makes the summary show its balance-out
        // notice.
        assertTrue(intent.getBooleanExtra("key_hanging_up", false));
        View summary = Robolectric.buildActivity(CallDetailNewActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.tv_detail_balance_out).getVisibility());
    }

    /** The system's broadcast when the device is connected to the named network. */
    private static void connectTo(Context context, String network) {
        // A connected Wi-Fi network whose extra info carries the name that tells one network from
        // another.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(network);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        // Setting the active network alone notifies no one; the connectivity broadcast makes the
        // receivers read it, and idle delivers it.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** The main screen's receiver records the first network it hears of; a switch to another ends the call. */
    @Test
    public void aNetworkSwitchEndsTheCallAndShowsTheSummary() {
        CallActivity call = placeCall(6000);
        idleFor(3000);
        connectTo(call, "home-wifi");
        // The first network heard is only recorded, so the call keeps going.
        assertFalse(text(call, R.id.tvCallingStatus).startsWith("Call disconnected"));
        connectTo(call, "mobile");
        assertEquals("Call disconnected: Normal call clearing", text(call, R.id.tvCallingStatus));
        // The call ends about a second after the disconnect shows, and only then is the record
        // saved and the summary started.
        idleFor(1000);
        assertNull(CallManager.currentCall);
        assertEquals(1, DataManager.getCallRecordList().size());
        assertTrue(started(call, CallDetailNewActivity.class) != null);
    }

    /** Hanging up with Back within the second a disconnect waits ends the call once; its timer stops with it. */
    @Test
    public void backHangUpAfterADisconnectEndsTheCallOnce() throws Exception {
        CallActivity call = placeCall(6000);
        answerAndTalk();
        connectTo(call, "home-wifi");
        connectTo(call, "mobile");
        // Back asks for confirmation; tapping confirm hangs up within the second that the
        // disconnect is still waiting.
        call.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        String status = text(call, R.id.tvCallingStatus);
        idleFor(5000);
        // If the status text stays the same over five looper seconds, the call timer has stopped.
        assertEquals(status, text(call, R.id.tvCallingStatus));
        assertEquals(1, DataManager.getCallRecordList().size());
        assertTrue(started(call, CallDetailNewActivity.class) != null);
        // The first started() call takes the one summary intent, so a second one must find none; a
        // second hang-up would have queued another.
        assertNull(started(call, CallDetailNewActivity.class));
    }

    @Test
    public void numberWithoutRateShowsRateNotFound() {
        AppSettings.saveDefaultCountryCode("FR");
        dial("612345678");
        await(() -> main.getSupportFragmentManager().findFragmentByTag("call_info") == null);
        assertEquals(main.getString(R.string.call_rates_not_exist),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
        assertNull(CallManager.currentCall);
    }

    @Test
    public void deniedPermissionsDoNotPlaceTheCall() {
        // Permissions are not granted here, so tapping call goes through the request flow.
        setPoints(6000);
        dial("9876543210");
        View sheet = sheet();
        ShadowActivity shadowMain = shadowOf(main);
        // With a rationale required for READ_PHONE_STATE, a rationale dialog comes before the
        // system request.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        click(sheet.findViewById(R.id.btn_call_info_call));
        // The rationale comes first; Continue asks, and the user denies.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        ShadowActivity.PermissionsRequest request = shadowMain.getLastRequestedPermission();
        // The result is delivered by hand, because Robolectric shows no system permission dialog;
        // both entries are denied.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(main.getString(R.string.call_permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(CallManager.currentCall);
        assertNull(started(main, CallActivity.class));
    }
}
