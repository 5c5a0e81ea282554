/*
 * Checks that dial plans come from the bundled asset. The default is India until a saved default
 * country changes it, and a current plan cleared to null is rebuilt from the SIM country.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.free.base.bean.DialPlan;
import com.free.base.helper.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialPlanTest {

    @Test
    public void defaultAndCurrentDialPlansComeFromTheAsset() {
        DialPlan plan = AppSettings.getDefaultDialPlan();
        assertEquals("IN", plan.getCountryCode());
        assertEquals("India", plan.getCountryName());
        assertEquals("91", plan.getCountryCallingCode());
        AppSettings.saveDefaultCountryCode("GB");
        assertEquals("44", AppSettings.getDefaultDialPlan().getCountryCallingCode());

        TelephonyManager telephony = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("fr");
        // Setting null makes getDialPlan derive the plan again, here from the SIM country fr set
        // just before.
        AppSettings.getInstance().setDialPlan(null);
        assertEquals("France", AppSettings.getInstance().getDialPlan().getCountryName());
    }
}
