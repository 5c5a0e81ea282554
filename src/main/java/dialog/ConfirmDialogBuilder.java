/*
 * A ConfirmDialog subclass that builds itself in its constructor: it inflates the confirm layout,
 * sets the message and wires both buttons to the inherited listener. The static show creates one
 * from a string resource and shows it at once.
 */
package dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.free.base.R;

/**
 * A yes/no dialog with a message. Either button closes it, then tells the listener.
 */
public class ConfirmDialogBuilder extends ConfirmDialog {

    public ConfirmDialogBuilder(Activity activity, String message) {
        super(activity, R.style.dialog_untransparent);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then call the listener only if one is set, so
                // every tap closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Returns the dialog already shown so the caller can attach a listener afterwards; a tap that
     * comes before that reaches no listener.
     */
    public static ConfirmDialogBuilder show(Activity activity, int messageResId) {
        ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(activity, activity.getString(messageResId));
        dialog.show();
        return dialog;
    }
}
