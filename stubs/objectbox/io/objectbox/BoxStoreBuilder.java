/*
 * Stand-in for ObjectBox's BoxStoreBuilder, used where ObjectBox serves no native library (Linux arm64):
 * takes the model and the entities and builds the in-memory BoxStore.
 */
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    /** The store keeps no files, so it needs no directory from the context. */
    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStore build() {
        return new BoxStore(ModelBuilder.readEntityFlags(model), entities);
    }
}
