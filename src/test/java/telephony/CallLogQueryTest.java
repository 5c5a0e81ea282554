/*
 * Robolectric tests of CallLogQuery over call records saved through DataManager. queryAll returns
 * one CallLogInfo per number, the group with the newest call first, and each group's CallLogBean
 * entries newest first. queryByKeyword matches digits of the number or a contact's name from
 * FakeContactsProvider. A whole group is deleted by passing its beans to
 * DataManager.removeCallRecord.
 */
package telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.CallLog;

import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.seltedor.messenger.im.main.contacts.FakeContactsProvider;
import com.seltedor.messenger.im.model.CallRecord;
import com.seltedor.messenger.im.model.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogQueryTest {

    /**
     * Saves a finished call the way the call screen does.
     */
    private static CallRecord saveCall(String number, long time) {
        CallRecord record = DataManager.createCallRecord(null, number);
        // The create time orders the records and groups, and the fixed duration of 42 is checked
        // again on the bean.
        record.setCreateTime(time);
        record.setDuration(42);
        DataManager.saveCallRecord(record);
        return record;
    }

    private static List<String> latestNumbers(List<CallLogInfo> groups) {
        List<String> numbers = new ArrayList<>();
        for (CallLogInfo group : groups) {
            numbers.add(group.getLatestCallLog().getNumber());
        }
        return numbers;
    }

    @Test
    public void savedCallsComeBackAsOneGroupPerNumberAndAreDeletedByTheGroupsIds() {
        CallRecord first = saveCall("+919876543210", 1000);
        saveCall("+447911123456", 2000);
        // The same Indian number, saved again with spaces, must join the first record's group,
        // while the group's latest entry keeps the number as it was saved.
        CallRecord latest = saveCall("+91 98765 43210", 3000);

        List<CallLogInfo> groups = CallLogQuery.queryAll();
        // India's group comes first because its newest call, at 3000, is later than the UK call at
        // 2000.
        assertEquals(Arrays.asList("+91 98765 43210", "+447911123456"), latestNumbers(groups));
        List<CallLogBean> india = groups.get(0).getCallLogs();
        assertEquals(Arrays.asList(latest.getId(), first.getId()),
                Arrays.asList(india.get(0).getRawId(), india.get(1).getRawId()));
        CallLogBean bean = india.get(0);
        // The bean carries the E.164 form and the region. With no contact saved, its name is the
        // number in the form "+91 98765 43210".
        assertEquals("+919876543210", bean.getFormatE164Number());
        assertEquals("IN", bean.getCountryCode());
        assertEquals("+91 98765 43210", bean.getName());
        // Records made by createCallRecord come back as outgoing calls.
        assertEquals(CallLog.Calls.OUTGOING_TYPE, bean.getType());
        assertEquals(42, bean.getDuration());

        // The call-log screens delete a whole group by its entries' raw ids.
        DataManager.removeCallRecord(india);
        // Only the UK group is left, so both of the India group's records were removed.
        assertEquals(Arrays.asList("+447911123456"), latestNumbers(CallLogQuery.queryAll()));
    }

    @Test
    public void keywordFindsCallLogsByNumberAndByContactName() {
        FakeContactsProvider.register();
        // The contact is stored with a display form and an E.164 form of the same US number that
        // the call is saved under.
        FakeContactsProvider.addContact(7, "Ann", "Lee", null, "+1 650-555-0100", "+16505550100");
        saveCall("+16505550100", 1000);
        saveCall("+919876543210", 2000);

        assertEquals(Arrays.asList("+919876543210"), latestNumbers(CallLogQuery.queryByKeyword("98765")));
        // A keyword containing "+" and a space still finds the Indian number.
        assertEquals(Arrays.asList("+919876543210"), latestNumbers(CallLogQuery.queryByKeyword("+91 987")));
        List<CallLogInfo> byName = CallLogQuery.queryByKeyword("ann");
        assertEquals(Arrays.asList("+16505550100"), latestNumbers(byName));
        // "ann" finds "Ann", and the group's latest entry shows the contact's full name.
        assertEquals("Ann Lee", byName.get(0).getLatestCallLog().getName());
        // A keyword that matches nothing gives an empty list, not null.
        assertTrue(CallLogQuery.queryByKeyword("zoe").isEmpty());
    }
}
