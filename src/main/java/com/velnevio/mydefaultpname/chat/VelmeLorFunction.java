/*
 * The value passed to apply is ignored. The count is always read fresh from the database, for the
 * event of the activity held in target.
 */
package com.velnevio.mydefaultpname.chat;

import android.content.Context;

import com.velnevio.mydefaultpname.base.BaseActivity;

import app.menu.DatabaseHelper;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps the end of a push-message download (BrickWallActivity, kind 4) to the number of unviewed
 * messages of the activity's event, which becomes the launcher badge count.
 */
public final class VelmeLorFunction implements Function {
    public final Object target;
    public final int kind;

    public VelmeLorFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object downloaded) {
        // The cast throws when target is not a BaseActivity.
        BaseActivity activity = (BaseActivity) this.target;
        // The count is taken for the conference's event id, so it covers only that event.
        return new DatabaseHelper((Context) activity, 25).countUnviewed(activity.getConference().getEventId());
    }
}
