/*
 * Brings local bookmark flags in line with a set of favorites for one event. updateBookmarks marks
 * each matching presentation as bookmarked and records its source. It then unbookmarks
 * presentations that were bookmarked for the event but are no longer among the favorites. report
 * clears the bookmark on every presentation of the event and client. Each write goes through
 * dao.callBatchTasks with a BackgroundTask, and SQL or batch exceptions are swallowed, so a
 * failure simply leaves the stored rows unchanged.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.background.BackgroundTask;
import app.registry.PresenterCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BookmarkUpdater implements PresenterCallback
{
	public static void updateBookmarks(String eventId, FavoriteData[] favoritesArray) 
	{
		Conference conference = Conference.getConference(eventId);
		PresentationRepository pdm2 = new PresentationRepository(EventScribeApplication.instance, conference);
		
		ArrayList<String> presentationIds = new ArrayList<String>();
		// Maps each favorite's data ID to its source. A duplicate ID keeps the last source, while
		// presentationIds keeps both entries.
		HashMap<String, String> presentationIdsHash = new HashMap<String, String>();
		
		for (FavoriteData fad : favoritesArray) 
		{
			presentationIds.add(fad.getDataId());
			presentationIdsHash.put(fad.getDataId(), fad.getSource());
		}
		
		// Now find these presentations in the DB and set them as bookmarked
		PresentationList plist = null;
		String[] finalPresIds = new String[presentationIds.size()];
		finalPresIds = presentationIds.toArray(finalPresIds);
		
		// Find all the presentations with a matching ID
		Dao presentationDao = pdm2.dao;
		Conference repoConference = pdm2.conference;
		try
		{
			QueryBuilder builder = presentationDao.queryBuilder();
			// The IN match is also restricted to the repository's event and client, so favorites
			// that point at another event's presentations are never marked.
			builder.where().in("presentationID", finalPresIds).and().eq("appEventID", repoConference.getEventId()).and()
					.eq("appClientID", repoConference.getClientId());
			List results = presentationDao.query(builder.prepare());
			plist = new PresentationList(results, repoConference);
		}
		catch (SQLException e)
		{
		}
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		filter.putParam("bookmarked", "1");
		// This snapshot holds the bookmarks stored before this run. It is taken before any write,
		// so the list still includes favorites that were already bookmarked; the loop below
		// removes those.
		List<PresentationData> bookmarks = pdm2.query(filter);
		
		// A failed favorites query leaves plist null, and the method returns before any write, so
		// existing bookmarks stay as they were.
		if (plist == null)
		{
			return;
		}
		
		for (Presentation p : plist) 
		{
			String source = presentationIdsHash.get(p.getId());
			p.toggleBookmark(true);
			
			// Remember where the bookmark came from
			p.setBookmarkSource(source);
			// Removing each favorite here means the later pass only unbookmarks leftovers. Whether
			// an entry is found depends on how PresentationData compares for equality.
			bookmarks.remove(p.getPresentationData());
		}
		
		try 
		{
			pdm2.dao.callBatchTasks(new BackgroundTask(1, pdm2, plist));
		} 
		catch (Exception e) 
		{
		}
		
		// Unbookmark the remaining presentations that are not among the favorites
		for (int bid = 0, bmlen = bookmarks.size(); bid < bmlen; bid++)
		{
			PresentationData bm = bookmarks.get(bid);
			// Changes only the in-memory rows; nothing is stored until the second batch below.
			bm.setBookmarked("0");
		}
		
		// Wraps the leftover rows so the same BackgroundTask batch call can write them.
		plist = new PresentationList(bookmarks, conference);
		try
		{
			pdm2.dao.callBatchTasks(new BackgroundTask(1, pdm2, plist));
		}
		catch (Exception e)
		{
		}
	}
	
	
	@Override
	public final void dispatch(String xs, String[] evId)
	{
	}
	
	
	@Override
	public final void report(String eventId)
	{
		Conference conference = Conference.getConference(eventId);
		PresentationRepository pdm2 = new PresentationRepository(EventScribeApplication.instance, conference);
		Dao presentationDao = pdm2.dao;
		Conference repoConference = pdm2.conference;
		PresentationList plist = null;
		
		// All presentations of the event
		try
		{
			QueryBuilder builder = presentationDao.queryBuilder();
			builder.where().eq("appEventID", repoConference.getEventId()).and().eq("appClientID", repoConference.getClientId());
			List results = presentationDao.query(builder.prepare());
			plist = new PresentationList(results, repoConference);
		}
		catch (SQLException e)
		{
		}
		
		// An empty or failed query leaves nothing to clear, so no batch is started.
		if ((plist == null) || plist.items.isEmpty())
		{
			return;
		}
		
		for (Presentation p : plist)
		{
			p.toggleBookmark(false);
		}
		
		try 
		{
			pdm2.dao.callBatchTasks(new BackgroundTask(1, pdm2, plist));
		} 
		catch (Exception e) 
		{
		}
	}
}
