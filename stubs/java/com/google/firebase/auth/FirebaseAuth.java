/*
 * Stand-in for Firebase Auth's FirebaseAuth: signs in with a phone credential when its code is the one
 * PhoneAuthProvider sent for its verification id; any other code (wrong, short or missing) fails.
 * No Firebase, no network.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (!PhoneAuthProvider.checkCredential(credential)) {
            // This is a plain FirebaseException. The library fails with
            // FirebaseAuthInvalidCredentialsException, so instanceof checks for that class never
            // match here.
            return Tasks.forException(new FirebaseException(
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        return Tasks.forResult(new AuthResult());
    }
}
