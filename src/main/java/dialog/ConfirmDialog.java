/*
 * Themed dialog base that holds one confirm/cancel listener; subclasses wire their buttons to it,
 * and callers attach it through setListener, before or after show.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * Base of the app's confirm dialogs: a themed Dialog that reports confirm or cancel to its
 * listener. Subclasses call the listener from their own buttons.
 */
public class ConfirmDialog extends Dialog {
    /**
     * May be null, so code that calls it must check first.
     */
    protected ConfirmDialogListener listener;

    public ConfirmDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
