/*
 * Writes every NewsData in the list through the holder's DAO. NewsXmlHandler runs this task inside
 * callBatchTasks, so all the writes go through as one batch.
 */
package app.news.ui;

import com.velnevio.mydefaultpname.news.NewsData;
import com.j256.ormlite.dao.Dao;

import app.orm.DaoHolder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NewsSaveTask implements Callable<Object> {
	public final DaoHolder helper;
	public final Iterable<NewsData> newsList;

	public NewsSaveTask(DaoHolder helper, ArrayList<NewsData> newsList) {
		this.newsList = newsList;
		this.helper = helper;
	}
	
	@Override
	public Object call() throws SQLException {
		Dao<NewsData,String> newsDao = helper.dao;
		
		for (NewsData news : newsList) {
			// createOrUpdate keys on the id, so an item that is already stored is updated rather
			// than added twice.
			newsDao.createOrUpdate(news);
		}
		return null;
	}
}
