// Stand-in for com.google.firebase.firestore.Query (firebase-firestore): the documents of a
// collection whose fields equal the given values.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final String path;
    private final List<Map.Entry<String, JsonElement>> filters;

    Query(String path, List<Map.Entry<String, JsonElement>> filters) {
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Map.Entry<String, JsonElement>> more = new ArrayList<>(filters);
        more.add(new AbstractMap.SimpleEntry<>(field, StubStore.GSON.toJsonTree(value)));
        return new Query(path, more);
    }

    public Task<QuerySnapshot> get() {
        return StubStore.task(() -> {
            List<QueryDocumentSnapshot> found = new ArrayList<>();
            String prefix = path + "/";
            for (Map.Entry<String, JsonObject> doc : FirebaseFirestore.documents().tailMap(prefix).entrySet()) {
                if (!doc.getKey().startsWith(prefix)) break;
                String id = doc.getKey().substring(prefix.length());
                if (!id.contains("/") && matches(doc.getValue())) found.add(new QueryDocumentSnapshot(id, doc.getValue()));
            }
            return new QuerySnapshot(found);
        });
    }

    private boolean matches(JsonObject fields) {
        for (Map.Entry<String, JsonElement> filter : filters) {
            // Each field is looked up by its top-level name only, while Firestore reads a dotted
            // name such as "a.b" as a nested field.
            if (!Objects.equals(fields.get(filter.getKey()), filter.getValue())) return false;
        }
        return true;
    }
}
