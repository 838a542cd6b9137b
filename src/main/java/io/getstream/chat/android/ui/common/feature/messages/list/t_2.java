package io.getstream.chat.android.ui.common.feature.messages.list;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Combines several flows into one and emits into the given collector.
 */
public final class t_2 implements Flow {

    public final Flow[] c;
    public final Object e;
    public final Object f;
    public final int b;

    /**
     * The argument must be a Channel when the variant is 0 and a String otherwise. The cast fails
     * on a mismatch.
     */
    public t_2(Flow[] flows, Object controller, Object argument, int variant) {
        this.b = variant;
        this.c = flows;
        this.e = controller;
        this.f = argument;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (this.b) {
            case 0:
                throw new UnsupportedOperationException("Stream message list state combine: library internals");
            default:
                throw new UnsupportedOperationException("Stream thread messages state combine: library internals");
        }
    }

}
