package io.getstream.chat.android.ui.common.feature.messages.list;

import io.getstream.chat.android.models.Channel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Combines several flows into one and emits into the given collector.
 */
public final class t_2 implements kotlinx.coroutines.flow.e_2 {

    public final kotlinx.coroutines.flow.e_2[] c;
    public final y e;
    public final Object f;
    public final int b;

    /**
     * The argument must be a Channel when the variant is 0 and a String otherwise. The cast fails
     * on a mismatch.
     */
    public t_2(kotlinx.coroutines.flow.e_2[] flows, y controller, Object argument, int variant) {
        this.b = variant;
        this.c = flows;
        this.e = controller;
        this.f = argument;
    }

    @Override
    public final Object a(kotlinx.coroutines.flow.f_2 collector, Continuation continuation) {
        Object result;
        int i = this.b;
        kotlinx.coroutines.flow.e_2[] flows = this.c;
        switch (i) {
            case 0:
                // Both variants combine the same flow array. They differ in the combining step and
                // in the argument type.
                s_2 listCombiner = new s_2(flows, 0);
                kotlinx.coroutines.flow.e_2[] sources = this.c;
                MessageListController$observeMessagesListState$lambda$10$$inlined$combine$1$3 listCombiner2 = new MessageListController$observeMessagesListState$lambda$10$$inlined$combine$1$3(null, this.e, (Channel) this.f);
                result = kotlinx.coroutines.flow.internal.b_2.a(sources, listCombiner, listCombiner2, collector, continuation);
                // A suspension marker passes through unchanged. Completion yields Unit.
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                break;
            default:
                s_2 listCombiner3 = new s_2(flows, 1);
                kotlinx.coroutines.flow.e_2[] sources2 = this.c;
                MessageListController$observeThreadMessagesState$1$invokeSuspend$$inlined$combine$1$3
                        listCombiner4 = new MessageListController$observeThreadMessagesState$1$invokeSuspend$$inlined$combine$1$3(null, this.e, (String) this.f);
                result = kotlinx.coroutines.flow.internal.b_2.a(sources2, listCombiner3, listCombiner4, collector, continuation);
                if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    result = Unit.INSTANCE;
                }
                break;
        }
        return result;
    }

}
