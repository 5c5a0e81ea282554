/*
 * Robolectric tests of the CallHelper number functions. A number typed after a "+" calling code is
 * validated, normalised to E.164, mapped to a region, split into calling code and national number,
 * and formatted. Text and too-short input are refused, and the string functions give empty strings
 * for them. A second test sets the SIM country on the shadow TelephonyManager to show that numbers
 * without "+" are read as that country's.
 */
package telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.free.base.helper.util.Utils;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallHelperTest {

    @Test
    public void numberTypedAfterACallingCodeIsValidatedNormalizedAndSplit() {
        // The dial pad puts the shown calling code in front of the typed digits.
        String typed = "+44" + "7400 123-456";
        assertTrue(CallHelper.isValidNumber(typed));
        String normalized = CallHelper.normalizeNumber(typed);
        // Spaces and the dash are dropped and the calling code is kept.
        assertEquals("+447400123456", normalized);
        String country = CallHelper.getCountryCode(normalized);
        assertEquals("GB", country);
        assertEquals("44", CallHelper.getDialPlan(country).getCountryCallingCode());
        assertEquals("7400123456", CallHelper.getNationalNumber(normalized, country));
        assertEquals("+44 7400 123456", CallHelper.formatNumber(normalized));
        // The three-argument form reads a national number with a leading 0 in the given region and
        // writes it in the given format.
        assertEquals("+447400123456", CallHelper.formatNumber("07400 123456", "GB", PhoneNumberFormat.E164));

        assertFalse(CallHelper.isValidNumber("+44 7400"));
        assertFalse(CallHelper.isValidNumber("call me"));
        // Non-numeric input gives an empty string, not null and not an exception.
        assertEquals("", CallHelper.getCountryCode("call me"));
        assertEquals("", CallHelper.formatNumber("call me", "GB", PhoneNumberFormat.E164));
    }

    @Test
    public void numberWithoutPlusIsReadInTheSimCountry() {
        TelephonyManager telephony = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country is set in lower case, yet getCountryCode answers in upper case.
        shadowOf(telephony).setSimCountryIso("in");
        assertTrue(CallHelper.isValidNumber("098765 43210"));
        // Twelve digits that begin with India's calling code, without "+", still map to IN.
        assertEquals("IN", CallHelper.getCountryCode("919876543210"));
        assertEquals("+91 98765 43210", CallHelper.formatNumber("09876543210"));
    }
}
