/*
 * Receives the timer's tick counts and copies each one to the activity's progress bar. When the
 * stream completes or fails, the activity moves on to its next widget or leaves the screen.
 */
package com.velnevio.mydefaultpname.tutorial;

import rx.Subscriber;

public final class ProgressSubscriber extends Subscriber {
    public final TutorialActivity activity;

    public ProgressSubscriber(TutorialActivity tutorialActivity) {
        super();
        this.activity = tutorialActivity;
    }

    @Override
    public final void onCompleted() {
        activity.advanceOrFinish();
    }

    @Override
    public final void onError(Throwable e) {
        activity.advanceOrFinish();
    }

    @Override
    public final void onNext(Object o) {
        Long aLong = (Long) o;
        activity.progressBar.setProgress(aLong.intValue());
    }
}
