package com.velnevio.mydefaultpname.base;

import android.widget.TextView;

import com.velnevio.mydefaultpname.conference.Conference;

import app.pool.ExecutorHolder;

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
        // kind 0 expects a BaseActivity target, a TextView argument and an Integer value; any
        // other kind expects a push message (RemoteMessage), a Conference and a chat Result.
        switch (this.kind) {
            case 0:
                ((BaseActivity) this.target).updateBadge(((TextView) this.argument), (Integer) obj);
                break;
            default:
                com.google.firebase.messaging.RemoteMessage message = (com.google.firebase.messaging.RemoteMessage) this.target;
                Conference conference = (Conference) this.argument;
                io.getstream.result.Result callResult = (io.getstream.result.Result) obj;
                // On success the push that came before the chat client was built is handed to it
                // again, now that the conference's chat user is connected; any other result starts
                // ExecutorHolder instead.
                if (callResult instanceof io.getstream.result.Result.Success) {
                    push.PushDelegate.handleRemoteMessage(message);
                    break;
                } else {
                    ExecutorHolder.start();
                    break;
                }
        }
    }
}
