/*
 * Checks that creating the application opens the object store and writes the app's settings. A
 * call record saved through DataManager must come back with every field intact, and the shared
 * preferences file must hold the SIP port and the caller id. The runner creates the application
 * before the test starts, so the store and the prefs are expected to exist without the test
 * starting anything.
 */
package com.seltedor.messenger.im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.seltedor.messenger.im.model.CallRecord;
import com.seltedor.messenger.im.model.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import callerid.CallerIdManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void processStartOpensTheStoreAndWritesThePrefs() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(App.getBoxStore());

        CallRecord record = DataManager.createCallRecord("Ann", "+441234567890");
        record.setDuration(75);
        DataManager.saveCallRecord(record);
        // A positive id shows that the store assigned one on save; the store is fresh for each
        // test, so this record is the only one listed.
        assertTrue(record.getId() > 0);
        List<CallRecord> stored = DataManager.getCallRecordList();
        assertEquals(1, stored.size());
        CallRecord read = stored.get(0);
        assertEquals(record.getId(), read.getId());
        assertEquals("Ann", read.getDisplayName());
        assertEquals("+441234567890", read.getPhoneNumber());
        assertEquals(75, read.getDuration());
        // The test sets neither the type nor the internal flag, so createCallRecord itself must
        // produce an outgoing, internal record.
        assertEquals(CallRecord.TYPE_OUT_GOING, read.getType());
        assertTrue(read.isInternal());
        assertEquals(record.getCreateTime(), read.getCreateTime());

        SharedPreferences prefs = app.getSharedPreferences("spUtils", 0);
        // The test expects exactly this port value to have been written at start.
        assertEquals(5999, prefs.getInt("key_pjsip_sip_port", 0));
        assertTrue(prefs.contains("key_caller_id"));
        assertEquals(CallerIdManager.getCallerId(), prefs.getString("key_caller_id", null));
    }
}
