/*
 * Stand-in for Firebase Auth's AuthResult: a completed sign-in. No Firebase, no network.
 */
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
