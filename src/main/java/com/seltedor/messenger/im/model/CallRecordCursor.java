/*
 * Writes CallRecord objects into an ObjectBox store using two collect calls, because the five
 * string properties do not fit in the slots of one call. The first call, flagged FIRST, carries
 * four strings. The second, flagged COMPLETE, carries the fifth string and every numeric value,
 * and returns the row id that is set on the entity. The Factory builds this cursor for a
 * transaction.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class CallRecordCursor extends Cursor<CallRecord> {
    private final static CallRecord_.CallRecordIdGetter ID_GETTER = CallRecord_.__ID_GETTER;

    private final static int __ID_type = CallRecord_.type.id;
    private final static int __ID_displayName = CallRecord_.displayName.id;
    private final static int __ID_phoneNumber = CallRecord_.phoneNumber.id;
    private final static int __ID_rates = CallRecord_.rates.id;
    private final static int __ID_tz = CallRecord_.tz.id;
    private final static int __ID_countryPrefix = CallRecord_.countryPrefix.id;
    private final static int __ID_countryIso = CallRecord_.countryIso.id;
    private final static int __ID_duration = CallRecord_.duration.id;
    private final static int __ID_internal = CallRecord_.internal.id;
    private final static int __ID_createTime = CallRecord_.createTime.id;

    public CallRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CallRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CallRecord entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and assigns it an ID if it has none yet.
     */
    @Override
    @SuppressWarnings("unchecked") 
    public final long put(CallRecord entity) {
        String displayName = entity.getDisplayName();
        // Each null string is sent with id 0 so its slot is skipped rather than storing a value.
        int __id2 = displayName != null ? __ID_displayName : 0;
        String phoneNumber = entity.getPhoneNumber();
        int __id3 = phoneNumber != null ? __ID_phoneNumber : 0;
        String tz = entity.getTz();
        int __id6 = tz != null ? __ID_tz : 0;
        String countryPrefix = entity.getCountryPrefix();
        int __id7 = countryPrefix != null ? __ID_countryPrefix : 0;

        // Opens the put with id 0 and only the FIRST flag; its return value is ignored because the
        // second call finishes the put and supplies the id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, displayName, __id3, phoneNumber, __id6, tz, __id7, countryPrefix);

        String countryIso = entity.getCountryIso();
        int __id8 = countryIso != null ? __ID_countryIso : 0;

        // COMPLETE ends the put begun above, and the entity id given here decides between insert
        // and update. The numeric values go in the order duration, createTime, type, rates,
        // internal, with the boolean sent as 1 or 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id8, countryIso, 0, null, 0, null, 0, null, __ID_duration, entity.getDuration(), __ID_createTime, entity.getCreateTime(), __ID_type, entity.getType(), __ID_rates, entity.getRates(), __ID_internal, entity.isInternal() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Storing the id lets later puts of this object update the same row.
        entity.setId(__assignedId);
        return __assignedId;
    }


    static final class Factory implements CursorFactory<CallRecord> {
        @Override
        public Cursor<CallRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CallRecordCursor(tx, cursor, boxStore);
        }
    }
}
