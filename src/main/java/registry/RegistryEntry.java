/*
 * Holds a ResourceDecoder with a data class and a resource class, all three fixed at construction.
 */
package registry;

import app.resource.codec.ResourceDecoder;

public final class RegistryEntry {
   public final Class dataClass;
   public final Class resourceClass;
   public final ResourceDecoder decoder;

   public RegistryEntry(Class dataClass, Class resourceClass, ResourceDecoder decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
   }
}
