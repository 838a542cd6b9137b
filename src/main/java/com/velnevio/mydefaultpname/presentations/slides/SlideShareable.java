/*
 * Extends the presentation share email with one slide's section, built from the NotesData given.
 * It keeps its own references to the presentation and the suppress flag because the parent's
 * fields are private. Without a notes row, or when the slide number is not all digits, the body is
 * the presentation's email unchanged.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import android.text.TextUtils;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.util.List;

/**
 * Shares the slide on screen: the presentation's email, followed by the slide's number, the link
 * to the slide's PDF (unless the event suppresses share links) and the user's notes on it.
 */
public class SlideShareable extends PresentationShareable {

    private final Presentation presentation;
    private final boolean suppressShareUrl;
    private final NotesData notes;

    public SlideShareable(Presentation presentation, List<PresenterData> presenters,
            PresentationTitleFormatter titleFormatter, boolean suppressShareUrl, NotesData notes,
            boolean useAltLayout) {
        super(presentation, presenters, titleFormatter, suppressShareUrl);
        this.presentation = presentation;
        this.suppressShareUrl = suppressShareUrl;
        this.notes = notes;
    }

    @Override
    public String getEmailBody() {
        String body = super.getEmailBody();
        // Empty or non-digit numbers return before parseInt, so "12" passes but "12a" or "-3" does
        // not. A digit string beyond the int range still reaches parseInt and throws
        // NumberFormatException.
        if (notes == null || TextUtils.isEmpty(notes.getNotesSlideNumber())
                || !TextUtils.isDigitsOnly(String.valueOf(notes.getNotesSlideNumber()))) {
            return body;
        }
        int slideNumber = Integer.parseInt(notes.getNotesSlideNumber());
        StringBuilder slide = new StringBuilder("<br/><br/><b>Slide ").append(slideNumber).append("</b>");
        if (!suppressShareUrl) {
            String link = presentation.getSharePDFUrl(slideNumber);
            slide.append("<br/><a href=\"").append(link).append("\">").append(link).append("</a>");
        }
        if (d_2.y(notes.getNotesText())) {
            // The note text is HTML-escaped, so a typed "<b>" arrives in the email as visible
            // text.
            slide.append("<br/>").append(TextUtils.htmlEncode(notes.getNotesText()));
        }
        // The slide part goes inside the paragraph the presentation's email closes.
        int end = body.lastIndexOf("</p></body>");
        // For a body ending in "...</p></body>", slide 4 gives "...<br/><br/><b>Slide
        // 4</b>...</p></body>". When those tags are absent, the section is appended at the end.
        return end < 0 ? body + slide : body.substring(0, end) + slide + body.substring(end);
    }
}
