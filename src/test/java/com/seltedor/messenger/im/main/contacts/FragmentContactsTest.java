/*
 * Hosts the contacts tab in a bare FragmentActivity over the fake provider, which holds four
 * contacts. The tests check letter headers and grouping, the letter avatar, and opening the detail
 * screen from a row or its more button. They also check the read-contacts request when the
 * permission is missing. showTab registers and fills the provider, adds the tab, lays its list out
 * by hand and returns it. rows and openedIntent read back what the list shows and what it started.
 */
package com.seltedor.messenger.im.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentContactsTest {

    /**
     * Kept so tests can read the permission requests the tab makes through it.
     */
    private FragmentActivity host;

    /** The contacts tab in a host activity, laid out, with the provider's contacts. */
    private RecyclerView showTab(boolean canRead) {
        FakeContactsProvider.register();
        // Must be granted before the tab is added; without it the tab requests it, as the last
        // test checks.
        if (canRead) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        FakeContactsProvider.addContact(1, "bob", null, null, "+44 7400 123456", "+447400123456");
        FakeContactsProvider.addContact(2, "Ann", "Lee", "Acme", "+91 98765 43210", "+919876543210");
        // Starts with a digit, so it falls under the "#" header after the letter groups.
        FakeContactsProvider.addContact(3, "42 Taxi", null, null, "+44 7400 654321", "+447400654321");
        FakeContactsProvider.addContact(4, "amy", null, null, "+44 7400 111222", "+447400111222");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentContacts tab = new FragmentContacts();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Runs work queued on the main looper while the tab attached, so the adapter has its rows
        // before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) tab.getView();
        // Robolectric does not lay out this list by itself. Measuring and laying it out at 1080 by
        // 4000 creates children for all seven rows, which the tests read by child index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        // One entry per laid-out child: the letter for a header row, the name for a contact row.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.tv_header_name);
            // A row counts as a header when it has tv_header_name.
            rows.add(text(header != null ? header : row.findViewById(R.id.tv_contact_name)));
        }
        return rows;
    }

    /**
     * Takes the next activity the app started and checks it is the detail screen; each call
     * consumes one start.
     */
    private static Intent openedIntent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void tabListsTheContactsUnderTheirLetters() {
        RecyclerView list = showTab(true);
        // Null: with the permission already granted, nothing was requested.
        assertNull(shadowOf(host).getLastRequestedPermission());
        // Within a letter, names sort ignoring case: "amy" comes before "Ann Lee", which a
        // case-sensitive order would reverse. The "#" group comes last.
        assertEquals(Arrays.asList("A", "amy", "Ann Lee", "B", "bob", "#", "42 Taxi"), rows(list));
        // The letter avatar shows the initial.
        assertEquals("A", text(list.getChildAt(2).findViewById(R.id.tv_temp_avatar_name)));
    }

    @Test
    public void tapOpensTheDetailWithNameCompanyAndNumbers() {
        RecyclerView list = showTab(true);
        // Child 2 is Ann Lee's row, after the "A" header and amy.
        list.getChildAt(2).performClick();
        // Builds the detail screen from the started intent, as the system would launch it.
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, openedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Lee", text(detail.findViewById(R.id.tv_contact_name)));
        assertEquals("Acme", text(detail.findViewById(R.id.tv_contact_company_name)));
        RecyclerView numbers = detail.findViewById(R.id.recycler_view);
        assertEquals(1, numbers.getChildCount());
        assertEquals("+91 98765 43210", text(numbers.getChildAt(0).findViewById(R.id.tv_number)));
        // The row's more button opens its contact too; a header row opens nothing.
        list.getChildAt(4).findViewById(R.id.iv_more).performClick();
        assertEquals("bob", ((PhoneContact) openedIntent().getSerializableExtra("key_contact")).getFullName());
        // Child 0 is the "A" header; the null check below shows a tap on it starts nothing.
        list.getChildAt(0).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tabAsksForTheReadPermissionWhenItLacksIt() {
        showTab(false);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
    }
}
