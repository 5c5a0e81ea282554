/*
 * Builds an AlertDialog for a failed credit submission: the failure text, optionally followed by
 * the server's message, plus retry and feedback buttons. The flag and message travel in the
 * fragment arguments and so survive recreation, while the listener is a plain field that must be
 * set on each instance. Either button closes the dialog and then calls the listener if one is set.
 */
package feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.pjsip.pjsua2.app.R;

/**
 * Shown when credits for a purchase could not be added: retry the submission or send feedback,
 * with the server's error message when there is one.
 */
public class FeedbackDialog extends DialogFragment {
    private FeedbackListener listener;

    /**
     * Hears the dialog's two buttons.
     */
    public interface FeedbackListener {
        void onFeedback();

        void onRetry();
    }

    /**
     * Use this instead of the constructor so that onCreateDialog finds its arguments;
     * requireArguments throws without them.
     */
    public static FeedbackDialog newInstance(boolean showError, String errorMessage) {
        FeedbackDialog dialog = new FeedbackDialog();
        Bundle args = new Bundle();
        args.putBoolean("key_show_error", showError);
        args.putString("key_error_message", errorMessage);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String message = getString(R.string.purchase_credit_failed);
        String error = args.getString("key_error_message");
        // Appends only when both conditions hold. For example, showError true with "timeout" gives
        // the failure text, a line break, then "timeout", while a false flag or an empty message
        // leaves the base text alone.
        if (args.getBoolean("key_show_error") && !TextUtils.isEmpty(error)) {
            message = message + "\n" + error;
        }
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    if (listener != null) {
                        listener.onRetry();
                    }
                })
                .setNegativeButton(R.string.region_not_support_feedback, (dialog, which) -> {
                    if (listener != null) {
                        listener.onFeedback();
                    }
                })
                .create();
    }
}
