/*
 * Adapts one PhotoData to the shareable base class, supplying the identifiers, share text and file
 * used when a photo is shared. The event name and Twitter hashtag are read from the conference
 * once, in the constructor, and reused by every text getter.
 */
package com.velnevio.mydefaultpname.photos;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;

import media.FileUtils;

public class PhotoShareable extends ShareableImpl {

	private PhotoData photoData;
	private final String eventName; 
	private final String hashtag; 
	
	public PhotoShareable(PhotoData photo, Conference config) {
		this.photoData = photo;
		this.eventName = config.getApp().getEventName();
		this.hashtag = config.getConfig().getTwitterHashtag();
	}

	public String getAppEventId() {
		return photoData.getAppEventID();
	}

	public String getDataId() {
		// Concatenating with an empty string turns the id into text, whatever its numeric type.
		return photoData.getId()+"";
	}
	/**
	 * @return data type string representation
	 */
	public String getDataType() {
		return "notAvailable";
	}

	/**
	 * The argument is discarded, so this shareable stores no bitly data.
	 */
	public void setBitlyData(BitlyData bitly) {
	}

	public String getFacebookExtra() {
		// Facebook and tweet text are identical. For an event Expo with hashtag #expo, this gives
		// "Check out this photo from Expo #expo " with a trailing space.
		return new StringBuilder().append("Check out this photo from ").append(eventName).append(" ").append(hashtag).append(" ").toString();
	}

	public String getTweetExtra() {
		return new StringBuilder().append("Check out this photo from ").append(eventName).append(" ").append(hashtag).append(" ").toString();
	}

	public String getEmailSubject() {
		// Subject and body are the same: the event name followed by " Photo".
		return new StringBuilder().append(eventName).append(" Photo").toString();
	}

	public String getEmailBody() {
		return new StringBuilder().append(eventName).append(" Photo").toString();
	}
	
	public boolean hasPhotoRoll() {
		return true;
	}
	
	public boolean hasFacebookImage() {
		return true;
	}
	
	public File getShareFile() {
		// The shared file is located from the filename stored on the photo.
		return FileUtils.getFile(photoData.getFilename());
	}
}
