/*
 * A bottom sheet shown before a paid call. newInstance stores the contact in the arguments and
 * keeps the listener in a field. onCreateView fills the labels and starts a rate request. The
 * response either enables the call button or closes the sheet with a region or rate failure. The
 * call button goes through CallPermissions, which calls back into startCall, onPermissionDenied,
 * onNeverAskAgain or showPermissionRationale. The done flag makes sure the listener hears at most
 * one outcome, with onDismiss reporting cancel when nothing else was reported.
 */
package com.seltedor.messenger.im.main.call;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.base.bean.response.RatesResponse;
import com.free.base.helper.util.SettingsNavigator;
import com.free.base.helper.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.pjsip.pjsua2.app.R;

import app.base.CallRateListener;
import app.prefs.AppSettings;
import callback.RatesListener;
import dialog.ConfirmDialog2;
import telephony.CallHelper;
import telephony.CallManager;

/**
 * The sheet shown before a call: number, rate and balance, and the call button. Calling needs
 * READ_PHONE_STATE and RECORD_AUDIO, asked through CallPermissions.
 */
public class CallInfoBottomSheet extends BottomSheetDialogFragment {
    private CallRateListener listener;
    private String name;
    private String number;
    private String countryCode;
    /**
     * Stays -1 until a matching rate arrives, and is passed as is to makeCall.
     */
    private int rate = -1;
    /**
     * Set once the sheet has an outcome other than cancel, so closing it does not report one.
     */
    private boolean done;
    private TextView tvRate;
    /**
     * Enabled only after a rate is found.
     */
    private View btnCall;

    /**
     * number is in E.164 form, countryCode its ISO country; name may be null.
     */
    public static CallInfoBottomSheet newInstance(String name, String number, String countryCode, CallRateListener listener) {
        CallInfoBottomSheet sheet = new CallInfoBottomSheet();
        Bundle args = new Bundle();
        args.putString("key_name", name);
        args.putString("key_number", number);
        args.putString("key_country_code", countryCode);
        sheet.setArguments(args);
        // Stored in a field, not in the Bundle, and it may be null: every use of it is guarded.
        sheet.listener = listener;
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_call_info, container, false);
        name = requireArguments().getString("key_name");
        number = requireArguments().getString("key_number");
        countryCode = requireArguments().getString("key_country_code");
        ((TextView) view.findViewById(R.id.tv_call_info_name)).setText(name == null ? number : name);
        ((TextView) view.findViewById(R.id.tv_call_info_number)).setText(CallHelper.formatNumber(number));
        ((TextView) view.findViewById(R.id.tv_call_info_balance)).setText(getString(R.string.credit_amount, AppSettings.getPoints()));
        tvRate = view.findViewById(R.id.tv_call_info_rate);
        btnCall = view.findViewById(R.id.btn_call_info_call);
        // The button never calls startCall directly; the permission check decides which callback
        // runs.
        btnCall.setOnClickListener(v -> CallPermissions.checkAndRequestPermissions(this));
        view.findViewById(R.id.btn_call_info_cancel).setOnClickListener(v -> dismiss());
        // Requested again each time the view is created.
        requestRate();
        return view;
    }

    private void requestRate() {
        AppSettings.requestRates(countryCode, new RatesListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RatesResponse response) {
                // The reply can arrive after the sheet is gone or has already ended; it is dropped
                // then.
                if (!isAdded() || done) {
                    return;
                }
                // Any non-zero error code is reported as an unsupported region.
                if (response.getErrcode() != 0) {
                    finishWith(() -> listener.onRegionNotSupported());
                    return;
                }
                // The chosen rate is kept for makeCall, and a miss ends the sheet with a not-found
                // result.
                rate = findRate(response, number);
                if (rate < 0) {
                    finishWith(() -> listener.onRateNotFound());
                    return;
                }
                tvRate.setText(getString(R.string.call_rates, rate));
                btnCall.setEnabled(true);
            }

            @Override
            public void onError(String code, String msg) {
                // Network failures toast and close the sheet. Because done is still false,
                // onDismiss then reports onCancel.
                if (isAdded() && !done) {
                    ToastUtils.showShort(R.string.server_connection_error);
                    dismiss();
                }
            }
        });
    }

    /**
     * The rate of the destination whose prefix is the longest start of the number's digits, or
     * -1 when none matches.
     */
    static int findRate(RatesResponse response, String number) {
        // Digits only, so "+44 20 79" becomes "442079". With prefixes 4, 44 and 442, the longest
        // that fits, 442, wins. On equal lengths the first in the list stays, because the test is
        // strict.
        String digits = number.replaceAll("\\D", "");
        RatesResponse.RateBean best = null;
        if (response.getRates() != null) {
            for (RatesResponse.RateBean rate : response.getRates()) {
                String prefix = rate.getPrefix();
                if (prefix != null && digits.startsWith(prefix)
                        && (best == null || prefix.length() > best.getPrefix().length())) {
                    best = rate;
                }
            }
        }
        return best == null ? -1 : best.getRate();
    }

    /**
     * done is set before dismiss, so onDismiss does not add a cancel on top of this outcome. The
     * outcome runs after the sheet starts closing.
     */
    private void finishWith(Runnable outcome) {
        done = true;
        dismiss();
        if (listener != null) {
            outcome.run();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting done here means later dismiss calls report nothing more.
        if (!done && listener != null) {
            done = true;
            listener.onCancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so CallPermissions can choose among the package callbacks below.
        CallPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Both permissions are granted: places the call and opens CallActivity.
     */
    void startCall() {
        // If the call cannot be placed, the sheet stays open so the user can try again.
        if (!CallManager.getInstance().makeCall(name, number, countryCode, rate)) {
            ToastUtils.showShort(R.string.operation_failed);
            return;
        }
        // A placed call reports nothing to the listener. done only stops onDismiss from calling it
        // a cancel.
        CallActivity.launch(requireActivity());
        done = true;
        dismiss();
    }

    void onPermissionDenied() {
        ToastUtils.showShort(R.string.call_permission_denied);
    }

    void onNeverAskAgain() {
        // The positive button opens this app's system settings page, where the permission can be
        // granted by hand.
        new ConfirmDialog2.ConfirmDialogBuilder(requireActivity())
                .setMessage(R.string.call_permission_never_ask)
                .setShowNegativeButton(true)
                .setPositiveText(R.string.go_settings)
                .setNegativeText(R.string.cancel)
                .setPositiveListener(v -> SettingsNavigator.openAppSettings())
                .build()
                .show();
    }

    void showPermissionRationale() {
        // Continue asks for the permissions again through CallPermissions.
        new ConfirmDialog2.ConfirmDialogBuilder(requireActivity())
                .setMessage(R.string.call_permission_rationale)
                .setShowNegativeButton(true)
                .setPositiveText(R.string.button_continue)
                .setNegativeText(R.string.cancel)
                .setPositiveListener(v -> CallPermissions.requestCallPermissions(this))
                .build()
                .show();
    }
}
