/*
 * A Callable that writes each downloaded player through the helper's DAO in list order with
 * ORMLite's createOrUpdate; it opens no transaction itself.
 */
package players;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.menu.DatabaseHelper;

/**
 * Saves the downloaded hunt players in one batch: each one new or over the stored row with its id.
 */
@SuppressWarnings("unchecked")
public final class PlayerBatchTask implements Callable<Object> {
    public final DatabaseHelper helper;
    /**
     * Kept as an Iterable although the constructor takes an ArrayList, so call() can only iterate
     * it.
     */
    public final Iterable<PlayerData> players;

    public PlayerBatchTask(DatabaseHelper helper, ArrayList<PlayerData> players) {
        this.helper = helper;
        this.players = players;
    }

    @Override
    public Object call() throws SQLException {
        // The raw Dao cast drops type checks; the first SQLException stops the loop and leaves the
        // later players unsaved.
        for (PlayerData player : players) {
            ((Dao) helper.dao).createOrUpdate(player);
        }
        return null;
    }
}
