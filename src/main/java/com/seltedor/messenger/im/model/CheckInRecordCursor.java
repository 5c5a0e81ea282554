/*
 * Writes CheckInRecord objects into an ObjectBox store with a single collect call that carries
 * timestamp, credits and index. The returned row id is set on the entity. Property ids are cached
 * from CheckInRecord_, and the Factory builds this cursor for a transaction.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class CheckInRecordCursor extends Cursor<CheckInRecord> {
    private final static CheckInRecord_.CheckInRecordIdGetter ID_GETTER = CheckInRecord_.__ID_GETTER;

    private final static int __ID_credits = CheckInRecord_.credits.id;
    private final static int __ID_index = CheckInRecord_.index.id;
    private final static int __ID_timestamp = CheckInRecord_.timestamp.id;

    public CheckInRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CheckInRecord_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CheckInRecord entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and assigns it an ID if it has none yet.
     */
    @Override
    @SuppressWarnings("unchecked") 
    public final long put(CheckInRecord entity) {
        // FIRST and COMPLETE are combined because all three values fit in one call, and the fourth
        // numeric slot is left empty. state is not passed. An id of 0 gets a new id assigned.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __ID_timestamp, entity.getTimestamp(), __ID_credits, entity.getCredits(), __ID_index, entity.getIndex(),0,0);
        // Writing the id back makes the next put of this object update its row.
        entity.setId(__assignedId);
        return __assignedId;
    }


    static final class Factory implements CursorFactory<CheckInRecord> {
        @Override
        public Cursor<CheckInRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CheckInRecordCursor(tx, cursor, boxStore);
        }
    }
}
