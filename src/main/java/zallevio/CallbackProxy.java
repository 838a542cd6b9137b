/*
 * Callback implementation that returns the remote field as its binder, which is null until
 * assigned.
 */
package zallevio;

import android.os.IBinder;

public final class CallbackProxy implements IZalleVioRestrictionsBackportCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
