package registry;

import app.resource.codec.ResourceEncoder2;

/**
 * Associates a class with the ResourceEncoder2 registered for it.
 */
public final class TypeEntry {
   public final Class type;
   public final ResourceEncoder2 decoder;

   public TypeEntry(Class type, final ResourceEncoder2 decoder) {
      this.type = type;
      this.decoder = decoder;
   }
}
