/*
 * Fits a JSON download into the XML handler hierarchy. All of the work happens in startDocument:
 * it fetches the URL, parses the body with Gson and writes each Posters row through the database
 * helper's DAO. Nothing is returned to the caller, so the outcome shows only in the table and the
 * log.
 */
package app.assets;

import android.content.Context;
import android.util.Log;

import app.xml.BaseXmlHandler;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.posters.audio.PosterAudioData;
import com.velnevio.mydefaultpname.posters.audio.Posters;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Handler for the poster assets feed. The feed answers in JSON (PosterAudioData), not XML, so when
 * the document starts the handler reads its own URL and saves each poster's audio assets in the
 * audiodata table; a failed read is only logged.
 */
public final class PosterAssetsHandler extends BaseXmlHandler {
    public final URL url;

    public PosterAssetsHandler(Context context, URL url) {
        super(context);
        this.url = url;
    }

    @Override
    public void startDocument() {
        super.startDocument();
        // try-with-resources closes the reader and its stream on every path, the early return and
        // the exception path included.
        try (Reader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
            PosterAudioData data = new Gson().fromJson(reader, PosterAudioData.class);
            // A null result or a missing poster list stops here, before the DAO is fetched, and
            // leaves the table untouched.
            if (data == null || data.getPosters() == null) {
                return;
            }
            Dao<Posters, Integer> dao = databaseHelper.getDao(Posters.class);
            for (Posters poster : data.getPosters()) {
                // ORMLite's createOrUpdate inserts rows it has not seen and updates rows whose id
                // already exists, so reading the feed again does not duplicate posters.
                dao.createOrUpdate(poster);
            }
        } catch (Exception e) {
            Log.e("PosterAssetsHandler", "poster assets not saved", e);
        }
    }
}
