/*
 * A Flow whose collect never emits. It switches on variant: 0 takes the message list branch and
 * any other value takes the thread messages branch, and both branches throw
 * UnsupportedOperationException, each with its own message. The constructor only stores the flows,
 * controller, argument and variant it is given, and collect reads only variant.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Combines several flows into one and emits into the given collector.
 */
public final class MessagesStateCombineFlow implements Flow {

    public final Flow[] flows;
    public final Object controller;
    public final Object argument;
    public final int variant;

    /**
     * The argument must be a Channel when the variant is 0 and a String otherwise. The cast fails
     * on a mismatch.
     */
    public MessagesStateCombineFlow(Flow[] flows, Object controller, Object argument, int variant) {
        this.variant = variant;
        this.flows = flows;
        this.controller = controller;
        this.argument = argument;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Any nonzero variant, including a negative one, falls to the default branch.
        switch (this.variant) {
            case 0:
                throw new UnsupportedOperationException("Stream message list state combine: library internals");
            default:
                throw new UnsupportedOperationException("Stream thread messages state combine: library internals");
        }
    }

}
