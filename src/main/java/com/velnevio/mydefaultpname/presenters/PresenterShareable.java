/*
 * Wraps a Presenter and reads every value through its getters on each call. getDataId and
 * getDataType give the presenter id and "PresenterData", the same type string that
 * Presenter.toggleBookmark puts on its sync records.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import com.bumptech.glide.d_2;

/**
 * Builds the share email for one speaker: the event name and the speaker's name as the subject,
 * and the speaker's name, position, organization and place as the body.
 */
public class PresenterShareable extends ShareableImpl {

    private final Presenter presenter;

    public PresenterShareable(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getEmailBody() {
        // Suppose name "Name", position "Chair", an organization d_2.y rejects, and place "Austin,
        // TX". The result is <body><p><b>Name</b><br/>Chair<br/>Austin, TX</p></body>.
        String bodyText = "<body><p><b>" + presenter.getPresenterFullName() + "</b>";
        if (d_2.y(presenter.getPresenterPosition())) {
            bodyText = bodyText + "<br/>" + presenter.getPresenterPosition();
        }
        if (d_2.y(presenter.getPresenterOrganization())) {
            bodyText = bodyText + "<br/>" + presenter.getPresenterOrganization();
        }
        if (d_2.y(presenter.getCityState())) {
            bodyText = bodyText + "<br/>" + presenter.getCityState();
        }
        return bodyText + "</p></body>";
    }

    @Override
    public String getEmailSubject() {
        // The conference is not kept when a presenter is handed on in a bundle.
        if (presenter.conference == null) {
            return presenter.getPresenterFullName();
        }
        // For example, event "Summit" and speaker "Name" give "Summit - Name". Without a
        // conference the subject is the name alone.
        return presenter.conference.getApp().getEventName() + " - " + presenter.getPresenterFullName();
    }

    @Override
    public String getDataId() {
        return presenter.getId();
    }

    @Override
    public String getDataType() {
        return "PresenterData";
    }
}
