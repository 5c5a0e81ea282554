/*
 * Drives the contact detail screen under Robolectric against the fake contacts provider, which
 * holds one contact (id 7, Ann Lee, Acme) with one number. openContact registers the provider,
 * fills it, reads the contact back and opens the screen with it as the "key_contact" extra, so
 * every test starts on a resumed screen. The tests then follow one flow each: the pre-call sheet,
 * starring behind the write-contacts permission, deletion through the more sheet and its confirm
 * dialog, and editing in the system contact editor. stored() re-reads the provider and idle() runs
 * queued main-looper work before assertions.
 */
package com.seltedor.messenger.im.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest {
    /**
     * Display form of the contact's only number; stored() looks the contact up by it, and the
     * pre-call sheet is expected to show it unchanged rather than in its E.164 form.
     */
    private static final String NUMBER = "+44 7400 123456";

    private ContactDetailActivity activity;

    /**
     * Runs every task queued on the main looper, so work that clicks post lands before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the contact again on each call, so it reflects the screen's writes to the provider; it
     * returns null once the contact is deleted.
     */
    private static PhoneContact stored() {
        return ContactManager.getInstance().findContact(NUMBER);
    }

    /**
     * The provider must be registered and filled before the intent is built, because the extra
     * carries the contact as read from it.
     */
    @Before
    public void openContact() {
        FakeContactsProvider.register();
        FakeContactsProvider.addContact(7, "Ann", "Lee", "Acme", NUMBER, "+447400123456");
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_contact", stored());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class).putExtras(bundle);
        // setup() takes the activity through create, start and resume, so its views are ready for
        // clicks.
        activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        idle();
    }

    /** Runs ButterKnife's posted re-enable of clicks, which would else stay off for the next test. */
    @After
    public void finishClicks() {
        idle();
    }

    private void grantWriteContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * The number the pre-call sheet shows, or null when no sheet is up. Read before the looper runs
     * the rate lookup's answer (no backend here, so it fails and closes the sheet).
     */
    private String callSheetNumber() {
        // Commits the sheet's queued show transaction without idling the looper, because idling
        // would also deliver the failed rate lookup that closes the sheet.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("call_info");
        return sheet == null ? null : ((TextView) sheet.requireView().findViewById(R.id.tv_call_info_number)).getText().toString();
    }

    /** The toolbar's more button opens the action sheet; returns the sheet's dialog. */
    private Dialog openMoreSheet() {
        activity.findViewById(R.id.btn_more).performClick();
        idle();
        // idle lets the sheet's show transaction commit, so the lookup by TAG finds it.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ContactDetailBottomSheet.TAG)).getDialog();
    }

    /**
     * A tap on the number row and on the floating call button each open the sheet with the same
     * number.
     */
    @Test
    public void tappingANumberAndTheCallButtonStartTheCallFlow() {
        RecyclerView numbers = activity.findViewById(R.id.recycler_view);
        numbers.getChildAt(0).performClick();
        assertEquals(NUMBER, callSheetNumber());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("call_info")).dismiss();
        // Confirms the first sheet is gone, so the last assertion can only pass on a sheet opened
        // by the call button.
        assertNull(callSheetNumber());
        activity.findViewById(R.id.call_floating_action_btn).performClick();
        assertEquals(NUMBER, callSheetNumber());
    }

    @Test
    public void starAsksForTheWritePermissionThenTogglesTheStarredState() {
        // Without WRITE_CONTACTS the tap only requests the permission; the starred value stays 0.
        activity.findViewById(R.id.start_button).performClick();
        assertEquals(0, stored().getStarred());
        String[] asked = {Manifest.permission.WRITE_CONTACTS};
        assertEquals(asked[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is put in place before the result is delivered, so the app's permission state
        // matches the granted result passed in.
        grantWriteContacts();
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, stored().getStarred());
        // The permission is now held, so this tap unstars the contact at once with no new request.
        activity.findViewById(R.id.start_button).performClick();
        assertEquals(0, stored().getStarred());
    }

    @Test
    public void deleteAsksDeletesAndReturnsOk() {
        grantWriteContacts();
        // The delete item sits in the sheet that the more button opens.
        openMoreSheet().findViewById(R.id.iv_delete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete Ann Lee?", ((TextView) confirm.findViewById(com.free.base.R.id.tv_message)).getText().toString());
        // The contact is still stored while the dialog is up: nothing is deleted before
        // confirmation.
        assertTrue(stored() != null);
        confirm.findViewById(com.free.base.R.id.btn_confirm).performClick();
        assertNull(stored());
        // Confirming deletes the contact, finishes the screen and reports RESULT_OK to the caller.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void editOpensTheSystemContactEditor() {
        // The sheet's iv_share item starts the edit action.
        openMoreSheet().findViewById(R.id.iv_share).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The URI ends with 7, the contact id passed to addContact.
        assertEquals("content://com.android.contacts/contacts/7", edit.getDataString());
    }
}
