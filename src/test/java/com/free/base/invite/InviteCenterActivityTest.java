/*
 * Drives the invite center screen against a local test backend that is started fresh for each test
 * and stopped after it. The tests check the invitee list, the rank list and the user's own rank,
 * the error state when loading fails, and the share sheet with what its entries copy or send.
 * Server accounts are created first and the screen is opened after, because the screen loads its
 * data while starting. Rank data arrives asynchronously, so the tests wait on a view's visibility
 * before asserting. The helpers gather the text of one view from every row, so a whole column can
 * be compared as a single string.
 */
package com.free.base.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.base.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.invite.InviteDialog;
import app.invite.TopCountryDialog;
import app.prefs.AppSettings;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class InviteCenterActivityTest {

    /**
     * Created in setUp and stopped in tearDown, so no server outlives a test.
     */
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** The texts of one view id in each row of a list, a grid or a dialog's list. */
    private static List<String> column(View list, int id) {
        // A RecyclerView passed in is used as it is; any other root, such as a dialog's content,
        // is searched for R.id.recyclerView. Only attached children are read, so rows not laid out
        // are not counted.
        RecyclerView rows = list instanceof RecyclerView ? (RecyclerView) list : list.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(View root, int id) {
        // If the id is absent, findViewById gives null and getText throws a NullPointerException;
        // a view that is not a TextView fails the cast.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static InviteCenterActivity openCenter() {
        // setup() runs create, start and resume; idling the main looper then runs what the
        // activity posted while starting.
        InviteCenterActivity center = Robolectric.buildActivity(InviteCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return center;
    }

    /** Opens the share sheet from the "invite friends" button; it follows the direct share after 500 ms. */
    private static InviteDialog openShareSheet(InviteCenterActivity center) {
        center.findViewById(R.id.btnInviteFriends).performClick();
        // Advancing the clock by 500 ms runs the delayed show; a plain idle would leave the sheet
        // unshown and the assertion below would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        InviteDialog sheet = (InviteDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void showsMyInviteesAndMyRankFromTheServer() {
        String me = backend.signIn();
        // The signed-in account's code is read from the saved settings, so the two friends opened
        // with it become this account's invitees.
        String code = AppSettings.getInviteCode();
        String friend1 = backend.server.open("friend-1", "US", code).sip;
        String friend2 = backend.server.open("friend-2", "IN", code).sip;
        // This account has no inviter and gets one invitee of its own below, which gives the rank
        // list a second row with a count of 1.
        String other = backend.server.open("other", "US", "").sip;
        backend.server.open("friend-of-other", "US", backend.server.account(other).inviteCode);

        InviteCenterActivity center = openCenter();
        View rankList = center.findViewById(R.id.rank_list);
        TestBackend.await(() -> rankList.getVisibility() == View.VISIBLE);

        assertEquals("[" + friend1 + ", " + friend2 + "]", column(center.findViewById(R.id.invitee_list), R.id.tv_name).toString());
        assertEquals(View.GONE, center.findViewById(R.id.invitee_empty).getVisibility());
        // Rank order follows invite counts: me with friend1 and friend2 comes first, other with
        // one invitee second, and friend-of-other is not listed as an inviter.
        assertEquals("[" + me + ", " + other + "]", column(rankList, R.id.tv_name).toString());
        assertEquals("[2, 1]", column(rankList, R.id.tv_count).toString());
        assertEquals(View.VISIBLE, center.findViewById(R.id.myRankView).getVisibility());
        assertEquals("My rank: 1", text(center.findViewById(R.id.myRankView), R.id.tv_my_rank));
        assertEquals("Friends invited: 2", text(center.findViewById(R.id.myRankView), R.id.tv_my_invitee_count));
    }

    @Test
    public void aFailedLoadShowsTheErrorState() {
        // No account has started, so the server refuses the rank request.
        InviteCenterActivity center = openCenter();
        View error = center.findViewById(R.id.rank_error);
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);
        // Once the error shows, the loading view, the list and the own-rank row are all hidden, so
        // only the error state is visible.
        assertEquals(View.GONE, center.findViewById(R.id.rank_loading).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.rank_list).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.myRankView).getVisibility());
    }

    @Test
    public void inviteFriendsOpensTheShareSheet() {
        backend.signIn();
        InviteDialog sheet = openShareSheet(openCenter());
        // No app that takes a shared text is installed, so SMS, copy and more remain.
        assertEquals("[SMS, Copy link, More]", column(sheet.findViewById(R.id.recyclerView), R.id.tv_local_app_name).toString());
    }

    @Test
    public void copyPutsTheLinkWithTheAccountsCodeAndChannelOnTheClipboard() {
        String me = backend.signIn();
        InviteCenterActivity center = openCenter();
        RecyclerView grid = openShareSheet(center).findViewById(R.id.recyclerView);
        // Child 1 is the second grid entry, which is Copy link in the SMS, Copy link, More order
        // asserted in the previous test.
        grid.getChildAt(1).performClick();

        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        // The referrer is the account's invite code, an underscore and a channel, here 3 for copy.
        // The package name is read from the running app, so the expected link follows the build's
        // application id.
        assertEquals("Call me for free with this app: https://play.google.com/store/apps/details?id="
                        + center.getPackageName() + "&referrer=" + backend.server.account(me).inviteCode + "_3",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void topCountriesListsThePointGroupsAndItsInviteButtonShares() throws Exception {
        // Registers an app that accepts ACTION_SEND of text/plain in the default category, so the
        // share path has an installed target to resolve to.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        backend.signIn();
        InviteCenterActivity center = openCenter();

        center.findViewById(R.id.tvTips2).performClick();
        // The dialog already exists right after the click; idling after that lets its list lay out
        // the rows before they are read.
        TopCountryDialog dialog = (TopCountryDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.tv_points) + " " + text(list.getChildAt(i), R.id.tv_countries));
        }
        // The rows are sorted so the assertion does not depend on the order in which the dialog
        // lists its groups.
        rows.sort(null);
        assertEquals("[+2000 credits per friend India, Brazil, Nigeria, "
                + "+5000 credits per friend United States, Canada, United Kingdom, Germany]", rows.toString());

        dialog.findViewById(R.id.ivInviteFriends).performClick();
        // Tapping invite closes the dialog and starts the share directly at the registered app.
        assertTrue(!dialog.isShowing());
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(whatsApp, shared.getComponent());
        // Only the end of the link is checked: the saved invite code followed by channel 0.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=" + AppSettings.getInviteCode() + "_0"));
    }
}
