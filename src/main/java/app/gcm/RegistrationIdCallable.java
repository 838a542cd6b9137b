/*
 * Returns a string by mode: mode 0 passes the value prefixed with the literal gcmRegistrationId to
 * g_2.r, and any other mode returns the value, with null turned into an empty string.
 */
package app.gcm;

import android.support.v4.media.session.g_2;

import java.util.concurrent.Callable;

public final class RegistrationIdCallable implements Callable {
    public final String value;
    public final int mode;

    public RegistrationIdCallable(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    public final Object call() {
        switch (this.mode) {
            case 0:
                return g_2.r("gcmRegistrationId" + this.value);
            default:
                String str = this.value;
                return str == null ? "" : str;
        }
    }
}
