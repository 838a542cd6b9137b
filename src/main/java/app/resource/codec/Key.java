/*
 * Contract for cache keys that write themselves into a MessageDigest. It redeclares equals and
 * hashCode, and CHARSET fixes UTF-8 as the charset constant.
 */
package app.resource.codec;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);

    @Override // java.lang.Object
    boolean equals(Object obj);

    @Override // java.lang.Object
    int hashCode();
}
