/*
 * Holds a payload with a key and label and opens it as a stream whose source depends on kind.
 */
package common;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

public final class InputSource2 {

   public InputSource2(final String key, final String label, final Serializable payload, final int kind) {

    this.kind = kind;
       this.key = key;
       this.label = label;
    this.payload = payload;
   }

   // Kind 0 reads from a byte array payload, any other kind from a file payload.
   public final InputStream openStream() {
       switch (kind) {
           case 0: {
               final byte[] payload = (byte[]) this.payload;
               // A null or empty array yields null rather than an empty stream, so callers must
               // check for null.
               final boolean empty = payload == null || payload.length == 0;
               return empty ? null : new ByteArrayInputStream(payload);
           }

           default:
               // For any kind other than 0 the payload must be a File, or this cast fails.
               final File file = (File) this.payload;
               FileInputStream stream = null;
               // A missing path, a directory or a failed open all yield null; the caller owns and
               // closes any stream returned.
               if (file.exists() && file.isFile())
                   try {
                       stream = new FileInputStream(file);
                   } catch (FileNotFoundException exception) {

                   }
               return stream;
       }
   }

    public final int kind;
   public final String key;
   public final String label;
    public final Serializable payload;

}
