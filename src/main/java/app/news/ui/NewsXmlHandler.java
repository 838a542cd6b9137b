/*
 * Parses a news feed with SAX, building one NewsData per newsItem from its child elements and
 * collecting them in a list. Text read inside head gives the comma list of ids the feed still
 * holds. On the closing news tag, the list is saved in a DAO batch, and stored news of this event
 * whose id is missing from that list is deleted. startDocument must run first, because it creates
 * the buffer and the list that endElement uses.
 */
package app.news.ui;

import android.content.Context;

import app.orm.DaoHolder;
import access.AccessChecker;
import app.xml.BaseXmlHandler;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.news.NewsData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;

public final class NewsXmlHandler extends BaseXmlHandler {
	/**
	 * This is true between a newsItem's start and end tags, and it routes the text of child
	 * elements into currentNews.
	 */
	public boolean inNewsItem;
	public NewsData currentNews;
	public ArrayList<NewsData> newsList;
	/**
	 * This is true inside head, where the text of each closing child element becomes newsIds.
	 */
	public boolean inHead;
	public String newsIds;
	
	public NewsXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}
	
	@Override
	public void startElement(String uri, String elementName, String rawName,
			final Attributes atts) {
		
		if (elementName.equals("news")) {
			
		}
		else if (elementName.equals("newsItem")) {
			inNewsItem = true;
			// Each newsItem starts a fresh NewsData tagged with the conference's event and client
			// ids.
			currentNews = new NewsData();
			currentNews.setAppEventID(conference.getEventId());
			currentNews.setAppClientID(conference.getClientId());
			
		}
		else if (elementName.equals("head")) {
			inHead = true;
		}
	}

	@Override
	public void endElement(String uri, String elementName, String rawName) {
		String result = buffer.toString();
		
		// Clearing the buffer after each read keeps one element's text from carrying into the
		// next.
		buffer.setLength(0);
		
		if (elementName.equals("news")) { 
			
			DaoHolder helper = new DaoHolder(context, 6);
			
			try {
				// A failing batch save is caught, and the delete step below still runs.
				helper.dao.callBatchTasks(new NewsSaveTask(helper, newsList));
			}
			catch (Exception e) {
			}

			// Remove stored news of this event that the feed no longer lists
			Dao<NewsData, String> newsDao = helper.dao;

			QueryBuilder<NewsData, String> newsQB = newsDao
					.queryBuilder();
			Where<NewsData, String> where = newsQB.where();
			try {
				where.eq("appEventID",
						conference.getEventId());
				where.and();
				
				// newsIds comes from the head text as a comma list. If no head was read it is null
				// and nothing is deleted. An empty list becomes [""], which deletes every item of this
				// event.
				if (newsIds == null) {
					return;
				}
				// Example: "12,15,20" splits into three ids, and every row of this event whose id
				// is none of them is deleted. The pieces are not trimmed, so ids are expected
				// without spaces.
				String[] newsIdList = newsIds.split(",");
				List<String> newsIdAsList = Arrays.asList(newsIdList);
				where.notIn("id", newsIdAsList);
				
				PreparedQuery<NewsData> nativeQuery = newsQB.prepare();
				
				newsDao.delete(newsDao.query(nativeQuery));
				
			} catch (SQLException e) {
			}
		}
		else if (elementName.equals("newsItem")) {
			inNewsItem = false;
			// An item joins the list only at its end tag, after all its fields are set.
			newsList.add(currentNews);
		}
		else if (elementName.equals("head")) {
			inHead = false;
		}
		else if (inNewsItem) {
			if (elementName.equals("id")) {
				// Each known field's text passes through AccessChecker.sanitize before its setter
				// is called.
				currentNews.setId(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("order")) {
				currentNews.setOrder(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("iType")) {
				currentNews.setIType(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("title")) {
				currentNews.setTitle(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("text")) {
				currentNews.setText(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("dateString")) {
				currentNews.setDateString(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("uts")) {
				currentNews.setUts(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("imageURL")) {
				currentNews.setImageUrl(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("icons")) {
				currentNews.setIcons(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("captions")) {
				currentNews.setCaptions(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("exURL")) {
				currentNews.setExURL(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("intURL")) {
				currentNews.setIntURL(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("i")) {
				currentNews.setI(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("c")) {
				currentNews.setC(AccessChecker.sanitize(result));
			}
			else if (elementName.equals("newi")) {
			}
			else if (elementName.equals("dateTime")) {
				currentNews.setDateTime(AccessChecker.sanitize(result));
			}
			else {
				// Any other element name goes to the inherited applyField together with its text.
				applyField(currentNews, elementName, result);
			}
		}
		else if (inHead) {
			// If head holds several child elements, the last one to close wins.
			newsIds = AccessChecker.sanitize(result);
		}
		
	}

	@Override
	public void startDocument() {
		
		super.startDocument();
		buffer = new StringBuilder();
		// A new list per document means items from an earlier parse are not saved again.
		newsList = new ArrayList<NewsData>();
		
	}
}
