/*
 * Implementations receive Log.DEBUG, Log.INFO or Log.ERROR priorities, and may receive null
 * messages.
 */
package logging;

/**
 * Sees every message Logger is asked to print. Returning true consumes the message, so Logger
 * does not print it itself.
 */
public interface LoggerCallback {
    boolean onLog(int priority, String message);
}
