/*
 * Checks the text DataManager.getGeoAndCarrier gives for a number. Region and carrier come from
 * libphonenumber when it knows both, a row saved with save2LocalDb otherwise, and the formatted
 * number itself when neither has them.
 */
package com.seltedor.messenger.im.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void geoAndCarrierComeFromLibphonenumberThenTheStoredRowsElseTheNumber() {
        assertEquals("India Airtel", DataManager.getGeoAndCarrier("+919876543210"));
        // libphonenumber knows no carrier of a landline.
        assertEquals("+1 650-555-0100", DataManager.getGeoAndCarrier("+16505550100"));
        // Once a row is saved for the landline, its city and carrier, joined by a space, replace
        // the formatted number.
        DataManager.save2LocalDb(new PhoneNumberInfo("+16505550100", "Palo Alto", "Acme Tel", null));
        assertEquals("Palo Alto Acme Tel", DataManager.getGeoAndCarrier("+16505550100"));
    }
}
