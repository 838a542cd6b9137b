/*
 * Builds the email subject and HTML body used to share one booth speaker's contact details. It
 * extends ShareableImpl and overrides its two text methods, both of which read the speaker and
 * booth objects given to the constructor. The body starts with the company name and, when d_2.y
 * accepts it, the booth number. It then lists name, position, organization and location, and adds
 * each phone or email line only when that value is non-empty.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;

import com.bumptech.glide.d_2;

import location.LocationFormatter;

public class BoothSpeakerShareable extends ShareableImpl {

    private BoothSpeakerData boothSpeakerData;
    private BoothData booth;
    private String eventName;

    public BoothSpeakerShareable(BoothSpeakerData boothSpeakerData, BoothData booth, String eventName) {
        this.boothSpeakerData = boothSpeakerData;
        this.booth = booth;
        this.eventName = eventName;
    }

    @Override
    public String getEmailBody() {
        // The company name is requested with false here and again in the subject, so both texts
        // show the same form of the name.
        String bodyText = "<body><center><p><b>" + booth.getCompanyDisplayName(false) + "</b><center>";
        if (d_2.y(booth.getCompanyBoothNumber())) {
            bodyText = bodyText + "Booth " + booth.getCompanyBoothNumber();
        }
        bodyText = bodyText + "<br/><br/>" + boothSpeakerData.getFullName();
        bodyText = bodyText + "<br/>" + boothSpeakerData.getPosition();
        bodyText = bodyText + "<br/>" + boothSpeakerData.getOrganization();
        bodyText = bodyText + "<br/>" + LocationFormatter.format(boothSpeakerData.getCity(), boothSpeakerData.getState()) + "<br/>";

        // getWorkPhone and getCellPhone are read with no null check, so they must return a
        // non-null string; only the email is tested for null before isEmpty.
        if (!boothSpeakerData.getWorkPhone().isEmpty()) {
            bodyText = bodyText + "<br/>" + "Work Phone: " + boothSpeakerData.getWorkPhone();
        }

        if (!boothSpeakerData.getCellPhone().isEmpty()) {
            bodyText = bodyText + "<br/>" + "Cell Phone: " + boothSpeakerData.getCellPhone();
        }

        if (boothSpeakerData.getEmail() != null && !boothSpeakerData.getEmail().isEmpty()) {
            bodyText = bodyText + "<br/>" + "Email:" + boothSpeakerData.getEmail();
        }

        bodyText = bodyText + "</body>";
        return bodyText;
    }

    @Override
    public String getEmailSubject() {
        // The subject has the form "<event> - <company>", using the eventName passed to the
        // constructor.
        return eventName + " - " + booth.getCompanyDisplayName(false);
    }
}
