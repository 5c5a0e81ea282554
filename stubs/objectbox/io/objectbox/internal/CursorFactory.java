/*
 * Stand-in for ObjectBox's CursorFactory, used where ObjectBox serves no native library (Linux arm64):
 * each generated *Cursor class hands out its cursors through one.
 */
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
