/*
 * A ConfirmDialogBuilder preset with the server-connection error text; showDialog builds and shows
 * it in one call and returns it so a listener can be set.
 */
package dialog;

import android.app.Activity;

import com.free.base.R;

/**
 * Tells the user the server cannot be reached; confirm and cancel go to the listener.
 */
public class ConnectionErrorDialog extends ConfirmDialogBuilder {

    public ConnectionErrorDialog(Activity activity) {
        super(activity, activity.getString(R.string.server_connection_error));
    }

    public static ConnectionErrorDialog showDialog(Activity activity) {
        ConnectionErrorDialog dialog = new ConnectionErrorDialog(activity);
        dialog.show();
        return dialog;
    }

    /**
     * Does the same as setListener, under another name.
     */
    public void setConfirmDialogListener(ConfirmDialog.ConfirmDialogListener listener) {
        setListener(listener);
    }
}
