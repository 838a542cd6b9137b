/*
 * Builds the HTML share email of a presentation from the Presentation, its presenter list and a
 * title formatter. The subject is the formatted number and title, and the body repeats it as its
 * bold first line. Each later part is added only when d_2.y accepts its value, so missing data
 * drops a line instead of leaving an empty one. SlideShareable extends this body by inserting text
 * before its closing tags.
 */
package com.velnevio.mydefaultpname.presentations;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.List;

/**
 * Builds the share email for one presentation: its numbered title, its presenters, when and where
 * it takes place, and its short link unless the event suppresses share links.
 */
public class PresentationShareable extends ShareableImpl {

    private final Presentation presentation;
    private final List<PresenterData> presenters;
    private final PresentationTitleFormatter titleFormatter;
    private final boolean suppressShareUrl;

    public PresentationShareable(Presentation presentation, List<PresenterData> presenters,
            PresentationTitleFormatter titleFormatter, boolean suppressShareUrl) {
        this.presentation = presentation;
        this.presenters = presenters;
        this.titleFormatter = titleFormatter;
        this.suppressShareUrl = suppressShareUrl;
    }

    @Override
    public String getEmailBody() {
        StringBuilder body = new StringBuilder("<body><p><b>").append(getEmailSubject()).append("</b>");
        // A null presenter list is allowed and adds no names; each accepted name gets its own
        // line.
        if (presenters != null) {
            for (PresenterData presenter : presenters) {
                if (d_2.y(presenter.getFulln())) {
                    body.append("<br/>").append(presenter.getFulln());
                }
            }
        }
        // Times depend on the date: a start time shows only with a date, and an end time only with
        // both. For example, a date with start "09:00" and end "10:00" gives "date 09:00 - 10:00".
        if (d_2.y(presentation.getDate())) {
            body.append("<br/><br/>").append(presentation.getDate());
            if (d_2.y(presentation.getStartTime())) {
                body.append(" ").append(presentation.getStartTime());
                if (d_2.y(presentation.getEndTime())) {
                    body.append(" - ").append(presentation.getEndTime());
                }
            }
        }
        if (d_2.y(presentation.getRoom())) {
            body.append("<br/>").append(presentation.getRoom());
        }
        String link = presentation.getBitly();
        // The link needs both conditions, no suppression and a short link present; otherwise the
        // body ends after the room.
        if (!suppressShareUrl && d_2.y(link)) {
            body.append("<br/><br/><a href=\"").append(link).append("\">").append(link).append("</a>");
        }
        // The closing "</p></body>" must stay the last text, because SlideShareable searches for
        // it to insert the slide section.
        return body.append("</p></body>").toString();
    }

    @Override
    public String getEmailSubject() {
        return titleFormatter.formatTitle(presentation.getNumber(), presentation.getTitle());
    }

    @Override
    public String getDataId() {
        return presentation.getId();
    }

    @Override
    public String getDataType() {
        return "PresentationData";
    }
}
