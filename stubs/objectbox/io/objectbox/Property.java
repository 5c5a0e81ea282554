/*
 * Stand-in for ObjectBox's Property, used where ObjectBox serves no native library (Linux arm64): one
 * stored property of an entity (its ordinal, model id, Java type and name, which is the field's name).
 */
package io.objectbox;

import java.lang.reflect.Field;

import io.objectbox.query.PropertyQueryCondition;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(entity, ordinal, id, type, name);
    }

    /** Matches the objects whose value of this property equals the given string (case-sensitive). */
    public PropertyQueryCondition<ENTITY> equal(final String value) {
        return object -> value.equals(valueOf(object));
    }

    /** This property's value in the object, read from the field of the same name. */
    public Object valueOf(ENTITY object) {
        try {
            Field field = entity.getEntityClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No field for property " + name, e);
        }
    }
}
