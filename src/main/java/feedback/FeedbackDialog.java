package feedback;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Shown when credits for a purchase could not be added: retry the submission or send feedback,
 * with the server's error message when there is one.
 */
public class FeedbackDialog extends DialogFragment {
    // TODO-SKELETON issue 10: the dialog's message and its retry and feedback buttons.
    private FeedbackListener listener;

    /**
     * Hears the dialog's two buttons.
     */
    public interface FeedbackListener {
        void onFeedback();

        void onRetry();
    }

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
}
