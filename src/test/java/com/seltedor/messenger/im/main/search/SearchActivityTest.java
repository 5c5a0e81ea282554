/*
 * Robolectric tests that type into SearchActivity's search field and check the contact matches
 * from FakeContactsProvider and the call matches stored with FragmentCallLogsTest.saveCall. They
 * also cover the activity that the call list's footer starts and the cancel button. Each test
 * seeds its contacts or calls before it builds the activity. Contact results are read after one
 * idle of the main looper. Call results are awaited by polling, or are held back by a paused
 * AsyncTask executor.
 */
package com.seltedor.messenger.im.main.search;

import static com.seltedor.messenger.im.main.call.FragmentCallLogsTest.await;
import static com.seltedor.messenger.im.main.call.FragmentCallLogsTest.saveCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltedor.messenger.im.main.contacts.ContactDetailActivity;
import com.seltedor.messenger.im.main.contacts.FakeContactsProvider;
import com.seltedor.messenger.im.main.contacts.PhoneContact;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Live search over the device contacts and the stored calls, and the detail list a "more"
 * footer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The names shown in a result list, header and footer left out. */
    private static List<String> names(SearchActivity activity, int listId) {
        // Only the rows the RecyclerView has laid out count as children, so rows outside the
        // visible area would not be returned.
        RecyclerView list = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Header and footer rows have no tv_name view, so they are skipped here.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void findsContactByNameAndOpensIt() {
        FakeContactsProvider.register();
        // Both number arguments hold the same number, once with spaces and once without.
        FakeContactsProvider.addContact(3, "John", "Smith", null, "+44 20 7946 0111", "+442079460111");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("jOh");
        // Idling runs whatever the text change posted to the main looper, so the list is read only
        // after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("John Smith"), names(search, R.id.contact_list_view));
        Spanned name = (Spanned) ((TextView) search.findViewById(R.id.contact_list_view).findViewById(R.id.tv_name)).getText();
        // Exactly one colour span means that the matched part of the name, "Joh", is highlighted
        // once.
        assertEquals(1, name.getSpans(0, name.length(), ForegroundColorSpan.class).length);

        ((View) search.findViewById(R.id.contact_list_view).findViewById(R.id.tv_name).getParent()).performClick();
        // Robolectric records the started intent rather than launching the activity, so the test
        // inspects it here.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("John Smith", ((PhoneContact) detail.getSerializableExtra("key_contact")).getFullName());
    }

    @Test
    public void findsCallsByDigitsAndMoreShowsThemAll() {
        // Four numbers contain "555", but Eve's does not. The list below shows Dan (10), Cid (20)
        // and Ben (30), so rows come in ascending order of the last argument and are cut at three.
        saveCall("Ann", "+14155550101", "US", 40);
        saveCall("Ben", "+14155550102", "US", 30);
        saveCall("Cid", "+14155550103", "US", 20);
        saveCall("Dan", "+14155550104", "US", 10);
        saveCall("Eve", "+442079460958", "GB", 5);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("555");
        // Call results arrive asynchronously, so this waits until three call rows are laid out
        // instead of idling once.
        await(() -> names(search, R.id.call_list_view).size() == 3);
        assertEquals(List.of("Dan", "Cid", "Ben"), names(search, R.id.call_list_view));
        assertEquals(View.GONE, search.findViewById(R.id.search_placeholder_view).getVisibility());

        // The footer row only exists because more calls match than the list shows; here four match
        // and three are shown.
        View footer = search.findViewById(R.id.call_list_view).findViewById(R.id.tv_footer_msg);
        ((View) footer.getParent()).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        // The intent from the footer builds a second SearchActivity, which shows all matches for
        // the same keyword.
        SearchActivity detail = Robolectric.buildActivity(SearchActivity.class, more).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fourth match, Ann (40), joins the same ascending order.
        assertEquals(List.of("Dan", "Cid", "Ben", "Ann"), names(detail, R.id.call_list_view));
        assertEquals("555", ((EditText) detail.findViewById(R.id.et_search)).getText().toString());

        // Cancel finishes the first activity, not the detail one it started.
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());
    }

    /** A keyword cleared while its call search runs leaves the placeholder; a row keeps no earlier number. */
    @Test
    public void clearedKeywordShowsNoLateCallsAndRowsShowTheirOwnNumber() {
        saveCall("Ann", "+14155550101", "US", 40);
        FakeContactsProvider.register();
        FakeContactsProvider.addContact(3, "John", "Smith", null, "+44 20 7946 0111", "+442079460111");
        FakeContactsProvider.addContact(4, "Anna", "Lee", null, "+1 415 555 0199", "+14155550199");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With this executor, AsyncTask work queues until runAll, so the "555" search cannot
        // finish before the keyword is cleared.
        PausedExecutorService pool = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(pool);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("555");
        input.setText("");
        // Running the queued "555" search after the clear must leave the placeholder showing and
        // the results hidden. A late result for an old keyword is therefore dropped.
        pool.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_placeholder_view).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_result_view).getVisibility());

        // "0111" appears only in John's number, so his row shows the formatted number.
        input.setText("0111");
        shadowOf(Looper.getMainLooper()).idle();
        TextView number = search.findViewById(R.id.contact_list_view).findViewById(R.id.tv_number);
        assertEquals("+44 20 7946 0111", number.getText().toString());
        // "lee" matches Anna only by name. The checks below show that her row does not keep John's
        // number from the previous search.
        input.setText("lee");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Anna Lee"), names(search, R.id.contact_list_view));
        assertEquals("", ((TextView) search.findViewById(R.id.contact_list_view).findViewById(R.id.tv_number)).getText().toString());
    }
}
