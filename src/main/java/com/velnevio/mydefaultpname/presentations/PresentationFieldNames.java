/*
 * Holds two fixed lists of presentation field names: four schedule-code fields, and the track name
 * plus five custom fields.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Arrays;
import java.util.List;

public interface PresentationFieldNames {

    List scheduleCodeFields = Arrays.asList(
            "scheduleCode", "scheduleCode2", "scheduleCode3", "scheduleCodeApp"
    );

    List customFieldNames = Arrays.asList(
            "trackName",
            "custom1", "custom2", "custom3", "custom4", "custom5"
    );
}
