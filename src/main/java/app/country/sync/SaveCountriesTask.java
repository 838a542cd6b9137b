/*
 * Writes each Country from the given list through the helper's DAO with createOrUpdate, one call
 * per item, and returns null. The first SQLException ends the loop and is thrown out of call.
 */
package app.country.sync;

import app.menu.DatabaseHelper;

import com.velnevio.mydefaultpname.ProfileLocations.Country;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public final class SaveCountriesTask implements Callable {
    public final DatabaseHelper eventDbHelper;
    public final Iterable<Country> countries;

    public SaveCountriesTask(DatabaseHelper helper, List<Country> countries) {
        this.countries = countries;
        this.eventDbHelper = helper;
    }

    @Override public Object call() throws SQLException {
        for (Country c: countries) {
            eventDbHelper.getDao().createOrUpdate(c);
        }
        return null;
    }
}
