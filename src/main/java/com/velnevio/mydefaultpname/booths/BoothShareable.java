/*
 * Builds the share content for one exhibitor booth: an HTML email body, a subject, and the booth
 * ID, the fixed type name BoothData and the event ID that identify the shared item. The body opens
 * with the company display name in bold. It then adds each optional line only when its value
 * passes the d_2.y check, in a fixed order: booth number, location, phone, email, website.
 */
package com.velnevio.mydefaultpname.booths;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import location.LocationFormatter;

/**
 * Builds the share email for one exhibitor booth: the company, its booth number, city and
 * contact lines, with a subject of the event name and the company's display name.
 */
public class BoothShareable extends ShareableImpl {

    private final BoothData booth;

    public BoothShareable(BoothData booth) {
        this.booth = booth;
    }

    @Override
    public String getEmailBody() {
        // getCompanyDisplayName(false) is used for both the body and the subject, so the two name
        // the company the same way.
        String bodyText = "<body><center><p><b>" + booth.getCompanyDisplayName(false) + "</b><center>";
        if (d_2.y(booth.getCompanyBoothNumber())) {
            bodyText = bodyText + "Booth " + booth.getCompanyBoothNumber();
        }
        // City and state are merged into one formatted line before the check, so that line is kept
        // or dropped as a whole.
        String location = LocationFormatter.format(booth.getCompanyCity(), booth.getCompanyState());
        if (d_2.y(location)) {
            bodyText = bodyText + "<br/>" + location;
        }
        // Contact lines are added only when the booth has a value for them.
        if (d_2.y(booth.getCompanyTelephone())) {
            bodyText = bodyText + "<br/>" + "Phone: " + booth.getCompanyTelephone();
        }
        if (d_2.y(booth.getCompanyEmail())) {
            bodyText = bodyText + "<br/>" + "Email: " + booth.getCompanyEmail();
        }
        if (d_2.y(booth.getCompanyWebsite())) {
            bodyText = bodyText + "<br/>" + booth.getCompanyWebsite();
        }
        bodyText = bodyText + "</body>";
        return bodyText;
    }

    @Override
    public String getEmailSubject() {
        return EventScribeApplication.getConfigInfo().getEventName() + " - " + booth.getCompanyDisplayName(false);
    }

    @Override
    public String getDataId() {
        return booth.getBoothID();
    }

    @Override
    public String getDataType() {
        return "BoothData";
    }

    @Override
    public String getAppEventId() {
        return booth.getAppEventID();
    }
}
