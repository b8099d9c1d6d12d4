// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth): an account as kept in
// auth.json.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubStore;

public class FirebaseUser {

    final String uid;
    final String email;
    final String password;
    final String phoneNumber;

    FirebaseUser(String uid, String email, String password, String phoneNumber) {
        this.uid = uid;
        this.email = email;
        this.password = password;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** Deletes the account. */
    public Task<Void> delete() {
        // Unlike Firebase, there is no recent sign-in check; a real delete can fail with
        // FirebaseAuthRecentLoginRequiredException.
        return StubStore.task(() -> {
            FirebaseAuth.accounts().removeIf(user -> user.uid.equals(uid));
            StubStore.save(FirebaseAuth.FILE);
            return null;
        });
    }
}
