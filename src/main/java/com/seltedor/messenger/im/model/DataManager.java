/*
 * Static helpers over the store returned by App.getBoxStore(), each opening the box for one entity
 * per call. They cache phone number info by phone, look it up for caller display, list call
 * records newest first, remove them by id, and append credit records. getInstance lazily creates
 * the one DataManager object.
 */
package com.seltedor.messenger.im.model;

import android.text.TextUtils;

import telephony.CallHelper;

import com.free.base.bean.CallLogBean;
import com.free.base.helper.util.Utils;
import com.seltedor.messenger.im.app.App;

import format.AvatarUtils;

import io.objectbox.Box;

import java.util.List;

import org.pjsip.pjsua2.app.R;

import logging.Logger;

public class DataManager {

    public static PhoneNumberInfo getPhoneNumberInfo(String str) {
        // The number is normalized before querying, so a lookup matches only rows stored under the
        // normalized form; an empty result after normalizing returns null.
        String parse = CallHelper.normalizeNumber(str);
        if (!TextUtils.isEmpty(parse)) {
            // findFirst gives the first matching row, or null when no row has this phone.
            return App.getBoxStore()
                    .boxFor(PhoneNumberInfo.class)
                    .query(PhoneNumberInfo_.phone.equal(parse))
                    .build()
                    .findFirst();
        }
        return null;
    }

    public static List<CallRecord> getCallRecordList() {
        // Sorted descending on createTime, so the newest record comes first.
        return App.getBoxStore().boxFor(CallRecord.class).query()
                .orderDesc(CallRecord_.createTime).build().find();
    }

    /**
     * Only builds the object, marked internal and outgoing; nothing is stored until saveCallRecord
     * is called with it.
     */
    public static CallRecord createCallRecord(String displayName, String phoneNumber) {
        CallRecord callRecord = new CallRecord();
        callRecord.setDisplayName(displayName);
        callRecord.setPhoneNumber(phoneNumber);
        callRecord.setInternal(true);
        callRecord.setType(CallRecord.TYPE_OUT_GOING);
        return callRecord;
    }

    public static void saveCallRecord(CallRecord callRecord) {
        // A record with id 0 is inserted and gets a new id; one with a nonzero id overwrites that
        // row.
        App.getBoxStore().boxFor(CallRecord.class).put(callRecord);
    }

    public static void removeCallRecord(long id) {
        App.getBoxStore().boxFor(CallRecord.class).remove(id);
    }

    public static void removeCallRecord(CallRecord callRecord) {
        App.getBoxStore().boxFor(CallRecord.class).remove(callRecord);
    }

    public static void removeCallRecord(long... ids) {
        App.getBoxStore().boxFor(CallRecord.class).remove(ids);
    }

    public static void removeCallRecord(List<CallLogBean> callLogBeans) {
        // A null or empty list returns without touching the store.
        if (callLogBeans == null || callLogBeans.isEmpty() ) {
            return;
        }
        long[] ids = new long[callLogBeans.size()];
        for (int i = 0; i < ids.length; i++) {
            // Each bean's raw id is taken as the CallRecord id to remove, so the list maps one to
            // one onto the ids array.
            ids[i] = callLogBeans.get(i).getRawId();
        }
        removeCallRecord(ids);
    }

    public static void save2LocalDb(int credits, String type) {
        // Appends a new row on every call; nothing is checked for duplicates.
        App.getBoxStore().boxFor(AddCreditsRecord.class).put(new AddCreditsRecord(credits, type));
    }


    public static void save2LocalDb(PhoneNumberInfo phoneNumberInfo) {
        Logger.e( "phoneNumberInfo = " + phoneNumberInfo);
        if (phoneNumberInfo != null && !TextUtils.isEmpty(phoneNumberInfo.getPhone())) {
            Box<PhoneNumberInfo> box = App.getBoxStore().boxFor(PhoneNumberInfo.class);
            // Matches the phone exactly as given, with no normalizing here.
            long count = box.query(PhoneNumberInfo_.phone.equal(phoneNumberInfo.getPhone()))
                    .build()
                    .count();
            Logger.e( "count = " + count);
            // Inserts only when no row has this phone, so the first info stored for a number stays
            // and later ones are dropped: with count 1, nothing is written.
            if (count == 0) {
                box.put(phoneNumberInfo);
            }
        }
    }

    /**
     * Asks libphonenumber's geocoder and carrier data first, then the stored rows, looked up
     * exactly as passed, without normalizing. Returns the carrier text only
     * when geo and carrier are both non-empty, else the formatted number; returns null for empty
     * input.
     */
    public static String getGeoAndCarrier(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            PhoneNumberInfo numberInfo = CallHelper.getGeoAndCarrierInfo(phone);
            if (numberInfo == null) {
                numberInfo = App.getBoxStore().boxFor(PhoneNumberInfo.class).query(
                    PhoneNumberInfo_.phone.equal(phone))
                    .build()
                    .findFirst();
            }
            if (numberInfo != null
                    && !TextUtils.isEmpty(numberInfo.getGeo())
                    && !TextUtils.isEmpty(numberInfo.getCarrier())) {
                return Utils.getContext().getString(R.string.caller_info_type_carrier, numberInfo.getGeo(), numberInfo.getCarrier());
            }
            // Reached when neither source gives both geo and carrier; the number is formatted and
            // then passed through getDisplayText.
            return AvatarUtils.getDisplayText(CallHelper.formatNumber(phone));
        }
        return null;
    }

    // ================= singleton ==================

    private static DataManager instance;

    /**
     * Created on first call; the check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

}
