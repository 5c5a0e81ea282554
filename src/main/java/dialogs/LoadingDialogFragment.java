package dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * The first-run storage-consent dialog (Android Q and above): where the app keeps its files. Its
 * choice goes to the host activity's PrivacyConsentListener.
 */
public class LoadingDialogFragment extends DialogFragment {
    // TODO-SKELETON issue 6: the dialog, calling the host's onPrivacyConsent.

    /**
     * Hears the user's storage choice: true when an external storage folder is already set.
     */
    public interface PrivacyConsentListener {
        void onPrivacyConsent(boolean externalStorageUrlSet);
    }

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }
}
