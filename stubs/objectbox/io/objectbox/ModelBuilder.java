/*
 * Stand-in for ObjectBox's ModelBuilder, used where ObjectBox serves no native library (Linux arm64).
 * The in-memory store needs from the model only each entity's name and flags (flag 1: build objects
 * through the no-arg constructor); build() writes them one line per entity. Ids and uids are only
 * taken, as the store keeps no files that they would have to match.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The flags of each entity named in a model that build() made. */
    static Map<String, Integer> readEntityFlags(byte[] model) {
        Map<String, Integer> flags = new HashMap<>();
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.split(" ");
            if (parts.length == 2) {
                flags.put(parts[0], Integer.parseInt(parts[1]));
            }
        }
        return flags;
    }

    public class EntityBuilder {
        private final String name;
        private int flags;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            model.append(name).append(' ').append(flags).append('\n');
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {

        public PropertyBuilder id(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }
    }
}
