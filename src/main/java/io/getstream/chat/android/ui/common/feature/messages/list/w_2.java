/*
 * Wraps a Flow with a variant number; collect throws UnsupportedOperationException for every
 * variant and never reads the wrapped flow.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class w_2 implements Flow {

    public final Flow c;
    public final int b;

    public w_2(Flow source, int variant) {
        this.b = variant;
        this.c = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Only variant 0 has its own message; every other value, such as 1, takes the default one.
        switch (this.b) {
            case 0:
                throw new UnsupportedOperationException("Stream message list collector v_2: library internals");
            default:
                throw new UnsupportedOperationException("Stream message list collector x_2: library internals");
        }
    }

}
