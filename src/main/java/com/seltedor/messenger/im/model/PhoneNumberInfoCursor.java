/*
 * Writes PhoneNumberInfo objects into the store through the native collect calls inherited from
 * Cursor. Each field is sent with its property id from PhoneNumberInfo_. The store assigns an id,
 * and put writes it back into the entity. Factory creates one cursor per transaction and native
 * cursor pointer.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class PhoneNumberInfoCursor extends Cursor<PhoneNumberInfo> {

    private final static PhoneNumberInfo_.PhoneNumberInfoIdGetter ID_GETTER = PhoneNumberInfo_.__ID_GETTER;

    /**
     * Resolved once from PhoneNumberInfo_, for example geo 4 and type 8, rather than on every put.
     */
    private final static int __ID_phone = PhoneNumberInfo_.phone.id;
    private final static int __ID_geo = PhoneNumberInfo_.geo.id;
    private final static int __ID_carrier = PhoneNumberInfo_.carrier.id;
    private final static int __ID_type = PhoneNumberInfo_.type.id;
    private final static int __ID_timestamp = PhoneNumberInfo_.timestamp.id;

    public PhoneNumberInfoCursor(Transaction transaction, long rawCursor, BoxStore boxStore) {
        super(transaction, rawCursor, PhoneNumberInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(PhoneNumberInfo entity) {
        // Delegates to the shared id getter, which reads entity.id.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(PhoneNumberInfo entity) {
        String phone = entity.phone;
        // A null string is sent with property id 0, so that field is left out of the row instead
        // of being written.
        int __id1 = phone != null ? __ID_phone : 0;
        String geo = entity.geo;
        int __id2 = geo != null ? __ID_geo : 0;
        String carrier = entity.carrier;
        int __id4 = carrier != null ? __ID_carrier : 0;
        String type = entity.type;
        int __id8 = type != null ? __ID_type : 0;

        // The first call starts the put with id 0. The last call must carry PUT_FLAG_COMPLETE,
        // which completes it.
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id1, phone, __id2, geo, __id4, carrier, __id8, type);

        // The returned id is stored into entity.id, so a new object (id 0) comes back carrying its
        // assigned id; the remaining pairs use property id 0 and add nothing.
        return entity.id = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE, __ID_timestamp, entity.timestamp, 0, 0L, 0, 0L, 0, 0L);
    }

    static final class Factory implements CursorFactory<PhoneNumberInfo> {
        @Override
        public Cursor<PhoneNumberInfo> createCursor(Transaction tx, long cursorPtr, BoxStore boxStore) {
            return new PhoneNumberInfoCursor(tx, cursorPtr, boxStore);
        }
    }
}
