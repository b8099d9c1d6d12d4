// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth): accounts by email and
// password (or by phone number), kept in the data folder's auth.json (see StubStore); the
// signed-in user is kept in memory.
package com.google.firebase.auth;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.firebase.StubStore;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Sign-ins look up accounts in auth.json and set currentUser; sign-ups and a phone number's first
 * sign-in add an account and save the file.
 */
public class FirebaseAuth {

    static final String TAG = "AuthStub";
    static final String FILE = "auth.json";
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** The language of the mails and SMS sent; the stand-in's texts go to the log only. */
    public void setLanguageCode(String languageCode) {
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return StubStore.task(() -> {
            FirebaseUser user = find(email, null);
            if (user == null) throw new FirebaseAuthException("There is no account with this email: " + email);
            if (!user.password.equals(password)) throw new FirebaseAuthInvalidCredentialsException("The password is wrong.");
            return signIn(user);
        });
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return StubStore.task(() -> {
            if (find(email, null) != null) throw new FirebaseAuthException("The email address is already in use by another account.");
            // A taken email or a short password gives a plain FirebaseAuthException here, unlike
            // Firebase, which gives its user-collision and weak-password subclasses.
            if (password.length() < 6) throw new FirebaseAuthException("The password must be 6 characters long or more.");
            return signIn(add(email, password, null));
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return StubStore.task(() -> {
            if (find(email, null) == null) throw new FirebaseAuthException("There is no account with this email: " + email);
            // No mail is sent, unlike Firebase; the reset is only logged.
            Log.i(TAG, "password reset mail sent to " + email);
            return null;
        });
    }

    /** Signs in the phone number's account (made at its first sign-in) when the SMS code is right. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return StubStore.task(() -> {
            PhoneAuthCredential given = (PhoneAuthCredential) credential;
            PhoneAuthCredential sent = PhoneAuthProvider.sent.get(given.verificationId);
            if (sent == null || !sent.smsCode.equals(given.smsCode)) {
                throw new FirebaseAuthInvalidCredentialsException("The SMS verification code is invalid.");
            }
            FirebaseUser user = find(null, sent.phoneNumber);
            return signIn(user != null ? user : add(null, null, sent.phoneNumber));
        });
    }

    static ArrayList<FirebaseUser> accounts() {
        return StubStore.load(FILE, new TypeToken<ArrayList<FirebaseUser>>() {}.getType(), new ArrayList<>());
    }

    private static FirebaseUser find(String email, String phoneNumber) {
        for (FirebaseUser user : accounts()) {
            if (email != null ? email.equals(user.email) : phoneNumber.equals(user.phoneNumber)) return user;
        }
        return null;
    }

    private static FirebaseUser add(String email, String password, String phoneNumber) {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email, password, phoneNumber);
        accounts().add(user);
        StubStore.save(FILE);
        return user;
    }

    private AuthResult signIn(FirebaseUser user) {
        currentUser = user;
        return new AuthResult() {};
    }
}
