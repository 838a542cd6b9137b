/*
 * Opens the event store's SQLite file under a name and version the caller chooses; no cursor
 * factory is passed, so the default one is used.
 */
package app.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the event store, opened under the given name and schema version.
 */
public final class SchemaManager extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 1;

    public SchemaManager(Context context, int schemaVersion, String name) {
        super(context, name, null, schemaVersion);
    }

    /**
     * Both callbacks are empty: a new file gets no tables here, and an upgrade only records the
     * new version.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
