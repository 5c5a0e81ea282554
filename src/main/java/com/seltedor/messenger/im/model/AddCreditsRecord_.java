/*
 * Static metadata the ObjectBox store uses for AddCreditsRecord: entity name, entity id 4, one
 * Property per stored field, the id getter and the cursor factory. AddCreditsRecordCursor reads
 * its property ids from the Property fields here. Each EntityInfo method returns the same static
 * object on every call.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AddCreditsRecord_ implements EntityInfo<AddCreditsRecord> {

    public static final String __ENTITY_NAME = "AddCreditsRecord";

    public static final String __DB_NAME = "AddCreditsRecord";

    public static final int __ENTITY_ID = 4;

    public static final Class<AddCreditsRecord> __ENTITY_CLASS = AddCreditsRecord.class;

    public static final CursorFactory<AddCreditsRecord> __CURSOR_FACTORY = new AddCreditsRecordCursor.Factory();

    static final AddCreditsRecordIdGetter __ID_GETTER = new AddCreditsRecordIdGetter();

    /**
     * Must stay above the Property fields. Static initializers run in declaration order, and each
     * Property is built with this instance, which would still be null if this line were moved
     * below them.
     */
    public final static AddCreditsRecord_ __INSTANCE = new AddCreditsRecord_();

    /**
     * The arguments are ordinal 0, property id 1, Java type, name, the id flag and the database
     * name. No property here uses id 4.
     */
    public final static Property<AddCreditsRecord> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<AddCreditsRecord> credits = new Property<>(__INSTANCE, 1, 2, int.class, "credits");

    public final static Property<AddCreditsRecord> type = new Property<>(__INSTANCE, 2, 3, String.class, "type");

    /**
     * From here on, ordinal and property id differ: timestamp is ordinal 3 but id 5, and date is
     * ordinal 4 but id 6.
     */
    public final static Property<AddCreditsRecord> timestamp = new Property<>(__INSTANCE, 3, 5, long.class, "timestamp");

    public final static Property<AddCreditsRecord> date = new Property<>(__INSTANCE, 4, 6, Date.class, "date");

    /**
     * Listed in ordinal order, 0 through 4.
     */
    public final static Property<AddCreditsRecord>[] __ALL_PROPERTIES = new Property[]{
            id,
            credits,
            type,
            timestamp,
            date
    };

    public final static Property<AddCreditsRecord> __ID_PROPERTY = id;

    @Override
    public Property<AddCreditsRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AddCreditsRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AddCreditsRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AddCreditsRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<AddCreditsRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Goes through the entity's getter, so an object that was never put reports 0.
     */
    static final class AddCreditsRecordIdGetter implements IdGetter<AddCreditsRecord> {
        @Override
        public long getId(AddCreditsRecord object) {
            return object.getId();
        }
    }

}
