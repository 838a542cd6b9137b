/*
 * Pairs a StateFlow with a variant number behind the Flow interface; collect reads only the
 * variant and throws UnsupportedOperationException in every case, never touching the state flow.
 */
package io.getstream.chat.android.ui.common.feature.messages.composer;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Like a flow wrapper that collects a state flow through a collector chosen by the variant.
 */
public final class g_2 implements kotlinx.coroutines.flow.Flow {

    public final StateFlow c;
    public final int b;

    public g_2(StateFlow source, int variant) {
        this.b = variant;
        this.c = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Variants 0 and 1 have their own messages; every other value, for example 2 or -5, takes
        // the default branch.
        switch (this.b) {
            case 0:
                throw new UnsupportedOperationException("Stream composer collector f_2: library internals");
            case 1:
                throw new UnsupportedOperationException("Stream composer collector h: library internals");
            default:
                throw new UnsupportedOperationException("Stream composer collector i_2: library internals");
        }
    }

}
