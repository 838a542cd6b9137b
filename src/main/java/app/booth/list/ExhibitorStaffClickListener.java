package app.booth.list;

import android.view.View;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.c_2;

import app.person.PersonProfile;
import app.images.ImageLoaderFactory;
import app.menu3.ConferenceMenuItem;

/**
 * {@link View.OnClickListener} for staff contact actions in {@link ExhibitorStaffDisplayActivity}:
 * kind 0 sends a question, any other kind sends an information request.
 */
public final class ExhibitorStaffClickListener implements View.OnClickListener {
    /**
     * 0 selects sendQuestion. Every other value, including negative ones, selects
     * sendInformationRequest.
     */
    public final int kind;
    public final PersonProfile person;
    public final ExhibitorStaffDisplayActivity activity;

    public ExhibitorStaffClickListener(
            PersonProfile person, ExhibitorStaffDisplayActivity activity, int kind) {
        this.kind = kind;
        this.person = person;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ImageLoaderFactory.getLoader(0);
                c_2 options = new c_2();
                options.f = ImageScaleType.EXACTLY;
                options.d = true;

                // The account comes from the host activity when the click happens, not when the
                // listener is created.
                ConferenceMenuItem.sendQuestion(this.person, v.getContext(), this.activity.getAccount());
                break;
            }

            default: {
                ImageLoaderFactory.getLoader(0);
                c_2 options = new c_2();
                options.f = ImageScaleType.EXACTLY;
                options.d = true;

                ConferenceMenuItem.sendInformationRequest(this.person, v.getContext(), this.activity.getAccount());
            }
        }
    }
}
