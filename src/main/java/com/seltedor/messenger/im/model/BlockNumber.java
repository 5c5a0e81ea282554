/*
 * Holds one blocked phone number with a comment and a date, plus the long id ObjectBox uses for
 * it; the fields stay package-private for the generated cursor.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.annotation.Entity;

import java.util.Date;

/**
 * A blocked phone number, stored by ObjectBox through BlockNumberCursor and BlockNumber_, which
 * read and write these fields directly. The model sets no no-arg flag for this entity, so ObjectBox
 * builds it through the all-properties constructor, in property order.
 */
@Entity
public class BlockNumber {
    long id;
    String number;
    String comment;
    Date date;

    /**
     * Arguments follow the entity's property order, so ObjectBox can pass a stored row straight
     * in.
     */
    public BlockNumber(long id, String number, String comment, Date date) {
        this.id = id;
        this.number = number;
        this.comment = comment;
        this.date = date;
    }
}
