/*
 * Supplies the attendee table's ORMLite DAO and its ID column name to BaseStore, building the DAO
 * once in the constructor from the inherited database helper.
 */
package app.attendees;

import android.content.Context;

import androidx.media3.common.BaseStore;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.j256.ormlite.dao.Dao;

public final class AttendeeDaoHolder extends BaseStore {

    public Dao attendeeDao = null;

    public AttendeeDaoHolder(Context context) {
        super(context, 2);

        // Throws ClassCastException if the inherited b is not an EventDatabaseHelper.
        attendeeDao = ((EventDatabaseHelper) b).daoFor(AttendeeData.class);
    }

    @Override
    public final Dao j() {
        return attendeeDao;
    }

    @Override
    public final String k() {
        return "attendeeID";
    }
}
