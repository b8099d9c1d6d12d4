// Not a Firebase class: the server side shared by the stand-ins for Firebase Auth, Firestore and
// Storage. Its data live in the folder named by the system property stub.data.dir (default
// stubs/data): firestore.json (documents), auth.json (accounts) and storage/<path> (files). The
// JSON files are read at their first use and written back after each change.
package com.google.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class StubStore {

    /** Dates (timestamps) are kept as ISO-8601 text; epoch milliseconds are read too. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().disableHtmlEscaping()
            .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                @Override public void write(JsonWriter out, Date date) throws IOException {
                    if (date == null) out.nullValue(); else out.value(date.toInstant().toString());
                }
                @Override public Date read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    if (token == JsonToken.NULL) { in.nextNull(); return null; }
                    if (token == JsonToken.NUMBER) return new Date(in.nextLong());
                    return Date.from(Instant.parse(in.nextString()));
                }
            }).create();

    private static final Map<String, Object> loaded = new HashMap<>();

    public static File file(String name) {
        return new File(System.getProperty("stub.data.dir", "stubs/data"), name);
    }

    /** The content of the JSON file, read at its first use; empty when the file is missing. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T load(String name, Type type, T empty) {
        Object data = loaded.get(name);
        if (data == null) {
            File file = file(name);
            if (file.isFile()) {
                try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    data = GSON.fromJson(reader, type);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            loaded.put(name, data != null ? data : empty);
        }
        return (T) loaded.get(name);
    }

    public static synchronized void save(String name) {
        File file = file(name);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(loaded.get(name), writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops what was read, so that the next use reads the data folder again. */
    public static synchronized void reset() {
        loaded.clear();
    }

    /**
     * Does the work, then completes a task with its result or its exception. As with the real
     * library, the task's listeners run later on the main thread.
     */
    public static <T> Task<T> task(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            T result;
            synchronized (StubStore.class) {
                result = work.call();
            }
            source.setResult(result);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
