/*
 * Shows an ImageView audio icon only for items that have a presentation and pass all checks: the
 * user meets the slide access level, the unlock code is correct, the slide format setting is "3",
 * and speaker data is present. Account and config come lazily from EventScribeApplication and are
 * cached in the binder's fields.
 */
package app.meeting.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;

import access.AccessChecker;
import app.binding.ViewBinder;

public final class SlideAudioIconBinder implements ViewBinder {

    /**
     * Filled on first bind and reused afterwards; while the account is null it is fetched again on
     * every bind, and the icon stays hidden.
     */
    public AccountDetails account;
    public ConfigInfo config;

    @Override
    public final void bound(View v) {
        ImageView audioIcon = (ImageView) v;
    }

    @Override
    public final void bind(View v, Object object, int position) {
        ScheduleItem item = (ScheduleItem) object;
        ImageView audioIcon = (ImageView) v;
        boolean showAudioIcon = false;
        // Items without a presentation skip every lookup and keep the icon hidden.
        if (item.hasPresentation) {
            PresentationData data = item.presentation;

            boolean hasAccess;
            boolean slideAudio = false;
            if (account == null) {
                account = EventScribeApplication.getAccountDetails();
            }
            hasAccess = account != null && AccessChecker.hasAccessLevel(account.getAccountAccessLevel(), (config == null ? (config = EventScribeApplication.getConfigInfo()): config).getSlideAccessLevel()) && data.userHasCorrectUnlockCode();

            if (hasAccess && (config == null ? (config = EventScribeApplication.getConfigInfo()): config).getSlideFmt().equals("3") && (data.getSlideSpeakerData() != null)) {
                // the last speaker's audio flag decides whether the icon shows
                for (SlideSpeakerData speaker : data.getSlideSpeakerData()) {
                    // Example: speaker flags 1 then 0 end with slideAudio false, and flags 0 then
                    // 1 end with it true. Any flag other than 1 is written back as 0.
                    if (speaker.getSlidesAudio() == 1) {
                        slideAudio = true;
                        speaker.setSlidesAudio(1);
                    } else {
                        slideAudio = false;
                        speaker.setSlidesAudio(0);
                    }
                }
            }

            showAudioIcon = slideAudio;
        }

        if (showAudioIcon) {
            audioIcon.setVisibility(View.VISIBLE);
        } else {
            audioIcon.setVisibility(View.GONE);
        }
    }
}
