/*
 * Lets the user pull an existing account onto this device. The screen shows this device's own SIP
 * number and transfer code, and reads another account's id and code from two inputs. A Yes in the
 * confirmation dialog runs transferAccount, which checks the inputs and asks CallerIdManager which
 * account owns the typed code. Only if that owner equals the typed id does downloadTransferFile
 * restore the data on an io thread, after which a non-cancelable dialog leaves restarting the app
 * as the only way on.
 */
package com.seltedor.messenger.im.main.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;

import callback.UuidCallback;

import callerid.CallerIdManager;

import com.free.base.helper.util.ToastUtils;

import format.TransferUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.pjsip.pjsua2.app.R;

import app.prefs.AppSettings;

public class TransferAccountActivity extends BaseActivity {

    /**
     * Read-only labels for this device's own account id and transfer code; the two EditTexts below
     * hold the other account's values.
     */
    private TextView accountIdView;
    private TextView transferCodeView;
    private EditText accountIdInput;
    private EditText transferCodeInput;

    public TransferAccountActivity() {
        super(R.layout.activity_transfer_account);
    }

    @Override
    protected void setUpViews() {
        // The toolbar becomes the action bar with an up arrow, and its navigation click simply
        // finishes this activity.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        accountIdInput = findViewById(R.id.edit_account_id);
        transferCodeInput = findViewById(R.id.edit_transfer_code);

        accountIdView = findViewById(R.id.text_account_id);
        transferCodeView = findViewById(R.id.text_transfer_code);

        // Each label is its string resource, a space, then the current value, for example the
        // account_id text, a space and the stored SIP number.
        String accountIdText = getString(R.string.account_id) + " " + AppSettings.getSipNumber();
        accountIdView.setText(accountIdText);

        String transferCodeText = getString(R.string.transfer_code) + " " + TransferUtils.getTransferCode();
        transferCodeView.setText(transferCodeText);
    }

    /**
     * Empty inputs return with no message, while entering this device's own id or own code is
     * rejected with a toast before any network call.
     */
    private void transferAccount() {

        final String accountId = accountIdInput.getText().toString();
        final String transferCode = transferCodeInput.getText().toString();

        if (accountId.isEmpty() || transferCode.isEmpty()) {
            return;
        }

        if (accountId.equals(AppSettings.getSipNumber())) {
            ToastUtils.showLong(R.string.error_account_same);
            return;
        }

        if (transferCode.equals(TransferUtils.getTransferCode())) {
            ToastUtils.showLong(R.string.error_transfer_same);
            return;
        }

        // The progress HUD stays up during the server check, and both callbacks below dismiss it
        // before reacting.
        showProgressHud();

        // The server returns the account that owns this transfer code
        CallerIdManager.getInstance().verifyUuid(transferCode, new UuidCallback() {
            @Override
            public void onError() {
                dismissProgressHud();
                ToastUtils.showShort(R.string.server_connection_error);
            }

            // The number is the account the server links to the code, so a typed id of 1001 with a
            // returned 1001 starts the download, while a returned 1002 shows the mismatch error.
            @Override
            public void onSuccess(String number) {
                dismissProgressHud();
                if (accountId.equals(number)) {
                    downloadTransferFile(transferCode);
                } else {
                    ToastUtils.showShort(R.string.check_uuid_error);
                }
            }
        });

    }

    /**
     * prepareTransfer runs before restore. An exception from either call propagates out of map
     * into the observer's onError, and the constant true only gives the stream a value to emit.
     */
    private static Boolean restoreTransferFile(String number) throws Exception {

        TransferUtils.prepareTransfer();
        TransferUtils.restore(number, true);

        return true;
    }

    /**
     * The dialog cannot be cancelled, so its single button, which calls restartApp, is the only
     * way to close it.
     */
    private void showRestartDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.transfer_title)
                .setCancelable(false)
                .setMessage(R.string.restart_description)
                .setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartApp();
                    }
                });

        builder.create().show();
    }

    /**
     * A transfer starts only after Yes; No has an empty handler and just closes the dialog.
     */
    private void showTransferConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.transfer_title)
                .setCancelable(false)
                .setMessage(R.string.dialog_transfer_warning)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transferAccount();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.create().show();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TransferAccountActivity.class);
        activity.startActivity(intent);
    }

    /**
     * map runs the restore on an io thread because of subscribeOn, the success value is delayed
     * 300 ms, and all observer callbacks run on the main thread. The HUD is shown again in
     * onSubscribe because the verifyUuid success path has already dismissed it.
     */
    @SuppressLint("CheckResult")
    private void downloadTransferFile(final String transferCode) {

        Observable.just(transferCode)
                .map(uuid -> restoreTransferFile(uuid))
                .delay(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        showRestartDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressHud();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressHud();
                        ToastUtils.showShort(R.string.error_transfer_file);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressHud();
                    }
                });
    }

    /**
     * The View parameter gives this the signature of a click handler, and it only opens the
     * confirmation dialog.
     */
    public void onTransferClicked(View view) {
        showTransferConfirmDialog();
    }
}
