/*
 * Describes the PhoneNumberInfo entity to ObjectBox, and MyObjectBox registers the shared instance
 * when it builds the store. It holds one static Property per field, the cursor factory that
 * creates PhoneNumberInfoCursor, and an id getter, and the EntityInfo methods return these
 * constants. The Property fields double as query terms, as when DataManager filters on
 * phone.equal(...), and the cursor reads their ids when writing rows.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PhoneNumberInfo_ implements EntityInfo<com.seltedor.messenger.im.model.PhoneNumberInfo> {

    public static final String __DB_NAME = "PhoneNumberInfo";

    /**
     * Must equal the entity id given to "PhoneNumberInfo" in MyObjectBox (3).
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "PhoneNumberInfo";

    public static final Class<com.seltedor.messenger.im.model.PhoneNumberInfo> __ENTITY_CLASS = com.seltedor.messenger.im.model.PhoneNumberInfo.class;

    public static final CursorFactory<com.seltedor.messenger.im.model.PhoneNumberInfo> __CURSOR_FACTORY = new PhoneNumberInfoCursor.Factory();

    static final PhoneNumberInfoIdGetter __ID_GETTER = new PhoneNumberInfoIdGetter();

    /**
     * Declared before the properties because each Property constructor receives __INSTANCE; static
     * fields initialize top to bottom, so declaring it later would pass null.
     */
    public final static PhoneNumberInfo_ __INSTANCE = new PhoneNumberInfo_();

    /**
     * The second argument is the ordinal (0 to 5, in field order) and the third is the model
     * property id; true marks id as the id property.
     */
    public final static Property<com.seltedor.messenger.im.model.PhoneNumberInfo> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<com.seltedor.messenger.im.model.PhoneNumberInfo> phone =
            new Property<>(__INSTANCE, 1, 2, String.class, "phone");

    public final static Property<com.seltedor.messenger.im.model.PhoneNumberInfo> geo =
            new Property<>(__INSTANCE, 2, 4, String.class, "geo");

    public final static Property<com.seltedor.messenger.im.model.PhoneNumberInfo> carrier =
            new Property<>(__INSTANCE, 3, 5, String.class, "carrier");

    /**
     * The ordinal is 4 but the property id is 8, and timestamp below has ordinal 5 with id 7; ids
     * follow MyObjectBox, not field position.
     */
    public final static Property<com.seltedor.messenger.im.model.PhoneNumberInfo> type =
            new Property<>(__INSTANCE, 4, 8, String.class, "type");

    public final static Property<com.seltedor.messenger.im.model.PhoneNumberInfo> timestamp =
            new Property<>(__INSTANCE, 5, 7, long.class, "timestamp");

    @SuppressWarnings("unchecked")
    public final static Property<com.seltedor.messenger.im.model.PhoneNumberInfo>[] __ALL_PROPERTIES = new Property[]{
            id,
            phone,
            geo,
            carrier,
            type,
            timestamp
    };

    public final static Property<com.seltedor.messenger.im.model.PhoneNumberInfo> __ID_PROPERTY = id;

    @Override
    public Property<com.seltedor.messenger.im.model.PhoneNumberInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<com.seltedor.messenger.im.model.PhoneNumberInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<com.seltedor.messenger.im.model.PhoneNumberInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<com.seltedor.messenger.im.model.PhoneNumberInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<com.seltedor.messenger.im.model.PhoneNumberInfo> getEntityClass() {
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

    static final class PhoneNumberInfoIdGetter implements IdGetter<com.seltedor.messenger.im.model.PhoneNumberInfo> {
        @Override
        public long getId(com.seltedor.messenger.im.model.PhoneNumberInfo object) {
            // Reads the package-private field directly; 0 means the object has not been stored
            // yet.
            return object.id;
        }
    }

}
