package storage;

import android.content.Context;

/** A file in the app's private storage, named fileName. */
public final class FileStore {
    public final Context context;
    public final String fileName;

    public FileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
