// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth): phone number
// verification. The six-digit SMS code is "sent" by writing it to the log (tag AuthStub) and
// kept in lastSmsCode for the phone driver.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.firebase.FirebaseException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    /** Stand-in only: the last SMS code sent. */
    public static volatile String lastSmsCode;

    /** The codes sent, by verification id. */
    static final Map<String, PhoneAuthCredential> sent = new ConcurrentHashMap<>();

    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode, null);
    }

    /** Sends a code to the number (E.164, e.g. +8201012345678); the callbacks run on the main thread. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+[0-9]+")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("The phone number is invalid: " + phoneNumber)));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(verificationId, new PhoneAuthCredential(verificationId, code, phoneNumber));
        lastSmsCode = code;
        Log.i(FirebaseAuth.TAG, "SMS to " + phoneNumber + ": verification code " + code);
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Handed to onCodeSent (for sending the code again); the app only keeps it. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
