/*
 * Callbacks for the outcomes of a call-rate lookup that needs user attention.
 */
package app.base;

public interface CallRateListener {
    void onWrongNumber();

    void onRateNotFound();

    void onRegionNotSupported();

    void onCancel();
}
