/*
 * Checks ContactManager against the fake provider holding two contacts. It covers lookup by
 * display or E.164 number, listing, keyword search over names and numbers, and starring and
 * deletion as written back to the provider. One test carries the whole sequence, so each step
 * relies on the state the steps before it leave.
 */
package com.seltedor.messenger.im.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

    /**
     * Full names in list order, so assertions check order as well as membership.
     */
    private static List<String> names(List<PhoneContact> contacts) {
        List<String> names = new ArrayList<>();
        for (PhoneContact contact : contacts) {
            names.add(contact.getFullName());
        }
        return names;
    }

    @Test
    public void contactsInTheProviderAreFoundByNumberAndKeywordStarredAndDeleted() {
        FakeContactsProvider.register();
        FakeContactsProvider.addContact(1, "bob", null, null, "020 7946 0000", "+442079460000");
        FakeContactsProvider.addContact(2, "Ann", "Lee", "Acme", "+1 650-555-0100", "+16505550100");
        ContactManager manager = ContactManager.getInstance();

        PhoneContact ann = manager.findContact("+16505550100");
        assertEquals("2", ann.getAndroidId());
        assertEquals("Ann Lee", ann.getFullName());
        assertEquals("Acme", ann.getOrganization());
        assertEquals(Arrays.asList("+1 650-555-0100"), ann.getNumbersOrAddresses());
        assertEquals("bob", manager.findContact("020 7946 0000").getFullName());
        assertNull(manager.findContact("+16505550199"));

        assertEquals(Arrays.asList("Ann Lee", "bob"), names(manager.getAllContacts()));
        // "LEE" finds "Lee", so the name match ignores case. "6505550" is not a run of the display
        // number "+1 650-555-0100", only of its E.164 form "+16505550100", so search matches that
        // form too.
        assertEquals(Arrays.asList("Ann Lee"), names(manager.search("LEE")));
        assertEquals(Arrays.asList("Ann Lee"), names(manager.search("6505550")));
        assertEquals(Arrays.asList("bob"), names(manager.search("020 79")));

        // The detail screen stars through one copy and re-reads another.
        PhoneContact shown = manager.search("ann").get(0);
        // Starring through one copy writes to the provider; the other copy keeps 0 until refresh()
        // reads it again.
        ann.starContact(true);
        assertEquals(0, shown.getStarred());
        shown.refresh();
        assertEquals(1, shown.getStarred());

        // After deletion the contact is found by neither its number nor the full listing.
        ann.delete();
        assertNull(manager.findContact("+16505550100"));
        assertEquals(Arrays.asList("bob"), names(manager.getAllContacts()));
    }
}
