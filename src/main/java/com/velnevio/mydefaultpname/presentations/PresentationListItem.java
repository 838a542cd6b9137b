/*
 * Adapts one Presentation to the ListItem interface. Each display string and boolean is chosen by
 * checking option flags with hasFlag, and when several flags are set, the first branch in code
 * order wins. bind swaps in new data so a list item can be reused. toggleBookmark reloads the row,
 * flips and stores the bookmark, and queues an unsynced SyncData row with the change. It then
 * calls AppNavigator.downloadConferenceEvent for the conference.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.format.Formatter;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;
import app.listable.ListItem;
import app.navigation.AppNavigator;

import java.sql.SQLException;

public final class PresentationListItem extends ListItem 
{
	public Presentation		presentation			= null;
	
	/**
	 * A shared buffer that getFooter clears on each call. The String it returns is a separate
	 * copy, but the buffer itself is not for use from two threads at once.
	 */
	public final StringBuilder builder = new StringBuilder(35);

	public PresentationListItem(PresentationData pd, Conference appinfo, int options) 
	{
		super(options, appinfo);
		this.presentation = new Presentation(pd, appinfo);
	}

	@Override
	public final ListItem bind(Object item)
	{
		// Keeps the conference from construction, and the item must be a PresentationData.
		this.presentation = new Presentation((PresentationData) item, conference);
		return this;
	}

	@Override
	public final boolean isAppUser() 
	{
		return !hasFlag(536870912);
	}

	@Override
	public final boolean isBookmarked2() 
	{
		return presentation.isBookmarked();
	}

	@Override
	public final boolean isDbRecord() 
	{
		return hasFlag(268435456);
	}

	@Override
	public final boolean isDbRecordLegacy() 
	{
		return false;
	}

	@Override
	public final boolean isDocumentAttached() 
	{
		// Flag 1048576 takes priority and needs a room or authors. Otherwise, without a time
		// display only flag 2097152 counts; with one, either 2097152 or 4194304 counts.
		if (hasFlag(1048576)) 
		{
			return (d_2.y(presentation.getRoom())) || (d_2
					.y(presentation.getAuthorsDisplay()));
		} 
		else if (!presentation.timeDisplay()) 
		{
			return hasFlag(2097152);
		} 
		else 
		{
			return (hasFlag(2097152)) ? true
					: (hasFlag(4194304));
		}
	}

	@Override
	public final boolean isDocumentItem() 
	{
		// Flag 67108864 forces false before bmpExists is checked.
		return (hasFlag(67108864)) ? false
				: presentation.bmpExists();
	}

	@Override
	public final boolean isExhibitor() 
	{
		return false;
	}

	@Override
	public final boolean isLink() 
	{
		return hasFlag(8388608);
	}

	@Override
	public final boolean isRead() 
	{
		// Flag 1073741824 forces false; otherwise either hasAudio variant is enough.
		if (hasFlag(1073741824)) 
		{
			return false;
		}
		return presentation.hasAudio(true, presentation.getPresentationData())
				|| presentation.hasAudio(false, presentation.getPresentationData());
	}

	@Override
	public final boolean isSessionItem() 
	{
		return false;
	}
	
	@Override
	public final void toggleBookmark()
	{
		EventScribeApplication app = EventScribeApplication.instance;
		Conference conference = this.conference;

		EventDatabaseHelper dbHelper = EventDatabaseHelper.getInstance(app);
		Dao dao = dbHelper.daoFor(PresentationData.class);
		Presentation presentation = this.presentation;
		
		try
		{
			// Refreshing first makes the toggle flip the stored value rather than a stale copy. If
			// the refresh fails, the cached value is toggled instead.
			dao.refresh(presentation.getPresentationData());
		}
		catch (SQLException sqlEx)
		{
		}

		presentation.toggleBookmark();
		try
		{
			// A failed update is ignored, and the SyncData row below is still created.
			dao.update(presentation.getPresentationData());
		}
		catch (SQLException sqlEx)
		{
		}

		//Gather data to send to server
		Dao syncDao = EventDatabaseHelper.getInstance(EventScribeApplication.instance)
				.daoFor(SyncData.class);
		SyncData syn = new SyncData();
		syn.setDataId(presentation.getId());
		syn.setDataType("PresentationData");
		// Read after the toggle, so the post data reflects the new bookmark state.
		String data = presentation.getSyncPostData();
		syn.setPostData(data);

		try
		{
			syn.setAppClientID(conference.getClientId());
			syn.setAppEventID(conference.getEventId());
			// "0" marks the row as not yet sent to the server.
			syn.setSynced("0");
			syncDao.create(syn);
		}
		catch (SQLException sqlEx)
		{
		}
		
		AppNavigator.downloadConferenceEvent(EventScribeApplication.instance, conference);
	}


	@Override
	public final void reset() 
	{
	}

	@Override
	public final String getCategory() 
	{
		// The first matching flag picks the format. For number "12" and title "Intro", flag 1024
		// gives "Intro (12) " with a trailing space, 2048 gives "(12) Intro", and 13 gives "12.
		// Intro". Without a number, each branch returns the bare title.
		if (hasFlag(1024)) 
		{
			if (d_2.y(presentation.getNumber())) 
			{
				return presentation.getTitle() + " ("
						+ presentation.getNumber() + ") ";
			}
			else 
			{
				return presentation.getTitle();
			}
		} 
		else if (hasFlag(2048)) 
		{
			if (d_2.y(presentation.getNumber())) 
			{
				return "(" + presentation.getNumber() + ") "
						+ presentation.getTitle();
			}
			else 
			{
				return presentation.getTitle();
			}
		} 
		else if (hasFlag(13)) 
		{
			if (d_2.y(presentation.getNumber())) 
			{
				return presentation.getNumber() + ". "
						+ presentation.getTitle();
			}
			else 
			{
				return presentation.getTitle();
			}
		} 
		else 
		{
			return presentation.getTitle();
		}
	}

	
	@Override
	public final String getFooter() 
	{
		StringBuilder footer = builder;
		footer.setLength(0);
		Presentation p = presentation;
		
		// Room "B2" with authors "X" gives "Room B2: X", and authors alone give "X".
		if (d_2.y(p.getRoom())) 
		{
			footer.append("Room ");
			footer.append(p.getRoom());
		}
		
		if (d_2.y(p.getAuthorsDisplay())) 
		{
			if (d_2.y(p.getRoom())) 
			{
				footer.append(": ");
			}
			footer.append(p.getAuthorsDisplay());
		}
		return footer.toString();
	}

	
	@Override
	public final String getLocation() 
	{
		// Flag 4 wins over flag 8. Under flag 8 the result is the first character of the untrimmed
		// titleSorting, uppercased, then of the title, then " ". A value such as " abc" passes the
		// trim check yet yields " ".
		if (hasFlag(4)) 
		{
			if (presentation.timeDisplay()) 
			{
				return presentation.getDate() + " "
						+ presentation.getStartTime();
			}
			else 
			{
				return "";
			}
		}

		if (hasFlag(8)) 
		{
			if (!presentation.getTitleSorting().trim().equals("")) 
			{
				return presentation.getTitleSorting().substring(0, 1)
						.toUpperCase();
			}

			if (!presentation.getTitle().trim().equals("")) 
			{
				return presentation.getTitle().substring(0, 1).toUpperCase();
			}
			return " ";
		} 
		else 
		{
			return "";
		}
	}

	@Override
	public final String getRoom() 
	{
		return "";
	}

	@Override
	public final String getSpeaker() 
	{
		return presentation.getThumbnailURL();
	}

	@Override
	public final String getSummary() 
	{
		return Formatter.formatFileSize(EventScribeApplication.instance,
				presentation.getFilesize());
	}

	@Override
	public final String getTime() 
	{
		// Only the first matching flag is tried. An empty result from the 1048576 branch returns
		// "" and does not fall through to the others. Unlike getFooter, this branch adds ": " even
		// without a room, so authors "X" alone give ": X".
		if (hasFlag(1048576)) 
		{
			StringBuilder result = new StringBuilder(35);
			
			if (d_2.y(presentation.getRoom())) 
			{
				result.append("Room ");
				result.append(presentation.getRoom());
			}
			
			if (d_2.y(presentation.getAuthorsDisplay())) 
			{
				result.append(": ");
				result.append(presentation.getAuthorsDisplay());
			}
			
			if (result.length() > 0) 
			{
				return result.toString();
			}
		} 
		else if (hasFlag(2097152)) 
		{
			// This branch is never empty because of the separators. For example it gives
			// "date<br/>10:00-11:00<br/>Room: B2".
			StringBuilder result = new StringBuilder(35);
			result.append(presentation.getDate());
			result.append("<br/>");
			result.append(presentation.getStartTime());
			result.append("-");
			result.append(presentation.getEndTime());
			
			if (d_2.y(presentation.getRoom())) 
			{
				result.append("<br/>Room: ");
				result.append(presentation.getRoom());
			}
			
			if (result.length() > 0) 
			{
				return result.toString();
			}
		} 
		else if (hasFlag(4194304)) 
		{
			if (presentation.timeDisplay()) 
			{
				return presentation.getDisplayDate() + ", "
						+ presentation.getStartTime();
			}
		}
		return "";
	}

	@Override
	public final int getViewType() 
	{
		// Flag 67108864 forces type 8; otherwise type 4 is used only when getSlidesCount(false) is
		// non-zero.
		if (hasFlag(67108864)) 
		{
			return 8;
		}

		if (presentation.getSlidesCount(false) != 0) 
		{
			return 4;
		} 
		else 
		{
			return 8;
		}
	}
}
