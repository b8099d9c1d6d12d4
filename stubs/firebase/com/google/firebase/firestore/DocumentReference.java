// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.StubStore;
import com.google.gson.JsonObject;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return StubStore.task(() -> new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), FirebaseFirestore.documents().get(path)));
    }

    /** Replaces the document's fields with the given map. */
    public Task<Void> set(Object data) {
        // Only a Map is accepted here, while Firestore also takes a plain object; an object that
        // is not a Map fails the cast and so fails the task.
        return StubStore.task(() -> write(fields((Map<?, ?>) data)));
    }

    /** Changes the given fields of an existing document. */
    public Task<Void> update(Map<String, Object> data) {
        return StubStore.task(() -> {
            JsonObject old = FirebaseFirestore.documents().get(path);
            if (old == null) throw new FirebaseException("NOT_FOUND: No document to update: " + path);
            JsonObject doc = old.deepCopy();
            // Keys become top-level names here, while Firestore reads a dotted key such as "a.b"
            // as a nested field path.
            fields(data).entrySet().forEach(field -> doc.add(field.getKey(), field.getValue()));
            return write(doc);
        });
    }

    public Task<Void> delete() {
        return StubStore.task(() -> write(null));
    }

    private Void write(JsonObject fields) {
        if (fields == null) FirebaseFirestore.documents().remove(path);
        else FirebaseFirestore.documents().put(path, fields);
        StubStore.save(FirebaseFirestore.FILE);
        return null;
    }

    /** The map as JSON; FieldValue.serverTimestamp() becomes the time of the write. */
    private static JsonObject fields(Map<?, ?> data) {
        Date now = new Date();
        Map<Object, Object> values = new LinkedHashMap<>(data);
        values.replaceAll((key, value) -> value instanceof FieldValue ? now : value);
        return StubStore.GSON.toJsonTree(values).getAsJsonObject();
    }
}
