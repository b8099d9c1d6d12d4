// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (firebase-auth):
// a wrong password, SMS code or phone number.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
