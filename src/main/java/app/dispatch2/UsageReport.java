/*
 * Computes usage counts for one account's event from the event database. Each count builds its own
 * ORMLite query on its table's DAO, filtered by the account's appEventID. A database error becomes
 * a log line and a 0 or partial result instead of an exception. details() casts the stored account
 * back to AccountDetails for every query.
 */
package app.dispatch2;

import android.text.TextUtils;
import android.util.Log;

import app.database.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.reporting.ReportingData;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * The counts of the usage report for one account's event: views of a kind (the ReportingData
 * counts), bookmarked and downloaded presentations, notes taken. baseFilter gives the column
 * values every row of the account's event carries.
 */
public final class UsageReport {
    private static final String TAG = "UsageReport";

    public final Object account;
    public final int kind;

    public UsageReport(AccountDetails account, int kind) {
        this.account = account;
        this.kind = kind;
    }

    private AccountDetails details() {
        return (AccountDetails) account;
    }

    private Dao dao(Class<?> type) {
        // The helper is looked up on every call with the application instance, so no DAO is kept
        // between counts.
        return EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(type);
    }

    /** appEventID and appClientID of the account, as column values. */
    public HashMap<String, String> baseFilter() {
        HashMap<String, String> filter = new HashMap<>();
        filter.put("appEventID", details().getAppEventID());
        filter.put("appClientID", details().getAppClientID());
        return filter;
    }

    /** The sum of the counts stored for the data type in the account's event. */
    public int countViews(String dataType) {
        int total = 0;
        try {
            QueryBuilder qb = dao(ReportingData.class).queryBuilder();
            // SelectArg binds the values as query arguments, so quotes in them do not break the
            // SQL.
            qb.where().eq("dataType", new SelectArg(dataType))
                    .and().eq("appEventID", new SelectArg(details().getAppEventID()));
            for (Object row : qb.query()) {
                String count = ((ReportingData) row).getExtraData();
                try {
                    // Each row adds its stored count, trimmed; an empty or non-numeric count adds
                    // 1. Rows "3", "" and "x" give 3 + 1 + 1 = 5.
                    total += TextUtils.isEmpty(count) ? 1 : Integer.parseInt(count.trim());
                } catch (NumberFormatException e) {
                    total++;
                }
            }
        } catch (SQLException e) {
            // The query runs before the loop, so a failure here returns 0.
            Log.e(TAG, "counting " + dataType + " failed", e);
        }
        return total;
    }

    /** The presentations of the event the account bookmarked. */
    public int countBookmarked() {
        try {
            QueryBuilder qb = dao(PresentationData.class).queryBuilder();
            qb.where().eq("appEventID", new SelectArg(details().getAppEventID()))
                    .and().eq("bookmarked", "1");
            // countOf runs a COUNT in the database instead of loading rows; its long result is
            // narrowed to int.
            return (int) qb.countOf();
        } catch (SQLException e) {
            Log.e(TAG, "counting bookmarks failed", e);
            return 0;
        }
    }

    /** The presentations of the event whose slides are all on the device. */
    public int countDownloaded() {
        int count = 0;
        try {
            QueryBuilder qb = dao(PresentationData.class).queryBuilder();
            qb.where().eq("appEventID", new SelectArg(details().getAppEventID()));
            for (Object row : qb.query()) {
                Presentation presentation = new Presentation((PresentationData) row, details().getAppEventID());
                // A presentation with no slides never counts, even though nothing is missing from
                // it.
                if (presentation.getSlidesCount(false, 0) > 0 && presentation.slidesDownloaded(false, 0)) {
                    count++;
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop and returns the count reached so far.
            Log.e(TAG, "counting downloads failed", e);
        }
        return count;
    }

    /** The slide notes the account wrote in the event. */
    public int countNotes() {
        try {
            QueryBuilder qb = dao(NotesData.class).queryBuilder();
            // Null and empty notes are both excluded, so a note whose text was cleared drops out
            // of the count.
            qb.where().eq("appEventID", new SelectArg(details().getAppEventID()))
                    .and().isNotNull("notesText").and().ne("notesText", "");
            // Here the rows are loaded and counted in memory rather than with countOf.
            List rows = qb.query();
            return rows.size();
        } catch (SQLException e) {
            Log.e(TAG, "counting notes failed", e);
            return 0;
        }
    }
}
