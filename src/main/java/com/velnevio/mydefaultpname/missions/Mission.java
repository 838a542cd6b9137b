/*
 * Lombok generates the accessors. id is what MissionDetailsActivity matches its missionId extra
 * against, and icon is appended to iconBaseUrl.
 */
package com.velnevio.mydefaultpname.missions;

import java.io.Serializable;

import lombok.Data;

/**
 * One mission of the event's mission list (the config's missionJson), shown as a row of the
 * mission tile; its icon is found under the list's icon base URL.
 */
@Data
public class Mission implements Serializable {
    private int id;
    private String title;
    private String shortTitle;
    private String details;
    private String icon;
}
