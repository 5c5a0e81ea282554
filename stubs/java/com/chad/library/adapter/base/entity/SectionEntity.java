/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity: one row of a sectioned list, either a
 * header with its text or an item wrapping a value t. Written from this app's callers.
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
