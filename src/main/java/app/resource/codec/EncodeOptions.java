/*
 * Ordered map from option to value that serves as a cache key. Equality and hash come straight
 * from the map. The disk key is built by having each option's updater feed its key bytes and value
 * into a MessageDigest in map order. Lookups fall back to the option's own default value.
 */
package app.resource.codec;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class EncodeOptions implements Key {

    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @Override
    public void updateDiskCacheKey( MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            Option2<?> option = (Option2) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            OptionUpdater updater = option.updater;
            // Key bytes are encoded as UTF-8 once and stored on the option, so later digests reuse
            // them.
            if (option.cachedKeyBytes == null) {
                option.cachedKeyBytes = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.cachedKeyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals( Object obj) {
        if (obj instanceof EncodeOptions) {
            EncodeOptions other = (EncodeOptions) obj;
            return this.values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    public String toString() {
        return "Options{values=" + this.values + '}';
    }

    /**
     * @param <T> The type of the option value.
     * @return This or the default value if this does not contain a value for the given option.
     */
    public <T> T getValue( Option2<T> option) {
        // containsKey is checked first, so an explicitly stored null comes back as null instead of
        // the default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.value;
    }
}
