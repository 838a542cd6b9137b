/*
 * Maps a stored name to a File: null or empty gives null, a name starting with file: is parsed as
 * a URI, and anything else is used as a plain path.
 */
package media;

import android.net.Uri;

import java.io.File;

/**
 * Turns a stored file name (a path or a file:// address) into a File.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static File getFile(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (name.startsWith("file:")) {
            String path = Uri.parse(name).getPath();
            return path == null ? null : new File(path);
        }
        return new File(name);
    }
}
