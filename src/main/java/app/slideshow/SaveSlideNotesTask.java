/*
 * Saves a slide's notes and its strokes on a background thread. doInBackground compares the
 * strokes held on screen with the rows stored for the notes. When they differ, it deletes the
 * stored rows, writes the on-screen strokes as new rows linked to the notes, and passes the notes
 * to the activity's sync. It then updates the notes row and returns a fresh read of the stored
 * strokes.
 */
package app.slideshow;

import android.os.AsyncTask;

import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * asynchronously update the notesData and sync everything
 */
public final class SaveSlideNotesTask extends AsyncTask<Void, Void, ArrayList<CoordsData>>
{
    public NotesData notesData = null;
    public final SlideShowActivity activity;
    public ArrayList<CoordsData> existingCoords = null;
    /**
     * Written on the background thread by doInBackground; volatile so that other threads see its
     * latest value.
     */
    public volatile boolean coordsChanged = false;

    public SaveSlideNotesTask(final SlideShowActivity bs, final ArrayList<CoordsData> coords, final NotesData notes)
    {
        super();
        this.activity = bs;
        this.existingCoords = coords;
        this.notesData = notes;
    }

    @Override
    public final ArrayList<CoordsData> doInBackground(Void... aparams)
    {
        Dao coordsDao = activity.getDatabaseHelper().daoFor(CoordsData.class);
        Dao notesDao = activity.getDatabaseHelper().daoFor(NotesData.class);

        this.coordsChanged = false;

        // See if the coordinates changed, and need to be synced
        List<CoordsData> coords = activity.queryCoordsForNotes(notesData);
        // Different counts mean the strokes changed. Equal counts are compared id by id in order,
        // since stored rows come back sorted by id. Example: on-screen ids 5, 6, 7 against stored
        // 5, 6, 8 differ at index 2.
        if (existingCoords.size() == coords.size())
        {
            for (int i = 0; i < existingCoords.size(); i++)
            {
                if (coords.get(i).getId() != existingCoords.get(i).getId())
                {
                    coordsChanged = true;
                    break;
                }
            }
        }
        else
        {
            coordsChanged = true;
        }

        if (coordsChanged)
        {
            try
            {
                // A failure of this delete is swallowed, so the rewrite below still runs.
                coordsDao.callBatchTasks(() -> coordsDao.delete(coords));
            }
            catch (final Exception e)
            {
            }
            try
            {
                coordsDao.callBatchTasks(() -> {
                    // The strokes on screen are written again as new rows of these notes.
                    for (CoordsData coord : existingCoords) {
                        coord.setNotesData(notesData);
                        coordsDao.create(coord);
                    }
                    return null;
                });

                // Sync is reached only when the rewrite batch completes without throwing.
                activity.syncSlideNotes(notesData);
            }
            catch (final SQLException e)
            {
                e.printStackTrace();
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }

        }
        /*
         * Update the notes in the Database
         */
        try
        {
            // The notes row is updated whether or not the strokes changed, and SQL errors here are
            // ignored.
            notesDao.update(notesData);
        }
        catch (final SQLException sqle)
        {

        }

        // Re-reading after the writes returns the strokes as stored, in id order.
        ArrayList<CoordsData> newCoords = new ArrayList<CoordsData>(this.activity.queryCoordsForNotes(notesData));
        return newCoords;
    }

    @Override
    public final void onPostExecute(final ArrayList<CoordsData> result)
    {
    }

    @Override
    public final void onProgressUpdate(Void... values)
    {
    }
}
