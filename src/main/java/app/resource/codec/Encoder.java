package app.resource.codec;

import java.io.File;

/**
 * Writes the resource to disk.
 */
public interface Encoder {

    /**
     * Writes the given data from the given resource to the file.
     *
     * @param data     The data to write.
     * @param file     The file to write to.
     * @param options The set of options to apply when writing the resource.
     */
    boolean encode(Object data, File file, EncodeOptions options);
}
