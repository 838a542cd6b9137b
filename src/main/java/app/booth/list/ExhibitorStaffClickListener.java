/*
 * Routes a tap to ConferenceMenuItem, passing the stored profile, the tapped view's context and a
 * conference loaded from the stored activity at the moment of the click.
 */
package app.booth.list;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.person.PersonProfile;
import app.imageloader.ImageLoaderFactory;
import app.menu3.ConferenceMenuItem;

/**
 * {@link View.OnClickListener} for staff contact actions in {@link ExhibitorStaffDisplayActivity}:
 * kind 0 sends a question, any other kind sends an information request.
 */
public final class ExhibitorStaffClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 is matched, so every other value takes the default branch.
     */
    public final int kind;
    public final PersonProfile person;
    public final BaseActivity activity;

    /**
     * Arguments arrive as person, activity, kind, an order that differs from the field
     * declarations, so callers must pass them in this order.
     */
    public ExhibitorStaffClickListener(
            PersonProfile person, BaseActivity activity, int kind) {
        this.kind = kind;
        this.person = person;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ImageLoaderFactory.create(0);
                DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                options.imageScaleType(ImageScaleType.EXACTLY);
                options.considerExifParams(true);

                // The conference is loaded from the activity on each click rather than kept in a
                // field, so each tap uses what loadConference returns at that time.
                ConferenceMenuItem.sendQuestion(this.person, v.getContext(), this.activity.loadConference());
                break;
            }

            default: {
                ImageLoaderFactory.create(0);
                DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
                options.imageScaleType(ImageScaleType.EXACTLY);
                options.considerExifParams(true);

                ConferenceMenuItem.sendInformationRequest(this.person, v.getContext(), this.activity.loadConference());
            }
        }
    }
}
