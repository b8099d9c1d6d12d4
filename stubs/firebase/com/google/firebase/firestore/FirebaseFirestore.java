// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore): the database,
// kept in the data folder's firestore.json as document path -> fields (see StubStore).
package com.google.firebase.firestore;

import com.google.firebase.StubStore;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.util.TreeMap;

public class FirebaseFirestore {

    static final String FILE = "firestore.json";
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(checkPath(collectionPath, 1));
    }

    static TreeMap<String, JsonObject> documents() {
        return StubStore.load(FILE, new TypeToken<TreeMap<String, JsonObject>>() {}.getType(), new TreeMap<>());
    }

    /** A collection path has an odd number of segments, a document path an even one; none is empty. */
    static String checkPath(String path, int parity) {
        String[] segments = path.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) throw new IllegalArgumentException("Invalid path (empty segment): " + path);
        }
        if (segments.length % 2 != parity) {
            throw new IllegalArgumentException("Invalid " + (parity == 1 ? "collection" : "document") + " reference: " + path);
        }
        return path;
    }
}
