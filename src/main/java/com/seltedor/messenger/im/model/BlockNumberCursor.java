/*
 * Writes BlockNumber objects into an ObjectBox store. put reads number, comment, date and id
 * straight from the entity's fields, pairs each with a property id cached from BlockNumber_, and
 * sends them all in one collect call. The returned id is then assigned to entity.id. The Factory
 * builds this cursor for a transaction.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

import io.objectbox.internal.CursorFactory;

public final class BlockNumberCursor extends Cursor<BlockNumber> {
    private final static BlockNumber_.BlockNumberIdGetter ID_GETTER = BlockNumber_.__ID_GETTER;

    private final static int __ID_number = BlockNumber_.number.id;
    private final static int __ID_comment = BlockNumber_.comment.id;
    private final static int __ID_date = BlockNumber_.date.id;

    public BlockNumberCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BlockNumber_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BlockNumber entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and assigns it an ID if it has none yet.
     */
    @Override
    @SuppressWarnings("unchecked") 
    public final long put(BlockNumber entity) {
        String number = entity.number;
        // Null strings get id 0 so their slots are skipped. If number and comment are both null,
        // only the date is written, and only if one is set.
        int __id1 = number != null ? __ID_number : 0;
        String comment = entity.comment;
        int __id2 = comment != null ? __ID_comment : 0;
        Date date = entity.date;
        int __id3 = date != null ? __ID_date : 0;

        // number and comment take the first two string slots and the date's milliseconds the first
        // numeric slot. A nonzero entity.id updates that row, while 0 gets a new id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, number, __id2, comment, 0, null, 0, null, __id3, __id3 != 0 ? date.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Ties the object to its stored row so a later put updates the row rather than inserting a
        // new one.
        entity.id = __assignedId;
        return __assignedId;
    }


    static final class Factory implements CursorFactory<BlockNumber> {
        @Override
        public Cursor<BlockNumber> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BlockNumberCursor(tx, cursor, boxStore);
        }
    }
}
