/*
 * Orders AppUser or AttendeeData objects by last name with a Collator, with sortKind picking the
 * type: 0 for AppUser and any other value for AttendeeData.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.attendees.AttendeeData;

import java.text.Collator;
import java.util.Comparator;

public final class LastNameComparator implements Comparator {

    public static final int COMPARING_APP_USER = 0;
    public final int sortKind;
    /**
     * Must be set before the first compare call; both objects must be of the type that sortKind
     * selects, or the cast throws.
     */
    public Collator collator;

    public LastNameComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    @Override
    public int compare(Object o, Object o2) {
        switch (sortKind) {
            case COMPARING_APP_USER:
                AppUser p1 = (AppUser) o;
                AppUser p2 = (AppUser) o2;
                return collator.compare(p1.getLastName(), p2.getLastName());
            default:
                AttendeeData a1 = (AttendeeData) o;
                AttendeeData a2 = (AttendeeData) o2;
                return collator.compare(a1.getLastName(), a2.getLastName());
        }
    }
}
