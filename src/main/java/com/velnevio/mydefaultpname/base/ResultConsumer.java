package com.velnevio.mydefaultpname.base;

import android.widget.TextView;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer {

    public final Object target;
    public final Object argument;
    public final int kind;

    public ResultConsumer(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        // kind 0 expects a BaseActivity target, a TextView argument and an Integer value; the other
        // kind, the chat SDK's connect result, is not created by the app.
        switch (this.kind) {
            case 0:
                ((BaseActivity) this.target).updateBadge(((TextView) this.argument), (Integer) obj);
                break;
            default:
                throw new UnsupportedOperationException("ResultConsumer chat connect result: library internals");
        }
    }
}
