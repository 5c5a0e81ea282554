/*
 * Static metadata for CallRecord: names, entity id 5, eleven Property descriptors, the id getter
 * and the cursor factory. CallRecordCursor reads the property ids it sends from the Property
 * fields here. The EntityInfo methods hand back these same static objects on each call.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CallRecord_ implements EntityInfo<CallRecord> {

    public static final String __ENTITY_NAME = "CallRecord";

    public static final String __DB_NAME = "CallRecord";

    /**
     * This entity id sets CallRecord apart from the other entities: AddCreditsRecord uses 4 and
     * BlockNumber uses 1.
     */
    public static final int __ENTITY_ID = 5;

    public static final Class<CallRecord> __ENTITY_CLASS = CallRecord.class;

    public static final CursorFactory<CallRecord> __CURSOR_FACTORY = new CallRecordCursor.Factory();

    static final CallRecordIdGetter __ID_GETTER = new CallRecordIdGetter();

    /**
     * Has to come before the Property fields, since static initializers run top to bottom and each
     * Property is constructed with this instance.
     */
    public final static CallRecord_ __INSTANCE = new CallRecord_();

    /**
     * Arguments are ordinal, property id, type, name, the id flag and the database name. For every
     * property here the id is its ordinal plus one.
     */
    public final static Property<CallRecord> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<CallRecord> type = new Property<>(__INSTANCE, 1, 2, int.class, "type");

    public final static Property<CallRecord> displayName = new Property<>(__INSTANCE, 2, 3, String.class, "displayName");

    public final static Property<CallRecord> phoneNumber = new Property<>(__INSTANCE, 3, 4, String.class, "phoneNumber");

    public final static Property<CallRecord> rates = new Property<>(__INSTANCE, 4, 5, int.class, "rates");

    public final static Property<CallRecord> tz = new Property<>(__INSTANCE, 5, 6, String.class, "tz");

    /**
     * For example, countryPrefix is ordinal 6 and id 7, so CallRecordCursor sends 7 alongside the
     * prefix string.
     */
    public final static Property<CallRecord> countryPrefix = new Property<>(__INSTANCE, 6, 7, String.class, "countryPrefix");

    public final static Property<CallRecord> countryIso = new Property<>(__INSTANCE, 7, 8, String.class, "countryIso");

    public final static Property<CallRecord> duration = new Property<>(__INSTANCE, 8, 9, long.class, "duration");

    public final static Property<CallRecord> internal = new Property<>(__INSTANCE, 9, 10, boolean.class, "internal");

    public final static Property<CallRecord> createTime = new Property<>(__INSTANCE, 10, 11, long.class, "createTime");

    /**
     * Listed in ordinal order, 0 through 10.
     */
    public final static Property<CallRecord>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            displayName,
            phoneNumber,
            rates,
            tz,
            countryPrefix,
            countryIso,
            duration,
            internal,
            createTime
    };

    public final static Property<CallRecord> __ID_PROPERTY = id;

    @Override
    public Property<CallRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CallRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CallRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CallRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CallRecord> getEntityClass() {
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

    static final class CallRecordIdGetter implements IdGetter<CallRecord> {
        @Override
        public long getId(CallRecord object) {
            // Reads the field directly, giving 0 for an object that was never put.
            return object.id;
        }
    }

}
