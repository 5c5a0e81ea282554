/*
 * Reads every stored call record through DataManager, folds records that share a normalized number
 * into one CallLogInfo, and applies device contact names per group. queryByKeyword reruns the full
 * query and then filters it, so each search costs a complete read plus contact lookups.
 */
package telephony;

import android.provider.CallLog;
import android.text.TextUtils;

import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.seltedor.messenger.im.main.contacts.ContactManager;
import com.seltedor.messenger.im.main.contacts.PhoneContact;
import com.seltedor.messenger.im.model.CallRecord;
import com.seltedor.messenger.im.model.DataManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the call-log groups (one CallLogInfo per number, most recent first) from the stored call
 * records. Blocking: call it off the main thread.
 */
public final class CallLogQuery {

    public static List<CallLogInfo> queryAll() {
        // The records come newest first, so each group's first entry is its latest call and the
        // groups keep the order of their latest calls.
        Map<String, CallLogInfo> groups = new LinkedHashMap<>();
        for (CallRecord record : DataManager.getCallRecordList()) {
            // Normalizing merges spellings such as "+1 650-253-0000" and "+16502530000". A
            // national "6502530000" and "+16502530000" still form separate groups, and a null
            // number gets the key "".
            String key = CallHelper.normalizeNumber(record.getPhoneNumber());
            CallLogInfo info = groups.get(key);
            if (info == null) {
                info = new CallLogInfo();
                // The group's country comes from the first record seen for that number.
                info.setCountryCode(record.getCountryIso());
                groups.put(key, info);
            }
            info.getCallLogs().add(toBean(record));
        }
        List<CallLogInfo> result = new ArrayList<>(groups.values());
        // The device contact's name, when the number is saved, stands for the whole group.
        for (CallLogInfo info : result) {
            // Matched by the group's latest number. A hit overwrites the name on every entry,
            // including names stored with the records.
            PhoneContact contact = ContactManager.getInstance().findContact(info.getLatestCallLog().getNumber());
            if (contact != null) {
                for (CallLogBean bean : info.getCallLogs()) {
                    bean.setName(contact.getFullName());
                }
            }
        }
        return result;
    }

    /**
     * The groups whose name or number contains the keyword.
     */
    public static List<CallLogInfo> queryByKeyword(String keyword) {
        List<CallLogInfo> result = new ArrayList<>();
        // A null or empty keyword returns an empty list without reading any records.
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        String lowerKeyword = keyword.toLowerCase(Locale.getDefault());
        // Example: "650-253" gives digits "650253", which matches "+16502530000" although the raw
        // text does not. A letters-only keyword gives "" and matches by name or raw text alone.
        String digits = PhoneNumberUtil.normalizeDigitsOnly(keyword);
        for (CallLogInfo info : queryAll()) {
            CallLogBean latest = info.getLatestCallLog();
            // Only the latest entry is tested, with case folded in the device locale.
            boolean nameMatches = latest.getName().toLowerCase(Locale.getDefault()).contains(lowerKeyword);
            boolean numberMatches = latest.getNumber().contains(keyword)
                    || (!digits.isEmpty() && CallHelper.normalizeNumber(latest.getNumber()).contains(digits));
            if (nameMatches || numberMatches) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * The list entry of one record; a record without a name shows its number.
     */
    private static CallLogBean toBean(CallRecord record) {
        String number = record.getPhoneNumber() == null ? "" : record.getPhoneNumber();
        String countryCode = TextUtils.isEmpty(record.getCountryIso())
                ? CallHelper.getCountryCode(number) : record.getCountryIso();
        String e164 = CallHelper.formatNumber(number, countryCode, PhoneNumberUtil.PhoneNumberFormat.E164);
        CallLogBean bean = new CallLogBean();
        bean.setRawId(record.getId());
        bean.setName(TextUtils.isEmpty(record.getDisplayName()) ? number : record.getDisplayName());
        bean.setNumber(number);
        bean.setFormatNumber(CallHelper.formatNumber(number));
        // When no E.164 form can be built, the raw number is stored instead.
        bean.setFormatE164Number(TextUtils.isEmpty(e164) ? number : e164);
        bean.setCountryCode(countryCode);
        bean.setDate(record.getCreateTime());
        // Only TYPE_OUT_GOING maps to outgoing; every other record type is shown as incoming.
        bean.setType(record.getType() == CallRecord.TYPE_OUT_GOING
                ? CallLog.Calls.OUTGOING_TYPE : CallLog.Calls.INCOMING_TYPE);
        bean.setDuration(record.getDuration());
        return bean;
    }
}
