/*
 * Wraps a Flow together with a variant number as another Flow; collecting it never emits anything,
 * because collect throws UnsupportedOperationException for every variant and only the message
 * depends on the variant.
 */
package io.getstream.chat.android.state.extensions;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class b_2 implements Flow {

    public final Flow c;
    public final int b;

    public b_2(Flow source, int variant) {
        this.b = variant;
        this.c = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Variants 0, 1 and 2 each get their own message; any other value, such as 3 or -1, falls
        // to the default message.
        switch (this.b) {
            case 0:
                throw new UnsupportedOperationException("Stream state collector a_2: library internals");
            case 1:
                throw new UnsupportedOperationException("Stream thread state collector: library internals");
            case 2:
                throw new UnsupportedOperationException("Stream composer collector j_2: library internals");
            default:
                throw new UnsupportedOperationException("kotlinx flow collector u_2: library internals");
        }
    }

}
