package io.getstream.chat.android.state.extensions;

import io.getstream.chat.android.ui.common.feature.messages.list.j_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.e_2;
import kotlinx.coroutines.flow.f_2;
import kotlinx.coroutines.flow.u_2;

/**
 * Wraps a source flow so each collection passes through a collector picked by the variant. Values
 * other than 0, 1 and 2 use the default wrapper.
 */
public final class b_2 implements e_2 {

    public final e_2 c;
    public final int b;

    public b_2(e_2 source, int variant) {
        this.b = variant;
        this.c = source;
    }

    /**
     * A COROUTINE_SUSPENDED result is passed back unchanged so the caller suspends too. Any other
     * result means collection finished, and Unit is returned.
     */
    @Override
    public final Object a(f_2 collector, Continuation continuation) {
        Object obj;
        int i = this.b;
        // The same source serves every variant. Only the wrapper around the downstream collector
        // differs.
        e_2 source = this.c;
        switch (i) {
            case 0:
                a_2 wrappedCollector = new a_2(collector);
                obj = source.a(wrappedCollector, continuation);
                if (obj != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    obj = Unit.INSTANCE;
                }
                return obj;
            case 1:
                io.getstream.chat.android.state.plugin.state.channel.thread.internal.a_2 threadCollector =
                        new io.getstream.chat.android.state.plugin.state.channel.thread.internal.a_2(collector);
                obj = source.a(threadCollector, continuation);
                if (obj != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    obj = Unit.INSTANCE;
                }
                return obj;
            case 2:
                j_2 composerCollector = new j_2(collector);
                obj = source.a(composerCollector, continuation);
                if (obj != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    obj = Unit.INSTANCE;
                }
                return obj;
            default:
                u_2 collectorWrapper = new u_2(collector);
                obj = source.a(collectorWrapper, continuation);
                if (obj != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    obj = Unit.INSTANCE;
                }
                return obj;
        }
    }

}
