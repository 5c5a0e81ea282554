package com.seltedor.messenger.im.main.contacts;

/**
 * Contact changes that need the contacts-write permission: delete and star. On a grant they run
 * ContactDetailActivity.confirmDeleteContact() or setStarred(boolean).
 */
final class ContactActions {

    static void requestDelete(ContactDetailActivity activity) {
        // TODO-SKELETON issue 9
    }

    static void toggleStar(ContactDetailActivity activity, boolean starred) {
        // TODO-SKELETON issue 9
    }

    static void handlePermissionResult(ContactDetailActivity activity, int requestCode, int[] grantResults) {
        // TODO-SKELETON issue 9
    }
}
