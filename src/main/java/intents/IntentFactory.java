/*
 * newIntent and intentWithExtra both delegate to createIntent, so all three give the same explicit
 * intent. createFileName only concatenates its parts.
 */
package intents;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the explicit intents with one string extra that the screens and services start, and
 * joined file names.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    public static Intent createIntent(Context context, Class<?> target, String key, String value) {
        Intent intent = new Intent(context, target);
        // A null value is stored as a null string extra under key.
        intent.putExtra(key, value);
        return intent;
    }

    public static Intent newIntent(Context context, Class<?> target, String key, String value) {
        return createIntent(context, target, key, value);
    }

    public static Intent intentWithExtra(Context context, Class<?> target, String key, String value) {
        return createIntent(context, target, key, value);
    }

    public static String createFileName(String prefix, String stamp, String suffix) {
        // Example: prefix "img_", stamp "1700" and suffix ".jpg" give "img_1700.jpg". A null part
        // becomes the text "null".
        return prefix + stamp + suffix;
    }
}
