/*
 * The tests fill the call-record store directly through saveCall (also used by CallActivityTest),
 * start MainActivity, find its FragmentCallLogs and use await to idle the looper until the
 * recycler shows the expected rows. names and row read only the attached children of the recycler,
 * which is why the screen is 800dp tall. Taps go through click, which idles the looper afterwards,
 * so dialogs and started activities can be checked on the next line. tearDown closes the main
 * screen only when a test has started it.
 */
package com.seltedor.messenger.im.main.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppSettings;

import com.free.base.country.CountryListActivity;
import com.seltedor.messenger.im.main.MainActivity;
import com.seltedor.messenger.im.main.search.SearchActivity;
import com.seltedor.messenger.im.model.CallRecord;
import com.seltedor.messenger.im.model.DataManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The calls tab in MainActivity, with call records in the store. The screen is tall enough for the
 * list to show rows above the dial pad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class FragmentCallLogsTest {
    /**
     * Stays null until startTab runs, which is why tearDown checks for null.
     */
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    private FragmentCallLogs fragment;

    @Before
    public void setUp() {
        // The contacts tab asks for this when the main screen starts; granted, no request screen opens.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
    }

    /** The main screen leaves the event bus (which outlives the test) when it is destroyed. */
    @After
    public void tearDown() {
        if (main != null) {
            main.close();
        }
    }

    public static void saveCall(String name, String number, String iso, long minutesAgo) {
        CallRecord record = DataManager.createCallRecord(name, number);
        record.setCountryIso(iso);
        // Every saved record lasts 75 s; only the name, number, country and time differ between
        // calls to saveCall.
        record.setDuration(75);
        // minutesAgo is multiplied as a long, so 5 gives a creation time 300000 ms before now;
        // rows are ordered by this time.
        record.setCreateTime(System.currentTimeMillis() - minutesAgo * 60000L);
        DataManager.saveCallRecord(record);
    }

    /** Idles the main looper until done holds; the lists load on background threads. */
    public static void await(BooleanSupplier done) {
        // The 5 s deadline is real time, and each pass advances the looper by 20 ms so that
        // results posted by background loads are delivered.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void startTab(int rows) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        // If no FragmentCallLogs is found, fragment stays null and the first names() call in await
        // throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCallLogs) {
                fragment = (FragmentCallLogs) f;
            }
        }
        await(() -> names().size() == rows);
    }

    private List<String> names() {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Only rows that are laid out count, so rows scrolled off screen are missing from the
        // names.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_tv);
            // Children without a name_tv view are skipped, so they never add to the count.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private View row(int index) {
        return ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getChildAt(index);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String digits) {
        ViewGroup pad = fragment.getView().findViewById(R.id.number_pad);
        for (char digit : digits.toCharArray()) {
            // For each digit, every key in every row of the pad is compared with the digit's label
            // and each match is clicked; a digit with no key is skipped without error, and each
            // key is assumed to be a TextView.
            for (int r = 0; r < pad.getChildCount(); r++) {
                ViewGroup keys = (ViewGroup) pad.getChildAt(r);
                for (int k = 0; k < keys.getChildCount(); k++) {
                    if (((TextView) keys.getChildAt(k)).getText().equals(String.valueOf(digit))) {
                        click(keys.getChildAt(k));
                    }
                }
            }
        }
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog has already been dismissed, so an old dialog's message cannot
        // pass.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void listsGroupsNewestFirstFiltersAndOpensSearch() {
        // Alice's two calls form one group whose newest call is 30 minutes old, so Bob's call from
        // 5 minutes ago is listed first and there are 2 rows.
        saveCall("Alice", "+14155550101", "US", 60);
        saveCall("Bob", "+442079460958", "GB", 5);
        saveCall("Alice", "+14155550101", "US", 30);
        startTab(2);
        assertEquals(List.of("Bob", "Alice"), names());

        // Searching "0101" keeps only the number that contains those digits; an empty search
        // brings both rows back.
        fragment.search("0101");
        await(() -> names().equals(List.of("Alice")));
        fragment.search("");
        await(() -> names().size() == 2);

        click(fragment.getView().findViewById(R.id.btn_search));
        // The looper is advanced 400 ms before the check, so a search screen started after a delay
        // is counted too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callButtonChecksNumberThenNetwork() {
        startTab(0);
        // Three digits is too short a number, so the call shows input_number_wrong_tips before the
        // network is checked.
        type("123");
        click(fragment.getView().findViewById(R.id.dial_pad_call));
        assertEquals(activity.getString(R.string.input_number_wrong_tips), latestDialogMessage());

        ((TextView) fragment.getView().findViewById(R.id.address_view)).setText("");
        type("8123456789");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a number of valid length stops at network_unreachable_tips.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(fragment.getView().findViewById(R.id.dial_pad_call));
        assertEquals(activity.getString(R.string.network_unreachable_tips), latestDialogMessage());
    }

    @Test
    public void pickingCountryChangesCallingCode() {
        startTab(0);
        click(fragment.getView().findViewById(R.id.tv_country_title));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        CountryListActivity picker = Robolectric.buildActivity(CountryListActivity.class, started.intent).setup().get();
        // Finds US's index in the dial plans, assuming the picker lists them in the same order; if
        // US is missing, get throws.
        int us = 0;
        while (!AppSettings.loadDialPlans().get(us).getCountryCode().equals("US")) {
            us++;
        }
        ((ListView) picker.findViewById(R.id.list_view)).performItemClick(null, us, us);
        assertTrue(picker.isFinishing());

        // Robolectric does not return results by itself, so the picker's result code and intent
        // are handed back to the main screen here.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+1", ((TextView) fragment.getView().findViewById(R.id.tv_calling_code)).getText().toString());
        assertEquals("US", AppSettings.getDefaultDialPlan().getCountryCode());
    }

    @Test
    public void longPressCopiesNumberAndDeletesGroup() {
        saveCall("Alice", "+14155550101", "US", 10);
        startTab(1);
        // A long press opens a dialog, so the same gesture is repeated for the copy and delete
        // buttons, and the delete removes the group's records.
        row(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+14155550101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        assertTrue(DataManager.getCallRecordList().isEmpty());
        await(() -> names().isEmpty());
    }

    @Test
    public void moreOpensDetailWhoseDeleteEmptiesIt() {
        saveCall("Alice", "+14155550101", "US", 30);
        saveCall("Alice", "+14155550101", "US", 10);
        startTab(1);
        click(row(0).findViewById(R.id.more_btn));
        Intent started = shadowOf(activity).getNextStartedActivity();
        CallLogDetailActivity detail = Robolectric.buildActivity(CallLogDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail screen lists every call of the group, here the two calls to the same number.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.btn_more));
        CallLogDetailBottomSheet sheet = (CallLogDetailBottomSheet) detail.getSupportFragmentManager()
                .findFragmentByTag(CallLogDetailBottomSheet.TAG);
        // In this sheet the button with id btn_edit is the one that deletes: the store is left
        // empty and the screen finishes with RESULT_OK.
        click(sheet.getDialog().findViewById(R.id.btn_edit));
        assertTrue(DataManager.getCallRecordList().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }
}
