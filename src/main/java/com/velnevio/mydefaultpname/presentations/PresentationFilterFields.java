/*
 * Holds two fixed lists of column names that the filter code checks a column against to pick its
 * matching rule; the private constructor keeps the class from being instantiated.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Arrays;
import java.util.List;

/**
 * How the presentation filters match their columns: the schedule codes and rooms may carry several
 * values joined by "@@@" (any one matches); the free-text columns match any part of their text.
 * Every other filter column must be equal.
 */
public final class PresentationFilterFields {

    public static final List<String> multiValueFields =
            Arrays.asList("scheduleCode2", "scheduleCode3", "scheduleCodeApp", "presentationRoom");

    /**
     * Arrays.asList returns fixed-size lists, so adding or removing a name at run time throws;
     * edit the literal instead.
     */
    public static final List<String> partialMatchFields =
            Arrays.asList("presentationTitle", "presentationKeywords", "presentationAuthors",
                    "authorsDisplay", "presenters", "customPresValues", "sessionName");

    private PresentationFilterFields() {}
}
