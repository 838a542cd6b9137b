/*
 * Runs one of several deferred UI steps, chosen by kind. Each case casts target and arg to the
 * types its kind expects, so a mismatched pair throws ClassCastException, and an unknown kind
 * throws IllegalArgumentException. The steps are: leave a sync load screen, clear a repeated lead
 * rating, feed a bus scan into the task search, fill a countdown widget's scroll area, hand over
 * from a container splash, move a slideshow, and start an event download from a login page.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.container.ContainerTarget;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

import app.checkin3.ScanPayload;
import app.home.CountdownWidget;
import app.model.EventIdMessage;
import app.navigation.AppNavigator;
import app.slideshow.WebJsBridge;
import events.SlideDetailEvent;
import kotlin.jvm.internal.Ref;

/**
 * One posted step per kind; each kind fixes which target and argument it is given, and runs on
 * the thread it is posted to (mostly the UI thread).
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                // The event's data is synced: the load screen gives way to the event's home.
                JanusLoadActivity activity = (JanusLoadActivity) target;
                activity.dismissProgress();
                AppNavigator.openHome(activity);
                return;
            }
            case 12: {
                // Runs 10 ms after the finger lifts. Touching the star that was already set
                // clears the rating; the bar's change listener then sends the new value.
                Ref.FloatRef before = (Ref.FloatRef) target;
                LeadProfileActivity activity = (LeadProfileActivity) arg;
                // Say before is 3 and the third star is touched. The rating is still 3, so it
                // drops to 0 and before becomes 0. Touching the third star again keeps 3, and
                // before becomes 3.
                if (activity.leadRating.getRating() == before.element) {
                    activity.leadRating.setRating(0f);
                }
                before.element = activity.leadRating.getRating();
                return;
            }
            case 14: {
                // A scan from the bus is checked against the selected task like a scanner result
                // ("task=" and the code, the token that TaskScannerActivity posts).
                TaskSearchActivity activity = (TaskSearchActivity) target;
                Intent data = new Intent();
                // A payload text of "ABC" arrives as "task=ABC", with request code 0 and
                // RESULT_OK, the shape of a scanner reply.
                data.putExtra("SCAN_RESULT", "task=" + ((ScanPayload) arg).text);
                activity.onActivityResult(0, Activity.RESULT_OK, data);
                return;
            }
            case 23: {
                // The layout is measured now, so the body can scroll within the space it got.
                CountdownWidget widgetView = (CountdownWidget) target;
                LinearLayout scrollLayout = (LinearLayout) arg;
                HomeScreenWidget widget = widgetView.widget;
                ScrollView scrollView = new ScrollView(scrollLayout.getContext());
                // -1 is MATCH_PARENT, so the scroll view spans the width and takes exactly the
                // measured height; run before layout, that height would be 0.
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, scrollLayout.getHeight()));
                TextView body = new TextView(scrollLayout.getContext());
                if (d_2.y(widget.getTitleTextColor())) {
                    body.setTextColor(Color.parseColor(widget.getTitleTextColor()));
                }
                // A null title shows as empty text. The title is parsed as HTML either way, so
                // tags in it render as markup, and the bold option wraps it in b tags.
                String text = widget.getTitle() == null ? "" : widget.getTitle();
                body.setText(widget.isTitleBold() ? Html.fromHtml("<b>" + text + "</b>") : Html.fromHtml(text));
                // getDimension already returns pixels, so the size is set in PX to avoid scaling
                // it a second time.
                body.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        scrollLayout.getContext().getResources().getDimension(R.dimen.standard_text));
                scrollView.addView(body);
                scrollLayout.addView(scrollView);
                return;
            }
            case 27: {
                // The splash is done: open the container's screen and close the splash.
                ContainerLoadActivity activity = (ContainerLoadActivity) arg;
                ((ContainerTarget) target).launch(activity, false);
                activity.finish();
                return;
            }
            case 28: {
                SlideShowActivity activity = (SlideShowActivity) target;
                activity.goToSlide(((SlideDetailEvent) arg).c);
                return;
            }
            case 29: {
                // The login page sends the signed-in event as JSON; the screen waits, turned
                // neither way, until the event's sync posts its EventIdMessage.
                WebviewActivity activity = ((WebJsBridge) target).activity;
                String eventId;
                try {
                    // If the JSON has no eventId, or the text is not a JSON object, eventId stays
                    // null and the step returns before locking or showing anything.
                    // {"eventId":"42"} locks the orientation, shows the dialog if there is one,
                    // and starts the download for "42".
                    eventId = new JSONObject((String) arg).optString("eventId", null);
                } catch (JSONException e) {
                    eventId = null;
                }
                if (eventId == null) {
                    return;
                }
                // The orientation in use is kept in savedOrientation before the lock replaces it.
                activity.savedOrientation = activity.getRequestedOrientation();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                if (activity.progressDialog != null) {
                    activity.progressDialog.show();
                }
                AppNavigator.downloadEventInBackground(activity, eventId);
                return;
            }
            default:
                // Kind 5 (ActionDispatcher's file hand-off) lands here: nothing constructs that
                // dispatcher and its app.dispatch3.ActionHolder target is not written yet.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
