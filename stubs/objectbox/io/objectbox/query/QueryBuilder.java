/*
 * Stand-in for ObjectBox's QueryBuilder, used where ObjectBox serves no native library (Linux arm64):
 * collects the conditions and the order of a query on one Box.
 */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import io.objectbox.Property;

public class QueryBuilder<T> {
    private final Supplier<List<T>> all;
    private final List<QueryCondition<T>> conditions = new ArrayList<>();
    private Property<T> descendingBy;

    public QueryBuilder(Supplier<List<T>> all, QueryCondition<T> condition) {
        this.all = all;
        if (condition != null) {
            conditions.add(condition);
        }
    }

    /** Matches the objects whose value of the property lies from low to high, both included. */
    public QueryBuilder<T> between(final Property<T> property, final long low, final long high) {
        conditions.add(object -> {
            Object value = property.valueOf(object);
            if (value == null) {
                return false;
            }
            long number = value instanceof Date ? ((Date) value).getTime() : ((Number) value).longValue();
            return number >= low && number <= high;
        });
        return this;
    }

    /** Orders the results by the property, highest first; objects without a value come last. */
    public QueryBuilder<T> orderDesc(Property<T> property) {
        descendingBy = property;
        return this;
    }

    public Query<T> build() {
        return new Query<>(all, new ArrayList<>(conditions), descendingBy);
    }
}
