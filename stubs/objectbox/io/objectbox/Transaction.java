/*
 * Stand-in for ObjectBox's Transaction, used where ObjectBox serves no native library (Linux arm64).
 * The in-memory store runs each put under its own lock, so a transaction holds nothing.
 */
package io.objectbox;

public class Transaction {

    Transaction() {
    }
}
