/*
 * Static helpers for the contact detail screen. requestDelete and toggleStar either act at once or
 * request the permission with a code. The activity's permission result must be passed to
 * handlePermissionResult, which uses that code to replay the right action.
 */
package com.seltedor.messenger.im.main.contacts;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Contact changes that need the contacts-write permission: delete and star. Each runs at once when
 * the permission is held, else after it is granted: ContactDetailActivity.confirmDeleteContact() or
 * setStarred(boolean). A denial changes nothing; the next resume shows the stored star again.
 */
final class ContactActions {

    private static final String[] permissions = new String[]{Manifest.permission.WRITE_CONTACTS};

    /**
     * Request codes tell the two actions apart in handlePermissionResult; other codes are ignored
     * there.
     */
    private static final int REQUEST_DELETE = 1;

    private static final int REQUEST_STAR = 2;

    /**
     * The star state asked for while the permission request is open.
     */
    private static boolean pendingStarred;

    static void requestDelete(ContactDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.confirmDeleteContact();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_DELETE);
        }
    }

    static void toggleStar(ContactDetailActivity activity, boolean starred) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.setStarred(starred);
        } else {
            // Saved before the request because the answer comes back later. A second toggle while
            // the dialog is open overwrites it, so only the last state asked for is applied.
            pendingStarred = starred;
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_STAR);
        }
    }

    static void handlePermissionResult(ContactDetailActivity activity, int requestCode, int[] grantResults) {
        // Any denied permission ends here, for both request codes.
        if (!PermissionUtils.verifyPermissions(grantResults)) {
            return;
        }
        if (requestCode == REQUEST_DELETE) {
            activity.confirmDeleteContact();
        } else if (requestCode == REQUEST_STAR) {
            activity.setStarred(pendingStarred);
        }
    }
}
