/*
 * Turns CallRateListener callbacks into dialogs on an activity: onWrongNumber, onRateNotFound and
 * onRegionNotSupported each build a new ConfirmDialog2 and show it, and onCancel does nothing.
 * Each built dialog is stored in its own field, so onDestroy can dismiss it if it is still
 * visible. A second call of the same kind replaces the field, so only the latest dialog of that
 * kind is tracked.
 */
package app.base;

import android.view.View;

import com.free.base.R;

import dialog.ConfirmDialog2;
import navigation.Navigator;

public abstract class CallRateActivity extends BaseActivity implements CallRateListener {
    private ConfirmDialog2 rateNotFoundDialog;
    private ConfirmDialog2 pendingDialog;
    private ConfirmDialog2 wrongNumberDialog;
    private ConfirmDialog2 regionNotSupportedDialog;

    public CallRateActivity(int layoutId) {
        super(layoutId);
    }

    public void showRateNotFoundDialog() {
        // A single-button notice: the negative button is hidden and no positive listener is set.
        final ConfirmDialog2.ConfirmDialogBuilder builder = new ConfirmDialog2.ConfirmDialogBuilder(this);
        builder.setIcon(R.drawable.ic_rates_not_found);
        builder.setMessage(R.string.call_rates_not_exist);
        builder.setShowNegativeButton(false);
        rateNotFoundDialog = builder.build();
        rateNotFoundDialog.show();
    }

    public void showWrongNumberDialog() {
        final ConfirmDialog2.ConfirmDialogBuilder builder = new ConfirmDialog2.ConfirmDialogBuilder(this);
        builder.setIcon(R.drawable.ic_worng_number);
        builder.setMessage(R.string.input_number_wrong_tips);
        builder.setShowNegativeButton(false);
        wrongNumberDialog = builder.build();
        wrongNumberDialog.show();
    }

    public void showRegionNotSupportedDialog() {
        // The outer activity is captured in a final local so the click listener can pass it to
        // Navigator.
        final CallRateActivity activity = this;
        final ConfirmDialog2.ConfirmDialogBuilder builder = new ConfirmDialog2.ConfirmDialogBuilder(this);
        builder.setIcon(R.drawable.ic_exceed_max_rates);
        builder.setMessage(R.string.region_not_support);
        builder.setShowNegativeButton(true);
        builder.setPositiveText(R.string.region_not_support_feedback);
        builder.setNegativeText(R.string.region_not_support_cancel);
        // The positive button opens the feedback screen, and the negative button only closes the
        // dialog.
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
    protected void onDestroy() {
        // super.onDestroy runs first and clears the base activity's dialogs, and then this class
        // dismisses its own dialogs that are still showing.
        super.onDestroy();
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
