// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth): what signInWithCredential takes.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
