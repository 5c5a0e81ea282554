/*
 * Shows a consent dialog that cannot be cancelled, with two answers, and passes the chosen one to
 * the host activity, which must implement PrivacyConsentListener. The message puts the app name
 * into the consent text. Nothing is stored here; the answer exists only in the callback.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.free.base.R;

/**
 * The first-run consent dialog of the start (Android Q and above): a new account, or the account
 * restored from the folder the app used before. The answer goes to the host activity's
 * PrivacyConsentListener; the dialog can't be cancelled.
 */
public class LoadingDialogFragment extends DialogFragment {

    /**
     * Hears the user's answer: true for a new account (the privacy policy and the account steps),
     * false to restore the account from the folder the app used before.
     */
    public interface PrivacyConsentListener {
        void onPrivacyConsent(boolean externalStorageUrlSet);
    }

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment rather than on the AlertDialog, so neither back nor an outside tap
        // can close it without an answer.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.consent_text, getString(R.string.app_name)))
                .setPositiveButton(R.string.consent_new, (dialog, which) -> answer(true))
                .setNegativeButton(R.string.consent_restore, (dialog, which) -> answer(false))
                .create();
    }

    private void answer(boolean newAccount) {
        ((PrivacyConsentListener) requireActivity()).onPrivacyConsent(newAccount);
    }
}
