/*
 * Builds the email subject and HTML body used to share one booth staff member's contact details,
 * in the same layout as the speaker share. It extends ShareableImpl and overrides its two text
 * methods, both of which read the staff item and booth given to the constructor. Unlike the
 * speaker version, it builds the displayed name itself: it joins the first and last name, then
 * passes that and the suffix to g_2.m. Each phone and email line is added only when its value is
 * non-empty.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import android.support.v4.media.session.g_2;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;

import com.bumptech.glide.d_2;

import location.LocationFormatter;

public class BoothStaffShareable extends ShareableImpl {

    private BoothStaffItem boothStaffItem;
    private BoothData booth;
    private String eventName;

    public BoothStaffShareable(BoothStaffItem boothStaffItem, BoothData booth, String eventName) {
        this.boothStaffItem = boothStaffItem;
        this.booth = booth;
        this.eventName = eventName;
    }

    @Override
    public String getEmailBody() {
        String bodyText = "<body><center><p><b>" + booth.getCompanyDisplayName(false) + "</b><center>";
        if (d_2.y(booth.getCompanyBoothNumber())) {
            bodyText = bodyText + "Booth " + booth.getCompanyBoothNumber();
        }

        // The names are joined with one space, so first "A" and last "B" give "A B" before the
        // suffix step.
        String fullName = String.format("%s %s", boothStaffItem.getFirstName(), boothStaffItem.getLastName());
        // The toString of g_2.m's result replaces the joined name, and that is the name shown in
        // the body.
        fullName = g_2.m(fullName, boothStaffItem.getSuffix(), 0.0F).toString();

        bodyText = bodyText + "<br/><br/>" + fullName;
        bodyText = bodyText + "<br/>" + boothStaffItem.getPosition();
        bodyText = bodyText + "<br/>" + boothStaffItem.getOrganization();
        bodyText = bodyText + "<br/>" + LocationFormatter.format(boothStaffItem.getCity(), boothStaffItem.getState()) + "<br/>";

        // The office phone, cell phone and email getters are all read with no null check, so each
        // must return a non-null string.
        if (!boothStaffItem.getTelephoneOffice().isEmpty()) {
            bodyText = bodyText + "<br/>" + "Work Phone: " + boothStaffItem.getTelephoneOffice();
        }

        if (!boothStaffItem.getTelephoneCell().isEmpty()) {
            bodyText = bodyText + "<br/>" + "Cell Phone: " + boothStaffItem.getTelephoneCell();
        }

        if (!boothStaffItem.getEmail().isEmpty()) {
            bodyText = bodyText + "<br/>" + "Email: " + boothStaffItem.getEmail();
        }

        bodyText = bodyText + "</body>";
        return bodyText;
    }

    @Override
    public String getEmailSubject() {
        return eventName + " - " + booth.getCompanyDisplayName(false);
    }
}
