/*
 * Maps a triple of data, resource and transcode classes to a DecodeChain, with writes locked on
 * the map. The shared default chain is one Object-to-Object step with an empty list and a
 * DefaultTranscoder(0).
 */
package registry;

import android.util.ArrayMap;

import decoding.DecodeChain;
import decoding.DecodeStep;

import keys.ClassTripleKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transcoding.DefaultTranscoder;

public final class DecoderRegistry {
   public static final DecodeChain defaultEntry;
   public final ArrayMap entries;
   public final AtomicReference pending;

   static {
      defaultEntry = new DecodeChain(Object.class, Object.class, Object.class, Collections.singletonList(new DecodeStep(Object.class, Object.class, Object.class, Collections.emptyList(), new DefaultTranscoder(0), null)), null);
   }

   public DecoderRegistry() {
      this.entries = new ArrayMap(0);
      this.pending = new AtomicReference<>();
   }

   // A missing chain is stored as the default entry.
   public final void put(Class dataClass, Class resourceClass, Class transcodeClass, DecodeChain chain) {
      // android.util.ArrayMap is not thread-safe, so any code reading entries must lock this same
      // map.
      synchronized (this.entries) {
         this.entries.put(new ClassTripleKey(dataClass, resourceClass, transcodeClass), chain == null ? defaultEntry : chain);
      }
   }
}
