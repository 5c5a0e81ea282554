/*
 * Stand-in for Google Play services' Tasks: makes tasks that are already complete. No Play services.
 */
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        // The result is dropped here; the library's task hands it back from getResult.
        return new Task<>(null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(exception);
    }
}
