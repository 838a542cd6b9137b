package io.getstream.chat.android.ui.common.feature.messages.list;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Delegates collection to a single source through a collector chosen by the variant. 0 selects
 * v_2, and any other value selects x_2.
 */
public final class w_2 implements kotlinx.coroutines.flow.e_2 {

    public final kotlinx.coroutines.flow.internal.h c;
    public final int b;

    public w_2(kotlinx.coroutines.flow.internal.h source, int variant) {
        this.b = variant;
        this.c = source;
    }

    @Override
    public final Object a(kotlinx.coroutines.flow.f_2 collector, Continuation continuation) {
        Object obj;
        int i = this.b;
        kotlinx.coroutines.flow.internal.h delegate = c;
        switch (i) {
            case 0:
                v_2 firstCollector = new v_2(collector);
                // A suspension marker is returned unchanged so the caller suspends. Other results
                // become Unit.
                obj = delegate.a(firstCollector, continuation);
                if (obj != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    obj = Unit.INSTANCE;
                }
                return obj;
            default:
                x_2 defaultCollector = new x_2(collector);
                obj = delegate.a(defaultCollector, continuation);
                if (obj != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    obj = Unit.INSTANCE;
                }
                return obj;
        }
    }

}
