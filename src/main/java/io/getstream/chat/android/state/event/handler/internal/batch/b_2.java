/*
 * Holds one static atomic counter, starting at zero, shared across threads.
 */
package io.getstream.chat.android.state.event.handler.internal.batch;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class b_2 {

    public static final AtomicInteger a = new AtomicInteger(0);

}
