/*
 * Stand-in for Google Play services' Task: the outcome of an asynchronous call (success or an
 * exception). Tasks of this stand-in are complete when handed out; completion listeners are called on
 * the main thread after addOnCompleteListener returns, as with the library. No Play services.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final Exception exception;

    /** A successful task when exception is null; nothing in the app reads a result. */
    Task(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
