/*
 * Stand-in for ObjectBox's PropertyQueryCondition, used where ObjectBox serves no native library
 * (Linux arm64): a condition on one property, made by Property.equal.
 */
package io.objectbox.query;

public interface PropertyQueryCondition<T> extends QueryCondition<T> {
}
