/*
 * SAX handler that collects poster notes keyed by poster id while parsing. The text of
 * notesPosterID and notesText fills two fields, and each closing notes element copies that pair
 * into the map. startDocument must run first, because it sets up the DAO and the map that
 * endElement uses.
 */
package data.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;

import common.AccessChecker;

import java.util.HashMap;

import org.xml.sax.Attributes;

import app.xml.BaseXmlHandler;

public final class PosterNotesXmlHandler extends BaseXmlHandler {
    public Dao posterDao;
    public HashMap notesByPoster;
    public String posterId;
    public String noteText;

    public PosterNotesXmlHandler(Context context, Conference conf) {
        super(context, conf);
    }

    public void endElement(String uri, String localName, String name) {
        try {
            // The inherited buffer holds the text of the element just closed; resetting it here
            // makes each element start with empty text.
            String text1 = buffer.toString();
            buffer.setLength(0);
            if (localName.equals("posterNotes")) {
                // The closing posterNotes tag writes each stored poster's notes in one batch.
                this.posterDao.callBatchTasks(() -> {
                    for (Object id : notesByPoster.keySet()) {
                        PosterData poster = (PosterData) posterDao.queryForId(id);
                        // Ids with no stored poster are skipped; no row is created for them.
                        if (poster != null) {
                            poster.setNotes((String) notesByPoster.get(id));
                            posterDao.update(poster);
                        }
                    }
                    return null;
                });
            } else if (localName.equals("notes")) {
                // A repeated poster id overwrites the earlier note in the map. A notes element
                // missing a child reuses the value left from the previous one.
                notesByPoster.put(posterId, noteText);
            } else if (localName.equals("notesPosterID")) {
                posterId = AccessChecker.cleanText(text1);
            } else if (localName.equals("notesText")) {
                noteText = AccessChecker.cleanText(text1);
            }
        } catch (Exception localException) {
        }
    }

    public void startDocument() {
        super.startDocument();
        posterDao = databaseHelper.daoFor(PosterData.class);
        // A fresh map per document keeps notes from an earlier parse out of this batch.
        notesByPoster = new HashMap();

    }

    public void startElement(String uri, String localName, String name, Attributes atts) {
        if (localName.equals("posterNotes")) {
        } else if (localName.equals("notes")) {
        }
    }
}
