/*
 * Stand-in for ObjectBox's BoxStore, used where ObjectBox serves no native library (Linux arm64): a
 * plain in-process store holding one Box per entity of the model. Its data lives as long as the store.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    BoxStore(Map<String, Integer> entityFlags, List<EntityInfo<?>> entities) {
        for (EntityInfo<?> info : entities) {
            Integer flags = entityFlags.get(info.getEntityName());
            if (flags == null) {
                throw new IllegalStateException("Entity " + info.getEntityName() + " is not in the model");
            }
            boxes.put(info.getEntityClass(), new Box(this, info, (flags & 1) != 0));
        }
    }

    public static String getVersion() {
        return "3.8.0";
    }

    public static String getVersionNative() {
        return "in-memory stand-in";
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return box;
    }
}
