package com.velnevio.mydefaultpname.base;

import android.widget.TextView;

import app.background.LeadAccountRequest;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.GcmIntentService;
import com.velnevio.mydefaultpname.chat.BoothListEvent;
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
        // other kind expects a LeadAccountRequest, a Conference and a CallResult.
        switch (this.kind) {
            case 0:
                ((BaseActivity) this.target).updateBadge(((TextView) this.argument), (Integer) obj);
                break;
            default:
                LeadAccountRequest leadAccountRequest = (LeadAccountRequest) this.target;
                Conference conference = (Conference) this.argument;
                app.result.CallResult callResult = (app.result.CallResult) obj;
                int i = GcmIntentService.DEFAULT_ID;
                // On success the request is registered and the chat connection is opened for the
                // conference; any other result starts ExecutorHolder instead.
                if (callResult instanceof app.result.SuccessResult) {
                    app.chat.ChatRegistry.register(leadAccountRequest);
                    io.getstream.chat.android.client.q_2 client = BoothListEvent.chatClient;
                    BoothListEvent.connect(EventScribeApplication.instance, conference);
                    break;
                } else {
                    ExecutorHolder.start();
                    break;
                }
        }
    }
}
