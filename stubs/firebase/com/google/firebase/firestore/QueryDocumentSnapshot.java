// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (firebase-firestore): a
// document found by a query, so it always exists.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, JsonObject data) {
        super(id, data);
    }
}
