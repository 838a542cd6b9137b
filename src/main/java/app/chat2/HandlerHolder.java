package app.chat2;

import android.os.Handler;

/**
 * Pairs a handler with a session; pending starts false and no lock guards it.
 */
public final class HandlerHolder {
    public boolean pending;

    public final chat.ChatClient session;
    public final Handler handler;

    public HandlerHolder(Handler handler, chat.ChatClient session) {
        this.handler = handler;
        this.session = session;
    }
}
