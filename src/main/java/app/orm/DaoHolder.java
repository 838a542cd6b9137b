/*
 * Gives BaseStore one ORMLite Dao and one key column name per kind: the constructor picks the data
 * class whose Dao it fetches from the EventDatabaseHelper it casts b to, j returns that Dao, and k
 * names the key column. Which data classes are reachable depends on the constructor, because Java
 * picks the ContextWrapper overload whenever the argument's static type is ContextWrapper or a
 * subclass of it.
 */
package app.orm;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.media3.common.BaseStore;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.j256.ormlite.dao.Dao;

/**
 * Loads the Dao of the data class selected by the kind and names the key column of that class.
 *
 */
public final class DaoHolder extends BaseStore {
    /**
     * The DAO for this object.
     */
    public Dao dao = null;
    /** The kind. */
    public final int kind;

    public DaoHolder(ContextWrapper contextWrapper, int kind) {
        super(contextWrapper, 2);
        this.kind = kind;
        // This overload maps only kind 8, to PageData; every other kind gets the ExpoScheduleData
        // Dao.
        switch (kind) {
            case 8: this.dao = null; this.dao = ((EventDatabaseHelper)b).daoFor(PageData.class); return;
            default:this.dao = null; this.dao = ((EventDatabaseHelper)b).daoFor(ExpoScheduleData.class); return;
        }
    }

    @Override
    public Dao j() {
        // Every kind returns the same field, so the result is whatever the constructor stored,
        // null for kind 5 built through the Context overload.
        switch (kind) {
            case 0: return dao;
            case 1: return dao;
            case 2: return dao;
            case 3: return dao;
            case 4: return dao;
            case 5: return dao;
            case 6: return dao;
            case 7: return dao;
            case 8: return dao;
            default:return dao;
        }
    }

    @Override
    public String k() {
        // Key column names: scheduleID for kind 1, notesID for 2, sID for 4 and for any kind
        // outside 0 to 8, id for the rest.
        switch (kind) {
            case 0: return "id";
            case 1: return "scheduleID";
            case 2: return "notesID";
            case 3: return "id";
            case 4: return "sID";
            case 5: return "id";
            case 6: return "id";
            case 7: return "id";
            case 8: return "id";
            default:return "sID";
        }
    }

    public DaoHolder(Context contextWrapper, int kind) {
        super(contextWrapper, 2);
        this.kind = kind;
        switch (kind) {
            case 2: this.dao = null; this.dao = ((EventDatabaseHelper)b).daoFor(ExhibitorNotesData.class); return;
            case 3: this.dao = null; this.dao = ((EventDatabaseHelper)b).daoFor(SettingsInfo.class); return;
            case 4: this.dao = null; this.dao = ((EventDatabaseHelper)b).daoFor(BoothSpeakerData.class); return;
            // Kind 5 fetches no Dao, so dao stays null and j returns null.
            case 5: return;
            case 6: this.dao = null; this.dao = ((EventDatabaseHelper)b).daoFor(NewsData.class); return;
            case 7: this.dao = null; this.dao = ((EventDatabaseHelper)b).daoFor(SponsorData.class); return;
            case 9: this.dao = null; this.dao = ((EventDatabaseHelper)b).daoFor(SurveyData.class); return;
            default:this.dao = null; this.dao = ((EventDatabaseHelper)b).daoFor(ScheduleData.class); return;
        }
    }
}
