/*
 * Supplies the share texts and the image file for one news photo, all derived in the constructor
 * from the event config and the item. The email subject, email body and Facebook text are the
 * event name plus " Photo", and the tweet text adds the event's Twitter hashtag. The file is the
 * cached copy named by the item's imageUrl with ext appended.
 */
package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.io.File;

import z9.FileUtils;

public class NewsShareable extends ShareableImpl {
	private static final long serialVersionUID = -5979592869557640174L;

	private String basicInfo = null;
	private String tweetInfo = null;
	private File sharefile = null;
	
	private String eventId = null;
	
	public NewsShareable(ConfigInfo config, NewsData data, String ext){
		eventId = config.getAppEventID();
		
		this.basicInfo = config.getEventName() + " Photo";
		this.tweetInfo = basicInfo + " " + config.getTwitterHashtag() + " ";
		this.sharefile = FileUtils.getCachedFile(data.getImageUrl()+ext);
	}
	
	@Override
	public String getEmailSubject() {
		return basicInfo;
	}
	
	@Override
	public String getEmailBody() {
		return basicInfo;
	}
	
	@Override
	public String getTweetExtra() {
		return tweetInfo;
	}
	
	@Override
	public String getFacebookExtra(){
		return basicInfo;
	}
	
	@Override
	public boolean hasPhotoRoll() {
		return true;
	}

	@Override
	public File getShareFile() {
		return sharefile;
	}
	
	@Override
	public boolean hasFacebookImage() {
		return true;
	}
	
	@Override
	public String getDataId() {
		return "notAvailable";
	}
	
	@Override
	public String getDataType() {
		return "notAvailable";
	}
	
	@Override
	public String getAppEventId() {
		return eventId;
	}
	
	@Override
	public void setBitlyData(BitlyData bitlyData) {}
	
}
