/*
 * Decides for each list row whether the audio icon shows, reading the current account and config
 * from EventScribeApplication on every bind. The conditions are evaluated in order and stop at the
 * first failure, so the null checks on the id, account, config and speaker list guard the format,
 * access and unlock calls after them.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;

import access.AccessChecker;
import app.binding.ViewBinder;

/**
 * Binds the audio icon of a presentation row in the browse-by-day lists: shown when the slides
 * carry audio (slide format "3" and a speaker with slide audio) and the account may open them
 * (its access level reaches the slide level and it holds the unlock code).
 */
public final class PresentationTracker implements ViewBinder {

    @Override
    public final void bind(View view, Object item, int position) {
        PresentationData data = (PresentationData) item;
        AccountDetails account = EventScribeApplication.getAccountDetails();
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        boolean audio = false;
        if (data.getId() != null && account != null && config != null && "3".equals(config.getSlideFmt())
                && data.getSlideSpeakerData() != null
                && AccessChecker.hasAccessLevel(account.getAccountAccessLevel(), config.getSlideAccessLevel())
                && data.userHasCorrectUnlockCode()) {
            // One speaker with getSlidesAudio() == 1 is enough and ends the loop; an empty speaker
            // list leaves the icon hidden.
            for (SlideSpeakerData speaker : data.getSlideSpeakerData()) {
                if (speaker.getSlidesAudio() == 1) {
                    audio = true;
                    break;
                }
            }
        }
        // The visibility is always set, so a recycled row that showed the icon earlier is hidden
        // again.
        view.setVisibility(audio ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bound(View view) {
    }
}
