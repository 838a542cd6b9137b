/*
 * Pairs a data class with a ResourceEncoder; both fields are fixed at construction.
 */
package registry;

import app.resource.codec.ResourceEncoder;

public final class RegistryPair {
   public final Class dataClass;
   public final ResourceEncoder encoder;

   public RegistryPair(Class dataClass, ResourceEncoder encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
   }
}
