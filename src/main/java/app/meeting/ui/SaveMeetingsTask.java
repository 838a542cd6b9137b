/*
 * Writes each MeetingData in the list through the DatabaseHelper's ORMLite DAO with
 * createOrUpdate, so existing rows are updated and new ones inserted; the call returns null.
 */
package app.meeting.ui;

import com.velnevio.mydefaultpname.meeting.MeetingData;

import app.menu.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SaveMeetingsTask implements Callable<Object> {
    public final ArrayList<MeetingData> meetings;
    public final DatabaseHelper owner;

    public SaveMeetingsTask(DatabaseHelper owner, ArrayList<MeetingData> meetings) {
        this.meetings = meetings;
        this.owner = owner;
    }

    @Override
    public Object call() throws SQLException {
        // An SQLException stops the loop, leaving the earlier meetings written and the later ones
        // not.
        for (MeetingData newMeeting : meetings) {
            ((com.j256.ormlite.dao.Dao) owner.dao).createOrUpdate(newMeeting);
        }
        return null;
    }
}
