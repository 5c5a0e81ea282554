/*
 * Stand-in for Firebase Auth's PhoneAuthCredential: a verification id and the SMS code typed for it.
 * No Firebase, no network.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
