package locations;

import app.database.EventDatabaseHelper;

/** The stored countries and their states, read from the event database. */
public final class LocationSource {
    public final EventDatabaseHelper database;

    public LocationSource(EventDatabaseHelper database) {
        this.database = database;
    }
}
