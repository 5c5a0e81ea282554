/*
 * Describes the CheckInRecord entity to ObjectBox, and MyObjectBox registers the shared instance
 * when it builds the store. The class holds one static Property per stored field, a cursor factory
 * and an id getter, and the EntityInfo methods just return these constants. Property objects also
 * serve as query terms on this entity.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CheckInRecord_ implements EntityInfo<com.seltedor.messenger.im.model.CheckInRecord> {

    public static final String __DB_NAME = "CheckInRecord";

    /**
     * Must equal the entity id given to "CheckInRecord" in MyObjectBox (6), or the registered info
     * would not match the model.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "CheckInRecord";

    public static final Class<com.seltedor.messenger.im.model.CheckInRecord> __ENTITY_CLASS = com.seltedor.messenger.im.model.CheckInRecord.class;

    public static final CursorFactory<com.seltedor.messenger.im.model.CheckInRecord> __CURSOR_FACTORY = new CheckInRecordCursor.Factory();

    static final CheckInRecordIdGetter __ID_GETTER = new CheckInRecordIdGetter();

    /**
     * Declared before the properties because each Property constructor takes __INSTANCE; static
     * fields initialize top to bottom, so declaring it later would pass null.
     */
    public final static CheckInRecord_ __INSTANCE = new CheckInRecord_();

    /**
     * The second argument is the ordinal and the third is the property id, which must match
     * MyObjectBox (id 1 through timestamp 4); true marks this as the id property.
     */
    public final static Property<com.seltedor.messenger.im.model.CheckInRecord> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<com.seltedor.messenger.im.model.CheckInRecord> credits =
            new Property<>(__INSTANCE, 1, 2, int.class, "credits");

    public final static Property<com.seltedor.messenger.im.model.CheckInRecord> index =
            new Property<>(__INSTANCE, 2, 3, int.class, "index");

    public final static Property<com.seltedor.messenger.im.model.CheckInRecord> timestamp =
            new Property<>(__INSTANCE, 3, 4, long.class, "timestamp");

    @SuppressWarnings("unchecked")
    public final static Property<com.seltedor.messenger.im.model.CheckInRecord>[] __ALL_PROPERTIES = new Property[]{
            id,
            credits,
            index,
            timestamp
    };

    public final static Property<com.seltedor.messenger.im.model.CheckInRecord> __ID_PROPERTY = id;

    @Override
    public Property<com.seltedor.messenger.im.model.CheckInRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<com.seltedor.messenger.im.model.CheckInRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<com.seltedor.messenger.im.model.CheckInRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<com.seltedor.messenger.im.model.CheckInRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<com.seltedor.messenger.im.model.CheckInRecord> getEntityClass() {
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

    static final class CheckInRecordIdGetter implements IdGetter<com.seltedor.messenger.im.model.CheckInRecord> {
        @Override
        public long getId(com.seltedor.messenger.im.model.CheckInRecord object) {
            // Reads the package-private field directly; the cursor uses this to tell new objects
            // (id 0) from stored ones.
            return object.id;
        }
    }

}
