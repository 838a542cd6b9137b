/*
 * Starts a lead push for the item's conference unless one is already running. While one is
 * running, a tap opens a PopupActivity with a please-wait message. Otherwise it enqueues
 * event-info work, posts a LeadPushEvent for the event id and starts the conference download, in
 * that order.
 */
package app.menu3;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.SpannableUtils;
import android.view.View;

import app.model.LeadPushEvent;
import app.navigation.AppNavigator;
import org.greenrobot.eventbus.EventBus;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.popups.PopupActivity;

public final class LeadPushClickListener implements View.OnClickListener {
    
    public final PresenterMenuItem owner;

    public LeadPushClickListener(PresenterMenuItem presenterMenuItem) {
        this.owner = presenterMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        if (SpannableUtils.isLeadPushRunning(context)) {
            Intent intent = PopupActivity.createIntent(context, context.getString(R.string.please_wait), context.getString(R.string.lead_pushing_alert_msg));
            // FLAG_ACTIVITY_NEW_TASK lets the popup start even when the view's context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            PresenterMenuItem owner = this.owner;
            AppNavigator.enqueueEventInfoWork(view.getContext(), owner.conference.getEventId());
            EventBus.getDefault().post(new LeadPushEvent(owner.conference.getEventId()));
            AppNavigator.downloadConferenceEvent(view.getContext(), owner.conference);
        }
    }
}
