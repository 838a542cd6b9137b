/*
 * Sends an HTML email built from the row's shareable recipients, subject, body and file when a
 * linked person is set. Otherwise it passes action "37" to the navigator, and does nothing if that
 * is null too.
 */
package app.menu3;

import android.view.View;

import app.util3.ColorParser;

/** Email Share click handler — sends the shareable email, or hands action "37" to the navigator. */
public final class EmailShareClickListener implements View.OnClickListener {
    public final SecondaryMenuItem host;

    public EmailShareClickListener(SecondaryMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = host;
        // The test is on linkData, but every email field is read from shareable, so shareable must
        // be non-null whenever linkData is.
        if (h.linkData != null) {
            ColorParser.Companion.sendHtmlEmail(
                    v.getContext(),
                    h.shareable.getEmailsTo(),
                    h.shareable.getEmailSubject(),
                    h.shareable.getEmailBody(),
                    h.shareable.getShareFile());
        } else if (h.navigator != null) {
            h.navigator.handle("37");
        }
    }
}
