package registry;

import app.resource.codec.Encoder;

/**
 * Associates a class with the Encoder registered for it.
 */
public final class TypeEntry {
   public final Class type;
   public final Encoder decoder;

   public TypeEntry(Class type, final Encoder decoder) {
      this.type = type;
      this.decoder = decoder;
   }
}
