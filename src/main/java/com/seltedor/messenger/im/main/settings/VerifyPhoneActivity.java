/*
 * Verifies the phone number passed in the "phoneNumber" intent extra through Firebase phone auth,
 * then links it to this device's SIP number. setUpViews starts verification at once, and
 * onCodeSent stores the verificationId that verifyCode needs to turn a typed or auto-read SMS code
 * into a credential. Signing in with that credential leads to bindPhoneNumber, whose server call
 * on success saves the number, enables caller ID and opens MainActivity through
 * finishVerification. Without an SMS code, instant verification can sign in directly.
 */
package com.seltedor.messenger.im.main.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import analytics.Analytics;

import app.base.BaseActivity;

import callback.RequestCallback;

import callerid.CallerIdManager;

import com.free.base.helper.util.ToastUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.seltedor.messenger.im.main.MainActivity;

import format.IntentActions;

import java.util.concurrent.TimeUnit;

import logging.Logger;

import org.pjsip.pjsua2.app.R;

import app.prefs.AppSettings;

public class VerifyPhoneActivity extends BaseActivity {

    ProgressBar progressBar;
    TextInputEditText codeInput;
    AppCompatButton verifyButton;
    private FirebaseAuth firebaseAuth;
    /**
     * This field is set only in onCodeSent, and until then verifyCode ignores any code.
     */
    private String verificationId;
    private String phoneNumber;

    public VerifyPhoneActivity() {
        super(R.layout.activity_verify_phone);
    }

    /**
     * Clears the pending-verification flag and opens MainActivity. When the flag is true, it also
     * sets the verify-credits action and logs two analytics events, the second carrying source
     * "verify" and vol "1000". Finishing afterwards removes this screen from the back stack.
     */
    private void finishVerification(boolean enableIncomingVerifyCredit) {

        ToastUtils.showShort(R.string.verify_number_success);

        CallerIdManager.getInstance().setVerificationPending(false);

        Intent intent = new Intent(VerifyPhoneActivity.this, MainActivity.class);

        if (enableIncomingVerifyCredit) {
            intent.setAction(IntentActions.get(".ADD_VERIFY_CREDITS_ACTION"));
            Analytics.logEvent("PhoneNo_Setted");

            Bundle bundle = new Bundle();
            bundle.putString("source", "verify");
            bundle.putString("vol", String.valueOf(1000));
            Analytics.logEvent("Credit_Produce", bundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Two preconditions must hold: a non-empty phone number from the intent and a non-empty stored
     * SIP number. Every failure path shows a toast and dismisses the HUD opened on the first line.
     */
    private void bindPhoneNumber() {
        showProgressHud();
        if (phoneNumber != null && phoneNumber.length() > 0) {
            String number = AppSettings.getSipNumber();
            if (!TextUtils.isEmpty(number)) {
                CallerIdManager.getInstance().bindPhoneNumber(number, phoneNumber, new RequestCallback() {
                    @Override
                    public void onError() {
                        ToastUtils.showLong("internal error, please try again later.");
                        dismissProgressHud();
                    }

                    @Override
                    public void onSuccess() {
                        // The verified number is saved and caller ID enabled before navigating, so
                        // MainActivity starts with both already stored.
                        AppSettings.saveVerifiedPhoneNumber(phoneNumber);
                        AppSettings.setEnableShowCallerId(true);
                        finishVerification(true);
                        dismissProgressHud();
                    }
                });
            } else {
                ToastUtils.showLong("sip number is null, please restart app.");
                dismissProgressHud();
            }
        } else {
            ToastUtils.showLong("internal error, please try again later.");
            dismissProgressHud();
        }
    }

    /**
     * On failure this shows the exception's message and hides the inline progress bar rather than
     * the HUD.
     */
    private void signInWithPhoneCredential(PhoneAuthCredential credential) {
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {

            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    bindPhoneNumber();
                } else {
                    Toast.makeText(VerifyPhoneActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            String code = credential.getSmsCode();
            if (code != null) {
                codeInput.setText(code);
                verifyCode(code);
            } else {
                // Verified without an SMS code (instant verification)
                signInWithPhoneCredential(credential);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            Toast.makeText(VerifyPhoneActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            Logger.log("ALDEN verificationID:" + s);
            super.onCodeSent(s, forceResendingToken);
            verificationId = s;
        }
    };

    /**
     * verifyPhoneNumber only starts the process with a 60-second timeout bound to this activity,
     * and its results arrive later through verificationCallbacks.
     */
    private void sendVerificationCode(String phoneNumber) {
        progressBar.setVisibility(View.VISIBLE);

        Logger.log("ALDEN: sendVerificationCode " + phoneNumber);
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS,
                this, verificationCallbacks);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * getCredential pairs the stored verificationId with the code. The code is actually checked
     * during sign-in, not at this step.
     */
    private void verifyCode(String code) {
        if (!TextUtils.isEmpty(verificationId)) {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            if (credential != null) {
                signInWithPhoneCredential(credential);
            }
        }
    }

    @Override
    protected void setUpViews() {
        // Firebase and the phone number are set before the views because sendVerificationCode at
        // the end of this method uses both.
        firebaseAuth = FirebaseAuth.getInstance();
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        progressBar = findViewById(R.id.progress);
        codeInput = findViewById(R.id.input_code);
        verifyButton = findViewById(R.id.verify_button);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();

                // The code needs at least six characters after trimming, so "12345" shows the
                // error while "123456" or anything longer goes to verifyCode.
                if (TextUtils.isEmpty(code) || code.length() < 6) {
                    codeInput.setError(getString(R.string.verify_enter_code));
                    codeInput.requestFocus();
                } else {
                    verifyCode(code);
                }
            }
        });

        sendVerificationCode(phoneNumber);
    }
}
