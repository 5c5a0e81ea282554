/*
 * Every level method funnels into print with an android.util.Log priority (DEBUG, INFO or ERROR).
 * The single static callback set by setCallback can intercept each message before it reaches
 * logcat under one fixed tag.
 */
package logging;

import android.util.Log;

/**
 * The app's one static logger. Each message goes to the callback first and is printed to logcat
 * unless the callback consumes it.
 */
public final class Logger {
    private static final String TAG = "Logger";
    private static LoggerCallback callback;

    public static void setCallback(LoggerCallback loggerCallback) {
        callback = loggerCallback;
    }

    public static void d(String message) {
        print(Log.DEBUG, message);
    }

    public static void debug(String message) {
        print(Log.DEBUG, message);
    }

    public static void log(String message) {
        print(Log.DEBUG, message);
    }

    public static void info(String message) {
        print(Log.INFO, message);
    }

    public static void e(String message) {
        print(Log.ERROR, message);
    }

    public static void error(String message) {
        print(Log.ERROR, message);
    }

    private static void print(int priority, String message) {
        // Read into a local once, so the null check and the call use the same callback even if
        // setCallback swaps it meanwhile.
        LoggerCallback current = callback;
        if (current != null && current.onLog(priority, message)) {
            return;
        }
        // String.valueOf turns a null message into the text "null".
        Log.println(priority, TAG, String.valueOf(message));
    }
}
