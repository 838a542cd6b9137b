/*
 * Serves as the base the concrete stores extend, in one of three roles picked by constructor: a
 * database store whose subclass supplies the DAO through j(), a fixed list of labels, or a
 * periodic task. Every query goes through prepare, which reads the PresentationFilter's Map and
 * List fields by type and builds one ORMLite where clause from them. Reads and writes catch
 * SQLException, log it and return an empty list, null, false or 0; only s lets the exception
 * through. Each one-letter method has a named alias that calls it.
 */
package androidx.media3.common;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.database.EventDatabaseHelper;

/**
 * The base of the app's stores. As a DAO store (the context constructors) it runs the
 * PresentationFilter queries on the DAO that j()/getDao() gives: putParam columns must equal their
 * value (null: be null), putSessionParam columns must differ from it (null: not be null),
 * putPresenterParam columns must contain it, one of the putFieldParam columns must contain its
 * value, putListParam columns must be one of the values, flags
 * must be true, lessThan/greaterThan params bound the column; addScheduleCodes selects only those
 * columns (distinct), addFieldValue and orderBy order the rows, limit caps them. Built from a
 * labels text it gives the labels ("@@@"-separated, by index); as a refresh task it runs e() every
 * m() milliseconds.
 */
public class BaseStore {
    private static final String TAG = "BaseStore";

    /** The app's database helper (the DAO stores' constructors set it). */
    public Object b;
    /** The same helper, under the name the sync stores use. */
    public Object databaseHelper;
    /** The labels of a labels store. */
    public final String[] labels;
    public final int mode;
    /** The filter that scopes a batch save to one event (setFilter). */
    public PresentationFilter filter;

    public BaseStore(int mode) {
        this.mode = mode;
        this.labels = new String[0];
    }

    public BaseStore(Context context, int mode) {
        this.mode = mode;
        this.labels = new String[0];
        // b and databaseHelper refer to the same helper object, so subclasses may read either.
        this.b = EventDatabaseHelper.getInstance(context);
        this.databaseHelper = b;
    }

    /** A labels store over a "@@@"-separated labels text. */
    public BaseStore(String labelsText) {
        this.mode = 0;
        // The -1 limit keeps trailing empty labels: "a@@@b@@@" gives ["a", "b", ""], so index 2
        // still resolves.
        this.labels = labelsText == null ? new String[0] : labelsText.split("@@@", -1);
    }

    public void setFilter(PresentationFilter filter) {
        this.filter = filter;
    }

    // ---- the DAO the store works on, and its id column

    public Dao j() {
        // Subclasses override this to return their DAO. With the base's null, the query and delete
        // methods return an empty list, null or 0.
        return null;
    }

    public String k() {
        return "id";
    }

    public Dao getDao() {
        return j();
    }

    public String getIdColumnName() {
        return k();
    }

    // ---- queries

    /** The rows that match the filter; an empty list when the query fails. */
    public List v(PresentationFilter filter) {
        Dao dao = getDao();
        if (dao == null) return new ArrayList();
        try {
            QueryBuilder qb = dao.queryBuilder();
            prepare(qb, filter);
            // prepare adds the conditions, columns, order and limit to the builder before it is
            // compiled. A null filter leaves a plain select of every row.
            return dao.query(qb.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "query failed", e);
            return new ArrayList();
        }
    }

    public List query(PresentationFilter filter) {
        return v(filter);
    }

    public List findAll(PresentationFilter filter) {
        return v(filter);
    }

    /** The first matching row, or null. */
    public Object i(PresentationFilter filter) {
        Dao dao = getDao();
        if (dao == null) return null;
        try {
            QueryBuilder qb = dao.queryBuilder();
            prepare(qb, filter);
            return dao.queryForFirst(qb.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "query failed", e);
            return null;
        }
    }

    public Object queryFirst(PresentationFilter filter) {
        return i(filter);
    }

