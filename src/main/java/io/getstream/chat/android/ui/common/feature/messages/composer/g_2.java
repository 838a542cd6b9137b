package io.getstream.chat.android.ui.common.feature.messages.composer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.c0_2;

/**
 * Like a flow wrapper that collects source.b, not the source itself, through a collector chosen by
 * the variant.
 */
public final class g_2 implements kotlinx.coroutines.flow.e_2 {

    public final c0_2 c;
    public final int b;

    public g_2(c0_2 source, int variant) {
        this.b = variant;
        this.c = source;
    }

    @Override
    public final Object a(kotlinx.coroutines.flow.f_2 collector, Continuation continuation) {
        int i = this.b;
        c0_2 source = this.c;
        switch (i) {
            case 0:
                f_2 firstCollector = new f_2(collector);
                // Collection runs on the inner flow b of the c0_2.
                Object firstResult = source.b.a(firstCollector, continuation);
                // A suspension marker is returned as is. Completion returns Unit.
                return firstResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? firstResult : Unit.INSTANCE;
            case 1:
                h secondCollector = new h(collector);
                Object secondResult = source.b.a(secondCollector, continuation);
                return secondResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? secondResult : Unit.INSTANCE;
            default:
                i_2 defaultCollector = new i_2(collector);
                Object defaultResult = source.b.a(defaultCollector, continuation);
                return defaultResult == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? defaultResult : Unit.INSTANCE;
        }
    }

}
