// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage): a path among the
// stored files.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;
import com.google.firebase.StubStore;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the stored file into destinationFile; fails when there is no file at this path. */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(StubStore.task(() -> {
            File stored = StubStore.file("storage/" + path);
            if (!stored.isFile()) throw new FirebaseException("Object does not exist at location: " + path);
            Files.copy(stored.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask.TaskSnapshot();
        }));
    }
}
