/*
 * Wraps a non-null object as a cache Key. The digest is fed the bytes of its toString in Key's
 * CHARSET, while equality and hash follow the wrapped object's own equals and hashCode.
 */
package cache.key;

import checks.NullChecks;

import java.security.MessageDigest;

import app.resource.codec.Key;

public final class ObjectKey implements Key {
  public final Object value;


  public ObjectKey(Object value) {
    NullChecks.checkNotNull(value, "Argument must not be null");
    this.value = value;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Two values with equal toString text produce the same digest, even when their equals says
    // they differ.
    messageDigest.update(value.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;

      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{"
        + "object=" + value
        + '}';
  }
}
