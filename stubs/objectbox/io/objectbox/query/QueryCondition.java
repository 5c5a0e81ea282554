/*
 * Stand-in for ObjectBox's QueryCondition, used where ObjectBox serves no native library (Linux arm64):
 * a test that a query applies to each stored object.
 */
package io.objectbox.query;

public interface QueryCondition<T> {
    boolean matches(T object);
}
