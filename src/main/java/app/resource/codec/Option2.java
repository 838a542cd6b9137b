package app.resource.codec;

import android.text.TextUtils;

import app.chat2.ActivityInjector;
import app.menu3.TextUtil;

/**
 * A typed option identified by a string key.
 *
 * @param <T> The type of the property that this option represents.
 */
public final class Option2<T> {

    public static final ActivityInjector DEFAULT_UPDATER = new ActivityInjector(14);
    public final T value;
    public final OptionUpdater<T> updater;
    public final String key;

    /**
     * Filled lazily with the key's bytes by EncodeOptions. Volatile makes the array visible across
     * threads. A race only computes the same bytes twice.
     */
    public volatile byte[] cachedKeyBytes;

    public Option2(String key, T value, OptionUpdater<T> updater) {
        // A null or empty key is rejected at construction.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * Creates a new {@link Option2} for the given key.
     *
     * @param value The value to use if no other values are set.
     * @param key  A non-null, non-empty key to differentiate this option from other options.
     */
    public static <T> Option2<T> of(T value, String key) {
        return new Option2<>(key, value, (OptionUpdater<T>) (OptionUpdater) DEFAULT_UPDATER);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        // Equality and hash use only the key. Options with the same key but different defaults or
        // updaters count as the same option.
        if (o instanceof Option2) {
            Option2<?> option = (Option2) o;
            return this.key.equals(option.key);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("Option{key='");
        return TextUtil.appendStrings(sb, this.key, "'}");
    }

}
