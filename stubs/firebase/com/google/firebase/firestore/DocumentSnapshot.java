// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore): a document as
// read; toObject gives null for a missing document.
package com.google.firebase.firestore;

import com.google.firebase.StubStore;
import com.google.gson.JsonObject;

public class DocumentSnapshot {

    private final String id;
    private final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** The fields copied by name into a new instance of the class (no-argument constructor). */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : StubStore.GSON.fromJson(data, valueType);
    }
}
