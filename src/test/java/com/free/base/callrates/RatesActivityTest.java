/*
 * Opens RatesActivity after signing in to the test backend and waits until the list has exactly
 * one bound row, then reads that row's name and rate. Picking a country is simulated by feeding
 * the picker's intent back as an OK result that carries key_country_code.
 */
package com.free.base.callrates;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.base.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

/**
 * The call-rates screen lists the backend's rates of the default country, then of a chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class RatesActivityTest {
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        backend.signIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /**
     * Reads a field of the first visible row only, so callers first wait for exactly one bound
     * child.
     */
    private static String row(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRatesOfTheChosenCountry() {
        RatesActivity rates = Robolectric.buildActivity(RatesActivity.class).setup().get();
        RecyclerView list = rates.findViewById(R.id.rates_recycler_view);
        // Both counts are awaited because the adapter can hold the item before layout adds the row
        // view.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("India  +91", row(list, R.id.tv_rate_name));
        assertEquals("Rate: 600 credits/min", row(list, R.id.tv_rate_value));

        rates.findViewById(R.id.tv_rates_country).performClick();
        Intent picker = shadowOf(rates).getNextStartedActivity();
        shadowOf(rates).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("key_country_code", "GB"));
        // The name check waits for the GB row to replace India's, since both lists have a count of
        // one.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && row(list, R.id.tv_rate_name).startsWith("United Kingdom"));
        assertEquals("Rate: 450 credits/min", row(list, R.id.tv_rate_value));
    }
}
