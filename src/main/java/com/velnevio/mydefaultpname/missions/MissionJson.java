/*
 * Lombok supplies the accessors. getMissionList returns the same list reference as getMissions,
 * and findMission scans that list in order.
 */
package com.velnevio.mydefaultpname.missions;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The event's missions, parsed by Gson from the config's missionJson.
 */
@Data
public class MissionJson implements Serializable {
    private List<Mission> missions;
    /** Where the mission images live. */
    private String imagePath;
    /** The image shown once every mission is done, under imagePath. */
    private String completeImage;
    /** Where the mission icons live. */
    private String iconBaseUrl;

    public List<Mission> getMissionList() {
        return missions;
    }

    /** The mission with the given id, or null. */
    public Mission findMission(int id) {
        // A null list, null entries and an unknown id all give null. When ids repeat, the first
        // match in list order wins.
        if (missions != null) {
            for (Mission mission : missions) {
                if (mission != null && mission.getId() == id) {
                    return mission;
                }
            }
        }
        return null;
    }
}
