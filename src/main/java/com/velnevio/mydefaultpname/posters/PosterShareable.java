/*
 * Builds the HTML body, subject and identity of a poster's share email from one PosterData. The
 * body is a bold line with the number and title, then a line with the presenter's name. When
 * suppressShareUrl is false, a link to the normal-quality poster file follows. getDataId and
 * getDataType name what was shared.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

/**
 * Builds the share email for one poster: its number and title, its presenter, and the link to
 * the poster image unless the event suppresses share links.
 */
public class PosterShareable extends ShareableImpl {

    private final PosterData poster;
    private final boolean suppressShareUrl;

    public PosterShareable(PosterData poster, boolean suppressShareUrl) {
        this.poster = poster;
        this.suppressShareUrl = suppressShareUrl;
    }

    @Override
    public String getEmailBody() {
        String bodyText = "<body><p><b>" + poster.getPosterNumber() + " " + poster.getPosterTitle() + "</b>"
                + "<br/>" + poster.getPosterPresenterName();
        if (!suppressShareUrl) {
            // The URL is built only when it will be shown, so a suppressed event never asks for
            // it. The same URL serves as both the href and the link text.
            String url = poster.getFilenameURL(EventScribeApplication.getConfigInfo(), null,
                    PosterData.NORMAL_QUALITY_POSTER, false);
            bodyText = bodyText + "<br/><br/><a href=\"" + url + "\">" + url + "</a>";
        }
        return bodyText + "</p></body>";
    }

    @Override
    public String getEmailSubject() {
        return poster.getPosterTitle();
    }

    @Override
    public String getDataId() {
        return poster.getId();
    }

    @Override
    public String getDataType() {
        return "PosterData";
    }
}
