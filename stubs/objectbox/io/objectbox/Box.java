/*
 * Stand-in for ObjectBox's Box, used where ObjectBox serves no native library (Linux arm64): the stored
 * objects of one entity, kept in memory as rows of property values by id. A put goes through the
 * entity's generated Cursor, as in ObjectBox; objects are built back as ObjectBox builds them: with the
 * no-arg constructor and then each property's field when the model flags the entity so, else with the
 * constructor that takes all properties in their order.
 */
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final boolean noArgConstructor;
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info, boolean noArgConstructor) {
        this.store = store;
        this.info = info;
        this.noArgConstructor = noArgConstructor;
    }

    /** Stores the object (a new id when it has none) and returns its id. */
    public long put(T object) {
        synchronized (store) {
            Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(), Cursor.nextHandle(), store);
            try {
                return cursor.put(object);
            } finally {
                cursor.close();
            }
        }
    }

    /** Called by the Cursor when a put completes. */
    long write(long id, Map<Integer, Object> row) {
        if (id == 0) {
            id = ++lastId;
        } else {
            lastId = Math.max(lastId, id);
        }
        rows.put(id, row);
        return id;
    }

    public boolean remove(long id) {
        synchronized (store) {
            return rows.remove(id) != null;
        }
    }

    public void remove(long... ids) {
        for (long id : ids) {
            remove(id);
        }
    }

    public boolean remove(T object) {
        return remove(info.getIdGetter().getId(object));
    }

    /** All stored objects, in id order: what a query runs over. */
    List<T> getAll() {
        List<T> objects = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Long, Map<Integer, Object>> row : rows.entrySet()) {
                objects.add(read(row.getKey(), row.getValue()));
            }
        }
        return objects;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this::getAll, null);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this::getAll, condition);
    }

    private T read(long id, Map<Integer, Object> row) {
        Property<T>[] properties = info.getAllProperties();
        Class<T> entityClass = info.getEntityClass();
        Object[] values = new Object[properties.length];
        Class<?>[] types = new Class<?>[properties.length];
        for (int i = 0; i < properties.length; i++) {
            Object stored = properties[i] == info.getIdProperty() ? (Object) id : row.get(properties[i].id);
            values[i] = toFieldValue(properties[i].type, stored);
            types[i] = properties[i].type;
        }
        try {
            if (!noArgConstructor) {
                Constructor<T> constructor = entityClass.getDeclaredConstructor(types);
                constructor.setAccessible(true);
                return constructor.newInstance(values);
            }
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (int i = 0; i < properties.length; i++) {
                Field field = entityClass.getDeclaredField(properties[i].name);
                field.setAccessible(true);
                field.set(object, values[i]);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build a " + entityClass.getName(), e);
        }
    }

    /** Numbers, booleans and dates are stored as longs; a missing value reads as 0, false or null. */
    private static Object toFieldValue(Class<?> type, Object stored) {
        long number = stored instanceof Long ? (Long) stored : 0L;
        if (type == long.class) {
            return number;
        } else if (type == int.class) {
            return (int) number;
        } else if (type == boolean.class) {
            return number != 0;
        } else if (type == Date.class) {
            return stored == null ? null : new Date(number);
        }
        return stored;
    }
}
