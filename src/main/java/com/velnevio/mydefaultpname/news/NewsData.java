/*
 * Holds one news item of an event as fifteen string fields that ORMLite persists through the
 * @DatabaseField annotations, with id as the key and the event and client ids required. Items sort
 * through compareTo: entries with a nonzero order come first, ranked by that order, then order-"0"
 * entries, latest date first. isNew flags items whose dateTime lies less than 24 hours back, and
 * setC and setI grow the captions and icons fields into "@@@"-joined lists that readers split on
 * the same marker. equals, hashCode and toString cover the same fields in the same order.
 */
package com.velnevio.mydefaultpname.news;

import com.bumptech.glide.d_2;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class NewsData implements Serializable, Comparable<NewsData>
{

	/**
	 * Values of iType; the search screen lays out a photo grid only for PHOTO_COLLECTION and shows
	 * the link labels for any other type.
	 */
	public static final String STORY = "Story";
	public static final String PHOTO_COLLECTION = "Photo Collection";
	
	private static final long serialVersionUID = -3920065326888740983L;
	
	@DatabaseField(id=true, columnName="id")
	private String id=null;
	@DatabaseField(canBeNull=false, columnName="appEventID")
	private String appEventID=null;
	@DatabaseField(canBeNull=false, columnName="appClientID")
	private String appClientID=null;
	/**
	 * Kept as text; the value "0" marks an item that compareTo ranks by its dateString instead.
	 */
	@DatabaseField(columnName="order")
	private String order=null;
	@DatabaseField(columnName="iType")
	private String iType=null;
	@DatabaseField(columnName="title")
	private String title=null;
	@DatabaseField(columnName="text")
	private String text=null;
	/**
	 * Display date, parsed in compareTo with the pattern "EEEE, MMMM d, yyyy" when two order-"0"
	 * items are ranked.
	 */
	@DatabaseField(columnName="dateString")
	private String dateString=null;
	@DatabaseField(columnName="uts")
	private String uts=null;
	/**
	 * Base URL that each name in icons is appended to when the search screen loads thumbnails.
	 */
	@DatabaseField(columnName="imageURL")
	private String imageUrl=null;
	/**
	 * Image names joined by "@@@", built up by setI.
	 */
	@DatabaseField(columnName="icons")
	private String icons=null;
	@DatabaseField(columnName="captions")
	private String captions=null;
	@DatabaseField(columnName="exURL")
	private String exURL=null;
	@DatabaseField(columnName="intURL")
	private String intURL=null;
	/**
	 * Timestamp that isNew parses with whatever pattern its caller passes in.
	 */
	@DatabaseField(columnName="dateTime")
	private String dateTime=null;

	/**
	 * A NewsData object equals another NewsData object only if all their 
	 * variables are the same.
	 * @param o The object that this class is being compared to
	 * @return Whether or not o is equal to this
	 */
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof NewsData)) {
			return false;
		}
		NewsData newsData = (NewsData) o;
		// Asking the other object's canEqual lets a subclass that overrides it refuse equality, so
		// the answer stays the same whichever side equals is called on.
		if (!newsData.canEqual(this)) {
			return false;
		}
		// From here each field is compared in turn; a null field matches only another null, and
		// the first mismatch returns false.
		String this$id = getId();
		String other$id = newsData.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
			return false;
		}
		String this$appEventID = getAppEventID();
		String other$appEventID = newsData.getAppEventID();
		if (this$appEventID == null ? other$appEventID != null
				: !this$appEventID.equals(other$appEventID)) {
			return false;
		}
		String this$appClientID = getAppClientID();
		String other$appClientID = newsData.getAppClientID();
		if (this$appClientID == null ? other$appClientID != null
				: !this$appClientID.equals(other$appClientID)) {
			return false;
		}
		String this$order = getOrder();
		String other$order = newsData.getOrder();
		if (this$order == null ? other$order != null : !this$order
				.equals(other$order)) {
			return false;
		}
		String this$iType = getIType();
		String other$iType = newsData.getIType();
		if (this$iType == null ? other$iType != null : !this$iType
				.equals(other$iType)) {
			return false;
		}
		String this$title = getTitle();
		String other$title = newsData.getTitle();
		if (this$title == null ? other$title != null : !this$title
				.equals(other$title)) {
			return false;
		}
		String this$text = getText();
		String other$text = newsData.getText();
		if (this$text == null ? other$text != null : !this$text
				.equals(other$text)) {
			return false;
		}
		String this$dateString = getDateString();
		String other$dateString = newsData.getDateString();
		if (this$dateString == null ? other$dateString != null
				: !this$dateString.equals(other$dateString)) {
			return false;
		}
		String this$uts = getUts();
		String other$uts = newsData.getUts();
		if (this$uts == null ? other$uts != null : !this$uts
				.equals(other$uts)) {
			return false;
		}
		String this$imageUrl = getImageUrl();
		String other$imageUrl = newsData.getImageUrl();
		if (this$imageUrl == null ? other$imageUrl != null
				: !this$imageUrl.equals(other$imageUrl)) {
			return false;
		}
		String this$icons = getIcons();
		String other$icons = newsData.getIcons();
		if (this$icons == null ? other$icons != null : !this$icons
				.equals(other$icons)) {
			return false;
		}
		String this$captions = getCaptions();
		String other$captions = newsData.getCaptions();
		if (this$captions == null ? other$captions != null
				: !this$captions.equals(other$captions)) {
			return false;
		}
		String this$exURL = getExURL();
		String other$exURL = newsData.getExURL();
		if (this$exURL == null ? other$exURL != null : !this$exURL
				.equals(other$exURL)) {
			return false;
		}
		String this$intURL = getIntURL();
		String other$intURL = newsData.getIntURL();
		if (this$intURL == null ? other$intURL != null : !this$intURL
				.equals(other$intURL)) {
			return false;
		}
		String this$dateTime = getDateTime();
		String other$dateTime = newsData.getDateTime();
		if (this$dateTime == null ? other$dateTime != null
				: !this$dateTime.equals(other$dateTime)) {
			return false;
		}
		return true;
	}

	/**
	 * Part of the equals contract above; returns true for any NewsData, subclasses included.
	 */
	public boolean canEqual(Object other) {
		return other instanceof NewsData;
	}

	public String getAppClientID() {
		return this.appClientID;
	}

	public String getAppEventID() {
		return this.appEventID;
	}

	public String getCaptions() {
		return this.captions;
	}

	public String getDateString() {
		return this.dateString;
	}

	public String getDateTime() {
		return this.dateTime;
	}

	public String getExURL() {
		return this.exURL;
	}

	public String getIType() {
		return this.iType;
	}

	public String getIcons() {
		return this.icons;
	}

	public String getId() {
		return this.id;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public String getIntURL() {
		return this.intURL;
	}

	public String getOrder() {
		return this.order;
	}

	public String getText() {
		return this.text;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUts() {
		return this.uts;
	}

	@Override
	public int hashCode() {
		// Mixes the same fields that equals compares, in the same order, so equal items give equal
		// hashes; each step multiplies by 59 and adds the field's hash, or 43 for a null field.
		int result = 1;
		String $id = getId();
		result = result * 59 + ($id == null ? 43 : $id.hashCode());
		String $appEventID = getAppEventID();
		result = result * 59 + ($appEventID == null ? 43 : $appEventID.hashCode());
		String $appClientID = getAppClientID();
		result = result * 59 + ($appClientID == null ? 43 : $appClientID.hashCode());
		String $order = getOrder();
		result = result * 59 + ($order == null ? 43 : $order.hashCode());
		String $iType = getIType();
		result = result * 59 + ($iType == null ? 43 : $iType.hashCode());
		String $title = getTitle();
		result = result * 59 + ($title == null ? 43 : $title.hashCode());
		String $text = getText();
		result = result * 59 + ($text == null ? 43 : $text.hashCode());
		String $dateString = getDateString();
		result = result * 59 + ($dateString == null ? 43 : $dateString.hashCode());
		String $uts = getUts();
		result = result * 59 + ($uts == null ? 43 : $uts.hashCode());
		String $imageUrl = getImageUrl();
		result = result * 59 + ($imageUrl == null ? 43 : $imageUrl.hashCode());
		String $icons = getIcons();
		result = result * 59 + ($icons == null ? 43 : $icons.hashCode());
		String $captions = getCaptions();
		result = result * 59 + ($captions == null ? 43 : $captions.hashCode());
		String $exURL = getExURL();
		result = result * 59 + ($exURL == null ? 43 : $exURL.hashCode());
		String $intURL = getIntURL();
		result = result * 59 + ($intURL == null ? 43 : $intURL.hashCode());
		String $dateTime = getDateTime();
		result = result * 59 + ($dateTime == null ? 43 : $dateTime.hashCode());
		return result;
	}

	/**
	 * Returns true when dateTime parses with sdf and lies less than 24 hours before now; a time in
	 * the future gives a negative difference and so also counts as new, while an unparseable
	 * string returns false.
	 */
	public boolean isNew(SimpleDateFormat sdf){
		try {
			long dateLong = sdf.parse(getDateTime()).getTime();
			long diff = System.currentTimeMillis()-dateLong;
			
			// Example: an item stamped 23 hours ago gives a diff of 82,800,000 ms, below the
			// 86,400,000 ms limit, so it is new; one stamped 25 hours ago is not.
			if (diff<TimeUnit.HOURS.toMillis(24)){
				return true;
			}
		} catch (ParseException pe){
			return false;
		}
		return false;
	}
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/**
	 * Appends c to captions after a "@@@" separator when d_2.y accepts the current captions, and
	 * otherwise replaces captions with c, so repeated calls build the list that a reader splits on
	 * "@@@".
	 */
	public void setC(String c) {
		if (d_2.y(captions)){
			setCaptions(captions+"@@@"+c);
		} else {
			setCaptions(c);
		}
	}

	public void setCaptions(String captions) {
		this.captions = captions;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setExURL(String exURL) {
		this.exURL = exURL;
	}

	/**
	 * Works like setC but on icons; the search screen splits the result on "@@@" to get one image
	 * name per grid cell.
	 */
	public void setI(String i) {
		if (d_2.y(icons)){
			setIcons(icons+"@@@"+i);
		} else {
			setIcons(i);
		}
	}

	public void setIType(String iType) {
		this.iType = iType;
	}

	public void setIcons(String icons) {
		this.icons = icons;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIntURL(String intURL) {
		this.intURL = intURL;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUts(String uts) {
		this.uts = uts;
	}

	public String toString() {
		return "NewsData(id=" + getId() + ", appEventID=" + getAppEventID() + ", appClientID=" + getAppClientID() + ", order=" + getOrder() + ", iType=" + getIType() + ", title=" + getTitle() + ", text=" + getText() + ", dateString=" + getDateString() + ", uts=" + getUts() + ", imageUrl=" + getImageUrl() + ", icons=" + getIcons() + ", captions=" + getCaptions() + ", exURL=" + getExURL() + ", intURL=" + getIntURL() + ", dateTime=" + getDateTime() + ")";
	}
	
	/**
	 * Puts items with a nonzero order first, ranked by order, and items with order "0" after them,
	 * ranked by dateString with the later date first because o's date is compared against this
	 * one's. Both orders must be non-null, and for two order-"0" items both date strings must be
	 * non-null too.
	 */
	public int compareTo(NewsData o) {
		if (getOrder().equals("0") && o.getOrder().equals("0")){
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy");
				// Equal date strings fall through to the final 0, as does an unparsed pair below.
				if (!o.getDateString().equals(getDateString())){
					// Example: if this item is dated one day after o, o's parsed date compares
					// lower and a negative number comes back, so this item sorts first.
					return (sdf.parse(o.getDateString()).compareTo(sdf.parse(getDateString())));
				}
			} catch (ParseException e) {
				e.printStackTrace();
				return 0;
			}
		} else if (getOrder().equals("0")){
			// Only this item has order "0", so it sorts after o.
			return 1;
		} else if (o.getOrder().equals("0")){
			return -1;
		} else if (!getOrder().equals(o.getOrder())){
			// Orders are compared as text, character by character: "2" sorts before "3", and "10"
			// sorts before "9".
			return (getOrder().compareTo(o.getOrder()));
		}
		
		// Reached for equal orders or equal dates; such ties compare as equal both ways.
		return 0;
	}
}
