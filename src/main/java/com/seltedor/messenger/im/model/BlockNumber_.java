/*
 * Static metadata for BlockNumber: names, entity id 1, four Property descriptors, the id getter
 * and the cursor factory. BlockNumberCursor takes its property ids from the Property fields here,
 * so editing an id changes what the cursor writes. The EntityInfo methods return these static
 * objects unchanged.
 */
package com.seltedor.messenger.im.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BlockNumber_ implements EntityInfo<BlockNumber> {

    public static final String __ENTITY_NAME = "BlockNumber";

    public static final String __DB_NAME = "BlockNumber";

    public static final int __ENTITY_ID = 1;

    public static final Class<BlockNumber> __ENTITY_CLASS = BlockNumber.class;

    public static final CursorFactory<BlockNumber> __CURSOR_FACTORY = new BlockNumberCursor.Factory();

    static final BlockNumberIdGetter __ID_GETTER = new BlockNumberIdGetter();

    /**
     * Must be declared before the Property fields, which are built with this instance during
     * static initialization in declaration order.
     */
    public final static BlockNumber_ __INSTANCE = new BlockNumber_();

    /**
     * Marked as the id property with id 1. For every property in this class the id is its ordinal
     * plus one: for example, comment is ordinal 2 and id 3.
     */
    public final static Property<BlockNumber> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<BlockNumber> number = new Property<>(__INSTANCE, 1, 2, String.class, "number");

    public final static Property<BlockNumber> comment = new Property<>(__INSTANCE, 2, 3, String.class, "comment");

    public final static Property<BlockNumber> date = new Property<>(__INSTANCE, 3, 4, Date.class, "date");

    /**
     * Listed in ordinal order, 0 through 3.
     */
    public final static Property<BlockNumber>[] __ALL_PROPERTIES = new Property[]{
            id,
            number,
            comment,
            date
    };

    public final static Property<BlockNumber> __ID_PROPERTY = id;

    @Override
    public Property<BlockNumber>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BlockNumber> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BlockNumber> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BlockNumber> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<BlockNumber> getEntityClass() {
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
     * Reads the field directly; an object that was never put has id 0.
     */
    static final class BlockNumberIdGetter implements IdGetter<BlockNumber> {
        @Override
        public long getId(BlockNumber object) {
            return object.id;
        }
    }

}
