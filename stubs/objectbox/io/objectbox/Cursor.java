/*
 * Stand-in for ObjectBox's Cursor, used where ObjectBox serves no native library (Linux arm64). The
 * generated *Cursor classes write an object through the static collect* calls, which ObjectBox
 * implements natively: each call adds the values whose property id is not 0 to the put in progress
 * under that cursor handle; PUT_FLAG_FIRST starts it, PUT_FLAG_COMPLETE stores it under its id (a new
 * one for id 0) and returns that id.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, Cursor<?>> openCursors = new ConcurrentHashMap<>();

    protected final long cursor;
    private final Box<T> box;
    private final Map<Integer, Object> values = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.box = boxStore.boxFor(entityInfo.getEntityClass());
        openCursors.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    static long nextHandle() {
        return lastHandle.incrementAndGet();
    }

    void close() {
        openCursors.remove(cursor);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Cursor<?> open = start(cursor, flags);
        open.collect(idStr1, valueStr1).collect(idStr2, valueStr2).collect(idStr3, valueStr3).collect(idBA1, valueBA1)
                .collect(idLong1, valueLong1).collect(idLong2, valueLong2).collect(idLong3, valueLong3)
                .collect(idInt1, (long) valueInt1).collect(idInt2, (long) valueInt2).collect(idInt3, (long) valueInt3)
                .collect(idFloat1, valueFloat1).collect(idDouble1, valueDouble1);
        return open.finish(keyIfComplete, flags);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> open = start(cursor, flags);
        open.collect(idStr1, valueStr1).collect(idStr2, valueStr2).collect(idStr3, valueStr3).collect(idStr4, valueStr4);
        return open.finish(keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        Cursor<?> open = start(cursor, flags);
        open.collect(idLong1, valueLong1).collect(idLong2, valueLong2).collect(idLong3, valueLong3).collect(idLong4, valueLong4);
        return open.finish(keyIfComplete, flags);
    }

    private static Cursor<?> start(long cursor, int flags) {
        Cursor<?> open = openCursors.get(cursor);
        if (open == null) {
            throw new IllegalStateException("Cursor " + cursor + " is not open");
        }
        if ((flags & PUT_FLAG_FIRST) != 0) {
            open.values.clear();
        }
        return open;
    }

    private Cursor<T> collect(int propertyId, Object value) {
        if (propertyId != 0) {
            values.put(propertyId, value);
        }
        return this;
    }

    private long finish(long id, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        return box.write(id, new HashMap<>(values));
    }
}
