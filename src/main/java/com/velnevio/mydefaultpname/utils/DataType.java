/*
 * Lists each kind of per-event data the app keeps, one constant per store; the constants hold no
 * fields or methods, so only their names and declaration order tell them apart.
 */
package com.velnevio.mydefaultpname.utils;

/**
 * The kinds of data the app stores per event; each kind has its own store.
 */
public enum DataType {
    ACCOUNT_DETAILS,
    ACHIEVEMENT,
    APP_USER,
    ATTENDEE,
    BITLY,
    BOOTH,
    BOOTH_SPEAKER,
    CONFIG,
    COORDS,
    COURSE,
    EXHIBITOR_NOTES,
    EXPO_SCHEDULE,
    MAP,
    MESSAGE,
    NEWS,
    SLIDE,
    PAGE,
    PHOTO,
    POSTER,
    POSTER_PRESENTER,
    PRESENTATION,
    PRESENTER,
    QUESTION,
    QUESTION_RESPONSE,
    REPORTING,
    SCHEDULE,
    SESSION,
    SPONSOR,
    SURVEY,
    TASK,
    TIME_SAVER,
    TRACK,
    HOME_SCREEN_GRID,
    HOME_SCREEN_WIDGET,
    TEAM_MEMBER,
    WHOS_WHO,
    LEAD_DAO
}
