/*
 * Drives a sponsor screen's progress bar from a stream of Long ticks and moves to the next widget
 * when the stream ends. Completion and error both call showNextWidget, so a failing timer still
 * advances the screen.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import rx.Subscriber;

public final class SponsorScreenProgressSubscriber extends Subscriber<Long> {

    public final SponsorScreenActivity activity;

    public SponsorScreenProgressSubscriber(SponsorScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        SponsorScreenActivity.showNextWidget(activity);
    }

    @Override
    public final void onError(Throwable e) {
        SponsorScreenActivity.showNextWidget(activity);
    }

    @Override
    public final void onNext(Long progress) {
        // intValue drops the high bits, so a tick beyond int range wraps around.
        activity.progressBar.setProgress(progress.intValue());
    }
}
