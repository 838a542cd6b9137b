/*
 * PresenterDataSource.getPresenterInfo fills both collections. They start empty and the fields are
 * final, but the collections stay mutable.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.schedules.SchedulePdf;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A presentation's speakers in the schedule's order (each with its schedule role), and the handout
 * PDFs the schedule lists for them, keyed by speaker id.
 */
public final class PresenterInfo {
    public final ArrayList<PresenterData> presenters = new ArrayList<>();
    public final HashMap<String, SchedulePdf> handouts = new HashMap<>();
}
