package com.seltedor.messenger.im.main.contacts;

import app.base.NetworkErrorFragment;

/**
 * The contacts tab of the main screen: the device's contacts under letter headers.
 */
public class FragmentContacts extends NetworkErrorFragment {
    // TODO-SKELETON issue 9: the list (ContactsSectionAdapter over ContactManager's contacts),
    // a tap opening ContactDetailActivity with the contact under "key_contact".
}
