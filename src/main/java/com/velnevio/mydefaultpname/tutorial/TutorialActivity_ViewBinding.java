/*
 * Looks up the four required views of the layout by id and stores them in the activity's fields.
 * unbind clears those fields and the target once; a second call throws.
 */
package com.velnevio.mydefaultpname.tutorial;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

public class TutorialActivity_ViewBinding implements Unbinder {
    public TutorialActivity target;

    public TutorialActivity_ViewBinding(TutorialActivity tutorialActivity, View view) {
        this.target = tutorialActivity;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        tutorialActivity.indexDisplay = Utils.findRequiredViewAsType(view, R.id.current_index_tv, "field 'indexDisplay'", TextView.class);
        tutorialActivity.ad = Utils.findRequiredViewAsType(view, R.id.ad_iv, "field 'ad'", CustomRoundedImageView.class);
        tutorialActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.ad_progress, "field 'progressBar'", ProgressBar.class);
        tutorialActivity.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        TutorialActivity tutorialActivity = this.target;
        if (tutorialActivity != null) {
            this.target = null;
            tutorialActivity.indexDisplay = null;
            tutorialActivity.ad = null;
            tutorialActivity.progressBar = null;
            tutorialActivity.rootLayout = null;
            return;
        }
        // Reached only when target is already null, meaning unbind has run before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
