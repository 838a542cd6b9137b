/*
 * SAX handler that builds one GdprData from a consentForm element and saves it. startElement
 * creates the record stamped with the conference's event and client IDs. endElement copies each
 * child's text into a field and, when consentForm closes, stores the record through a new
 * GdprDataStore.
 */
package app.gdpr;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.gdpr.GdprData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.sql.SQLException;

import org.xml.sax.Attributes;

import access.AccessChecker;
import app.xml.BaseXmlHandler;

public final class GdprXmlHandler extends BaseXmlHandler {

    /**
     * Set on the first consentForm start; child elements are read only while it is true, which
     * also keeps gdprData non-null for them.
     */
    public boolean inConsentForm;

    public GdprData gdprData;

    public GdprXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) {
        if (localName.equals("consentForm")) {

            gdprData = new GdprData();
            gdprData.setAppEventID(conference.getEventId());
            gdprData.setAppClientID(conference.getClientId());

            inConsentForm = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        String currentValue = buffer.toString();
        // Clearing the buffer after each end tag keeps one element's text out of the next.
        buffer.setLength(0);

        if (localName.equals("consentForm")) {
            GdprDataStore store = new GdprDataStore(context);
            // store.d() runs with an empty filter before the insert; a failing create is ignored
            // silently.
            store.d(new PresentationFilter());
            try {
                store.dao.create(gdprData);
            } catch (SQLException ignored) {
            }

        } else if (inConsentForm) {
            // Get data from the form
            String trimmedValue = AccessChecker.sanitize(currentValue);
            // Known tags receive the sanitized text; for example, a tcID element sets the record's
            // id.
            if (localName.equals("tcID")) {
                gdprData.setId(trimmedValue);
            } else if (localName.equals("title")) {
                gdprData.setTitle(trimmedValue);
            } else if (localName.equals("instructions")) {
                gdprData.setInstructions(trimmedValue);
            } else if (localName.equals("buttonLabel")) {
                gdprData.setButtonLabel(trimmedValue);
            } else if (localName.equals("summary")) {
                gdprData.setSummary(trimmedValue);
            } else if (localName.equals("consentAgreement")) {
                gdprData.setConsentAgreement(trimmedValue);
            } else if (localName.equals("fullText")) {
                gdprData.setFullText(trimmedValue);
            } else if (localName.equals("labelSummary")) {
                gdprData.setLabelSummary(trimmedValue);
            } else if (localName.equals("labelFulltext")) {
                gdprData.setLabelFullText(trimmedValue);
            } else if (localName.equals("labelConsent")) {
                gdprData.setLabelConsent(trimmedValue);
            } else {
                // Any other tag goes to applyField with the raw, unsanitized text.
                applyField(gdprData, localName, currentValue);
            }
        }
    }
}