    // None found gives null (this package's library marks its returns non-null by default).
    @androidx.annotation.Nullable
    public Object findFirst(PresentationFilter filter) {
        return i(filter);
    }

    /** Every row. */
    public List w() {
        Dao dao = getDao();
        if (dao == null) return new ArrayList();
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, "query failed", e);
            return new ArrayList();
        }
    }

    public List getAll() {
        return w();
    }

    // ---- writes

    /** Stores a new row; false when that fails. */
    public boolean c(Object row) {
        try {
            // ORMLite returns the number of rows created, so any count but 1 is reported as false.
            return getDao().create(row) == 1;
        } catch (SQLException e) {
            Log.e(TAG, "create failed", e);
            return false;
        }
    }

    public boolean create(Object row) {
        return c(row);
    }

    /** Writes a changed row (found by its id); false when that fails. */
    public boolean z(Object row) {
        try {
            // update matches by the id field; a row whose id is not in the table changes 0 rows
            // and gives false.
            return getDao().update(row) == 1;
        } catch (SQLException e) {
            Log.e(TAG, "update failed", e);
            return false;
        }
    }

    public boolean update(Object row) {
        return z(row);
    }

    /** Stores the row, as a new one or over the row with its id. */
    public void s(Object row) throws SQLException {
        // createOrUpdate inserts when no row has this id and updates otherwise; save is the
        // variant that logs the exception.
        getDao().createOrUpdate(row);
    }

    public void save(Object row) {
        try {
            s(row);
        } catch (SQLException e) {
            Log.e(TAG, "save failed", e);
        }
    }

    /** Deletes the rows that match the filter's equal-params (all rows for an empty filter). */
    public int d(PresentationFilter filter) {
        Dao dao = getDao();
        if (dao == null) return 0;
        try {
            DeleteBuilder builder = dao.deleteBuilder();
            // Only the equal-params, the filter's courseName map, take part here. A null value
            // becomes IS NULL, and with several entries and(n) joins all n conditions into one.
            // Example: {eventId: "7", deleted: null} deletes where eventId = '7' AND deleted IS
            // NULL.
            Map<String, String> eq = map(filter.courseName);
            if (!eq.isEmpty()) {
                Where where = builder.where();
                for (Map.Entry<String, String> e : eq.entrySet()) {
                    if (e.getValue() == null) where.isNull(e.getKey());
                    else where.eq(e.getKey(), new SelectArg(e.getValue()));
                }
                if (eq.size() > 1) where.and(eq.size());
            }
            return builder.delete();
        } catch (SQLException e) {
            Log.e(TAG, "delete failed", e);
            return 0;
        }
    }

    /** A where clause of the given equality conditions (null: IS NULL), joined with AND. */
    public Where buildWhere(QueryBuilder qb, Map<String, String> eq) throws SQLException {
        Where where = qb.where();
        int clauses = 0;
        for (Map.Entry<String, String> e : eq.entrySet()) {
            // and() is placed between conditions, from the second one on, so the clauses chain in
            // ORMLite's infix form.
            if (clauses++ > 0) where.and();
            if (e.getValue() == null) where.isNull(e.getKey());
            else where.eq(e.getKey(), new SelectArg(e.getValue()));
        }
        return where;
    }

    /** Puts the filter's conditions, columns, order and limit on the query. */
    protected void prepare(QueryBuilder qb, PresentationFilter filter) throws SQLException {
        if (filter == null) return;
        // The selected columns come from the scheduleCode2 list. When any are set, only those
        // columns are fetched, and duplicate rows collapse through distinct.
        List<String> columns = list(filter.scheduleCode2);
        if (!columns.isEmpty()) {
            qb.selectColumns(columns);
            qb.distinct();
        }
        int clauses = 0;
        Where where = qb.where();
        // Each loop adds one condition per map entry and counts it. The conditions stay separate
        // clauses until and(clauses) at the end joins them.
        for (Map.Entry<String, String> e : this.<String>map(filter.courseName).entrySet()) {
            if (e.getValue() == null) where.isNull(e.getKey());
            else where.eq(e.getKey(), new SelectArg(e.getValue()));
            clauses++;
        }
        for (Map.Entry<String, String> e : this.<String>map(filter.sessionId).entrySet()) {
            // A null value here means IS NOT NULL, the opposite of the equal-params.
            if (e.getValue() == null) where.isNotNull(e.getKey());
            else where.ne(e.getKey(), new SelectArg(e.getValue()));
            clauses++;
        }
        for (Map.Entry<String, String> e : this.<String>map(filter.presenterId).entrySet()) {
            where.like(e.getKey(), new SelectArg("%" + (e.getValue() == null ? "" : e.getValue()) + "%"));
            clauses++;
        }
        Map<String, String> anyOf = this.<String>map(filter.fieldName);
        if (!anyOf.isEmpty()) {
            for (Map.Entry<String, String> e : anyOf.entrySet()) {
                where.like(e.getKey(), new SelectArg("%" + (e.getValue() == null ? "" : e.getValue()) + "%"));
            }
            // or(n) first merges the any-of LIKEs into one clause, so they count once for the
            // final AND. Example: fieldName {title: "x", notes: "x"} with courseName {eventId:
            // "7"} yields eventId = '7' AND (title LIKE '%x%' OR notes LIKE '%x%'), with clauses =
            // 2.
            if (anyOf.size() > 1) where.or(anyOf.size());
            clauses++;
        }
        for (Map.Entry<String, List<String>> e : this.<List<String>>map(filter.trackName).entrySet()) {
            where.in(e.getKey(), e.getValue() == null ? Collections.emptyList() : e.getValue());
            clauses++;
        }
        for (Map.Entry<String, Boolean> e : this.<Boolean>map(filter.bundle).entrySet()) {
            where.eq(e.getKey(), Boolean.TRUE.equals(e.getValue()));
            clauses++;
        }
        for (Map.Entry<String, String> e : this.<String>map(filter.lessThanParams).entrySet()) {
            where.lt(e.getKey(), new SelectArg(e.getValue()));
            clauses++;
        }
        for (Map.Entry<String, String> e : this.<String>map(filter.greaterThanParams).entrySet()) {
            where.gt(e.getKey(), new SelectArg(e.getValue()));
            clauses++;
        }
        // With no conditions, the empty where is removed, so the query has no WHERE. One clause
        // needs no joining, and two or more are combined by a single and(n).
        if (clauses == 0) qb.setWhere(null);
        else if (clauses > 1) where.and(clauses);
        // The fieldValue orderings come first and orderBy last, so orderBy is the final sort key;
        // each is raw SQL passed as is.
        for (String order : list(filter.fieldValue)) qb.orderByRaw(order);
        if (filter.orderBy != null && !filter.orderBy.isEmpty()) qb.orderByRaw(filter.orderBy);
        // A negative limit means no limit; 0 is passed on as LIMIT 0.
        if (filter.limit >= 0) qb.limit((long) filter.limit);
    }

    @SuppressWarnings("unchecked")
    private <V> Map<String, V> map(Object field) {
        // A field that is not a Map, null included, reads as an empty map, so an unset filter part
        // adds no condition.
        return field instanceof Map ? (Map<String, V>) field : Collections.<String, V>emptyMap();
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Object field) {
        return field instanceof List ? (List<String>) field : Collections.<String>emptyList();
    }

    // ---- labels

    /** The label at the index, "" past the end. */
    public String n(int index) {
        // Negative and too-large indexes both give "" instead of throwing.
        return index >= 0 && index < labels.length ? labels[index] : "";
    }

    public String getLabel(int index) {
        return n(index);
    }

    public String getString(int index) {
        return n(index);
    }

    // ---- refresh task

    /** The refresh work. */
    public void e() {
    }

    /** The refresh interval in milliseconds; 0 for none. */
    public long m() {
        return 0L;
    }
}
