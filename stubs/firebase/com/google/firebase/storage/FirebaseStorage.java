// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage): the stored files
// are the files under the data folder's storage/ (see StubStore).
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
