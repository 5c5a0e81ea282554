/*
 * Stand-in for Firebase Auth's PhoneAuthProvider. There is no SMS service: verifyPhoneNumber draws a
 * random 6-digit code for an E.164 number, keeps it in this stand-in's own state under a new
 * verification id, and reports onCodeSent. The code is readable only from that state: readSms is the
 * phone's inbox, for a test to read as a user reads the SMS. No Firebase, no network.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();
    /** Verification id -> the code sent for it. */
    private static final Map<String, String> sessions = new HashMap<>();
    /** Phone number -> last code sent to it. */
    private static final Map<String, String> inbox = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    /**
     * timeout and unit are ignored. The library reports onCodeAutoRetrievalTimeOut once the
     * timeout passes, and may call onVerificationCompleted by itself through instant verification
     * or auto-retrieval; this stub does neither.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseException(
                            "The format of the phone number provided is incorrect: " + phoneNumber));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        synchronized (sessions) {
            sessions.put(verificationId, code);
            inbox.put(phoneNumber, code);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The last code "sent" by SMS to this number, or null. */
    public static String readSms(String phoneNumber) {
        synchronized (sessions) {
            return inbox.get(phoneNumber);
        }
    }

    /** Whether the credential's code is the one sent for its verification id. */
    static boolean checkCredential(PhoneAuthCredential credential) {
        synchronized (sessions) {
            String code = sessions.get(credential.getVerificationId());
            return code != null && code.equals(credential.getSmsCode());
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Handed out with each sent code, for a resend. */
    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
