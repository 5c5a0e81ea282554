/*
 * Writes AddCreditsRecord objects into an ObjectBox store. Property ids are copied once from
 * AddCreditsRecord_ into static fields. put sends every field with its id in one collect call and
 * stores the returned row id on the entity. The Factory lets the store build this cursor for a
 * given transaction.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

import io.objectbox.internal.CursorFactory;

public final class AddCreditsRecordCursor extends Cursor<AddCreditsRecord> {
    private final static AddCreditsRecord_.AddCreditsRecordIdGetter ID_GETTER = AddCreditsRecord_.__ID_GETTER;

    /**
     * These ids come from AddCreditsRecord_ (credits 2, type 3, timestamp 5, date 6), so changing
     * one there changes which stored property put writes.
     */
    private final static int __ID_credits = AddCreditsRecord_.credits.id;
    private final static int __ID_type = AddCreditsRecord_.type.id;
    private final static int __ID_timestamp = AddCreditsRecord_.timestamp.id;
    private final static int __ID_date = AddCreditsRecord_.date.id;

    public AddCreditsRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AddCreditsRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AddCreditsRecord entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and assigns it an ID if it has none yet.
     */
    @Override
    @SuppressWarnings("unchecked") 
    public final long put(AddCreditsRecord entity) {
        String type = entity.getType();
        // A null type is sent with id 0 so its slot is left out; date is handled the same way and
        // otherwise sent as epoch milliseconds.
        int __id1 = type != null ? __ID_type : 0;
        Date date = entity.getDate();
        int __id4 = date != null ? __ID_date : 0;

        // FIRST and COMPLETE are combined because every value fits in this single call, and the
        // unused slots are zero-filled. An entity id of 0 means no id yet, so a new one is
        // assigned.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, type, 0, null, 0, null, 0, null, __ID_timestamp, entity.getTimestamp(), __id4, __id4 != 0 ? date.getTime() : 0, __ID_credits, entity.getCredits(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update this row instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }


    static final class Factory implements CursorFactory<AddCreditsRecord> {
        @Override
        public Cursor<AddCreditsRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AddCreditsRecordCursor(tx, cursor, boxStore);
        }
    }
}
