/*
 * Base for screens. The subclass passes a layout resource to the constructor, and onCreate applies
 * optional status-bar settings, inflates that layout and then calls setUpViews. Lifecycle
 * overrides keep the started, resumed and destroyed flags current, and each resume reports the
 * class's simple name as a screen view. Helpers show progress indicators, network and
 * connection-error dialogs, an error fragment and a privacy page. Each dialog or indicator is kept
 * in a field, so a repeat call can replace it and onDestroy can dismiss whatever is still showing.
 */
package app.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.free.base.R;
import com.free.base.helper.util.ViewUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.kaopiz.kprogresshud.KProgressHUD;

import analytics.Analytics;
import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;
import dialog.ConnectionErrorDialog;
import dialog.LoadingDialog;
import fragment.ErrorFragment;
import navigation.Navigator;
import toast.ToastCompat;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onStart and cleared in onStop; resumed and destroyed follow onResume/onPause and
     * onCreate/onDestroy in the same way.
     */
    protected boolean started;
    protected boolean resumed;
    protected boolean initialized;
    protected boolean destroyed;

    private int layoutId;
    private boolean fragmentShown;
    private boolean transparentStatusBar = false;
    private boolean statusBarPadding;

    private LoadingDialog progressDialog;
    private KProgressHUD progressHud;
    private ConfirmDialog2 networkDialog;
    protected ConnectionErrorDialog connectionDialog;
    private ErrorFragment errorFragment;

    /**
     * The layout is not inflated here; onCreate passes it to setContentView.
     */
    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Called from onCreate right after setContentView, so findViewById already works inside it.
     */
    protected abstract void setUpViews();

    protected void exitApp() {
        // finish closes this activity, and finishAndRemoveTask also removes the task from the
        // recents list.
        finish();
        finishAndRemoveTask();
    }

    protected void restartApp() {
        Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // CLEAR_TASK together with NEW_TASK-style launch clears the existing task, so the
        // restarted launcher activity starts on an empty back stack.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(launchIntent);
    }

    protected void applyStatusBarPadding(int rootId) {
        // Top padding equal to the status bar height keeps the root view's content from being
        // drawn beneath the status bar.
        findViewById(rootId).setPadding(0, ViewUtils.getStatusBarHeight(), 0, 0);
    }

    /**
     * onCreate reads this flag before inflating the layout, so it only has an effect when it is
     * set before onCreate runs, for example from a subclass constructor.
     */
    public void setTransparentStatusBar(boolean transparentStatusBar) {
        this.transparentStatusBar = transparentStatusBar;
    }

    protected void showProgressHud() {
        // Any earlier HUD is dismissed first, so repeated calls never stack indicators and the
        // field always points at the one on screen.
        if (progressHud != null) {
            progressHud.dismiss();
        }
        progressHud = new KProgressHUD(this).show();
    }

    protected void showCancelableProgressHud(boolean cancelable) {
        if (progressHud != null) {
            progressHud.dismiss();
        }
        progressHud = new KProgressHUD(this).setCancellable(cancelable).show();
    }

    protected void dismissProgressHud() {
        // The field is cleared only when the HUD was showing; a HUD that is no longer showing
        // stays referenced until the next show call replaces it.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

    protected void showNetworkUnreachableDialog() {
        final ConfirmDialog2.ConfirmDialogBuilder builder = new ConfirmDialog2.ConfirmDialogBuilder(this);
        // The dialog cannot be dismissed by back or outside taps, and both the exit button and the
        // close listener call exitApp, so every way out of it leaves the app.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_network_unreachable);
        builder.setMessage(R.string.network_unreachable_tips);
        builder.setPositiveText(R.string.exit);
        builder.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });

        networkDialog = builder.build();
        networkDialog.setCloseListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onClose() {
                exitApp();
            }
        });
        networkDialog.show();
    }

    public void showNetworkSettingsDialog() {
        final ConfirmDialog2.ConfirmDialogBuilder builder = new ConfirmDialog2.ConfirmDialogBuilder(this);
        // Shares the networkDialog field with showNetworkUnreachableDialog, so whichever was built
        // last is the one onDestroy can dismiss.
        builder.setIcon(R.drawable.ic_network_unreachable);
        builder.setMessage(R.string.network_unreachable_tips);
        builder.setShowNegativeButton(true);
        builder.setPositiveText(R.string.network_go_check);
        builder.setNegativeText(R.string.cancel);
        // Only the positive button opens the Wi-Fi settings screen; the cancel button has no
        // listener of its own.
        builder.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        networkDialog = builder.build();
        networkDialog.show();
    }

    protected void dismissProgressDialog() {
        // Nulling the field after dismissing lets a later showProgressDialog start fresh.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showMessageRes(int messageId) {
        showProgressDialog(getString(messageId));
    }

    protected void showProgressDialog(String message) {
        // Dismiss any earlier dialog before replacing the field so only one is on screen.
        dismissProgressDialog();
        progressDialog = new LoadingDialog(this, R.style.DarkDialog);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void showFragment(int fragmentId, int errorType) {
        // The error fragment is created only on the first call and reused after that, so a later
        // errorType is ignored: a first call with type 1 and a second with type 2 both show the
        // type 1 fragment.
        fragmentShown = true;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (errorFragment == null) {
                errorFragment = ErrorFragment.newInstance(errorType);
            }
            transaction.replace(fragmentId, errorFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showServerError() {
        ToastCompat.show(this, R.string.server_connection_error);
    }

    protected void showConnectionErrorDialog() {
        // Returning early while a connection dialog is visible keeps repeated errors from stacking
        // dialogs.
        if (connectionDialog != null && connectionDialog.isShowing()) {
            return;
        }
        connectionDialog = ConnectionErrorDialog.showDialog(this);
        connectionDialog.setConfirmDialogListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming hands recovery to Navigator; cancelling does nothing.
                Navigator.handleConnectionError(BaseActivity.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    protected void openPrivacyPolicy() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("http://www.privacy-site.example/privacy.html");
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastCompat.show(this, R.string.operation_failed);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        // Status bar colour and padding are applied before setContentView, so the layout is
        // inflated into an already adjusted window.
        if (transparentStatusBar) {
            ViewUtils.setStatusBarColor(this, Color.TRANSPARENT);
        }
        if (statusBarPadding) {
            getWindow().getDecorView().setPadding(0, ViewUtils.getStatusBarHeight(), 0, 0);
        }
        setContentView(layoutId);
        setUpViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the class's simple name, so every subclass is reported under its own
        // name without any extra code.
        Analytics.trackScreen(getClass().getSimpleName());
        resumed = true;
        Tracker tracker = ((AnalyticsApplication) getApplication()).getTracker();
        // getTracker returns null outside the matching package, and in that case only the
        // Analytics.trackScreen call above reports the screen.
        if (tracker != null) {
            tracker.setScreenName(getClass().getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    protected void onDestroy() {
        // Indicators and dialogs still showing are dismissed here because their windows belong to
        // this activity and must not outlive it.
        dismissProgressDialog();
        dismissProgressHud();
        super.onDestroy();
        destroyed = true;
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }

        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
    }
}
