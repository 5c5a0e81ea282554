/*
 * Does the same job as CallRateActivity, turning CallRateListener callbacks into call-rate
 * dialogs, but for a fragment, on top of NetworkErrorFragment's network dialog. Every show method
 * first checks that the fragment is attached to an activity and returns without showing anything
 * if not, because the dialog builder needs that activity as its context. Dialogs are stored in
 * fields and dismissed in onDestroyView, so none stays on screen after the fragment's view is
 * gone, even if the fragment itself survives.
 */
package app.base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.free.base.R;

import dialog.ConfirmDialog2;
import navigation.Navigator;

public abstract class CallRateFragment extends NetworkErrorFragment implements CallRateListener {
    private ConfirmDialog2 rateNotFoundDialog;
    private ConfirmDialog2 pendingDialog;
    private ConfirmDialog2 wrongNumberDialog;
    private ConfirmDialog2 regionNotSupportedDialog;

    public void showRateNotFoundDialog() {
        FragmentActivity activity = getActivity();
        // Both checks are needed: getActivity can be null once the fragment is detached, and
        // isAdded is false before it is attached or while it is being removed.
        if (activity == null || !isAdded()) {
            return;
        }
        final ConfirmDialog2.ConfirmDialogBuilder builder = new ConfirmDialog2.ConfirmDialogBuilder(activity);
        builder.setIcon(R.drawable.ic_rates_not_found);
        builder.setMessage(R.string.call_rates_not_exist);
        builder.setShowNegativeButton(false);
        rateNotFoundDialog = builder.build();
        rateNotFoundDialog.show();
    }

    public void showWrongNumberDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        final ConfirmDialog2.ConfirmDialogBuilder builder = new ConfirmDialog2.ConfirmDialogBuilder(activity);
        builder.setIcon(R.drawable.ic_worng_number);
        builder.setMessage(R.string.input_number_wrong_tips);
        builder.setShowNegativeButton(false);
        wrongNumberDialog = builder.build();
        wrongNumberDialog.show();
    }

    public void showRegionNotSupportedDialog() {
        // Declared final so the click listener below can capture the same activity the dialog was
        // built with.
        final FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }
        final ConfirmDialog2.ConfirmDialogBuilder builder = new ConfirmDialog2.ConfirmDialogBuilder(activity);
        builder.setIcon(R.drawable.ic_exceed_max_rates);
        builder.setMessage(R.string.region_not_support);
        builder.setShowNegativeButton(true);
        builder.setPositiveText(R.string.region_not_support_feedback);
        builder.setNegativeText(R.string.region_not_support_cancel);
        // Feedback is opened from the captured activity rather than a fresh getActivity call,
        // which could return null by the time the button is tapped.
        builder.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openFeedback(activity);
            }
        });
        regionNotSupportedDialog = builder.build();
        regionNotSupportedDialog.show();
    }

    @Override
    public void onRateNotFound() {
        showRateNotFoundDialog();
    }

    @Override
    public void onWrongNumber() {
        showWrongNumberDialog();
    }

    @Override
    public void onRegionNotSupported() {
        showRegionNotSupportedDialog();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDestroyView() {
        // super dismisses the inherited network dialog first, and the call-rate dialogs follow.
        super.onDestroyView();
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        if (regionNotSupportedDialog != null && regionNotSupportedDialog.isShowing()) {
            regionNotSupportedDialog.dismiss();
        }
        if (wrongNumberDialog != null && wrongNumberDialog.isShowing()) {
            wrongNumberDialog.dismiss();
        }
        if (rateNotFoundDialog != null && rateNotFoundDialog.isShowing()) {
            rateNotFoundDialog.dismiss();
        }
    }
}
