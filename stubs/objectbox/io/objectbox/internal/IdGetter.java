/*
 * Stand-in for ObjectBox's IdGetter, used where ObjectBox serves no native library (Linux arm64): reads
 * an entity's id (0 while it is not stored).
 */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T entity);
}
