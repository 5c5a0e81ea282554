/*
 * Stand-in for ObjectBox's Query, used where ObjectBox serves no native library (Linux arm64): runs its
 * conditions over the Box's objects each time it is asked, in id order unless an order was given.
 */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import io.objectbox.Property;

public class Query<T> {
    private final Supplier<List<T>> all;
    private final List<QueryCondition<T>> conditions;
    private final Property<T> descendingBy;

    Query(Supplier<List<T>> all, List<QueryCondition<T>> conditions, Property<T> descendingBy) {
        this.all = all;
        this.conditions = conditions;
        this.descendingBy = descendingBy;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T object : all.get()) {
            boolean matches = true;
            for (QueryCondition<T> condition : conditions) {
                matches &= condition.matches(object);
            }
            if (matches) {
                found.add(object);
            }
        }
        if (descendingBy != null) {
            Collections.sort(found, (a, b) -> {
                Comparable first = (Comparable) descendingBy.valueOf(a);
                Comparable second = (Comparable) descendingBy.valueOf(b);
                if (first == null || second == null) {
                    return first == second ? 0 : first == null ? 1 : -1;
                }
                return second.compareTo(first);
            });
        }
        return found;
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return find().size();
    }
}
