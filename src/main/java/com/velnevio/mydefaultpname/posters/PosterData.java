/*
 * Holds one poster record as an ORMLite-mapped, serializable entity: string columns for the
 * poster, its presenter and display flags, plus one serialized list of audio assets. Derived
 * values are built from those fields on demand, such as the city/state label, the audio source (a
 * file under the app's files directory first, else a remote location from ConfigInfo) and the
 * poster image name harvPID-<size>px.png. The download helpers share that naming: downloadPoster
 * fetches the image through the image loader, while calculateDownloadedFiles and deleteDownloads
 * measure or remove that image together with the harvPID.mp3 file. compareTo orders posters by
 * their numeric poster number, and the bookmark and sync methods turn the bookmarked and notes
 * fields into '@@@'-joined payloads.
 */
package com.velnevio.mydefaultpname.posters;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.interfaces.IPresenter;
import com.velnevio.mydefaultpname.posters.audio.Assets;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import comparison.IndexComparator;
import z9.FileUtils;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import sorting.Sortable;

import java.util.TimeZone;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Poster details for an individual poster.
 */
public class PosterData  implements IPresenter, Sortable, Comparable<PosterData>, Serializable{

	/**
	 * Pinned so Java serialization of PosterData does not depend on the computed default version,
	 * which shifts whenever members change.
	 */
	private static final long serialVersionUID = -7759352633828511979L;

	/**
	 * These quality strings become the size part of image names, so NORMAL_QUALITY_POSTER yields
	 * names like P12-0800px.png through getFilename; downloadPoster hands it to d_2.G together
	 * with the account's poster quality.
	 */
	public static final String NORMAL_QUALITY_POSTER = "0800";
	public static final String HIGH_QUALITY_POSTER = "2400";
	public static final String SUPER_HIGH_QUALITY_POSTER = "3200";
	
	/**
	 * Public like topic, so callers can write it directly as well as through setButtons or
	 * setPosterButtons.
	 */
	@DatabaseField(columnName = "posterButtons")
	public String buttons = null;
	
	@DatabaseField(columnName = "topic")
	public String topic = null;
	
	public PosterData() {
		super();
	}
	
	/**
	 * Primary key of the table (id=true); setId and setPosterID both write it, and getId and
	 * getPosterID both read it.
	 */
	@DatabaseField(columnName="posterID", id=true)
	private String id = null;
	
	/**
	 * Declared canBeNull=false, so the column is created NOT NULL and storing a row while this or
	 * appClientID is still null fails in the database.
	 */
	@DatabaseField(columnName="appEventID", canBeNull = false)
	private String appEventID = null;
	
	@DatabaseField(columnName="appClientID", canBeNull = false)
	private String appClientID = null;

	@DatabaseField(columnName="posterChangeToken")
	private String changeToken = null;
	
	@DatabaseField(columnName="posterExists")
	private String exists = null;

	@DatabaseField(columnName="posterHarvesterPID")
	private String harvPID = null;

	@DatabaseField(columnName="track")
	private String track = null;

	@DatabaseField(columnName="posterNumber")
	private String number = null;

	@DatabaseField(columnName="posterNumberNumeric")
	private String numberNumeric = null;

	@DatabaseField(columnName="posterDate")
	private String date = null;

	@DatabaseField(columnName="posterStartTimeUNIX")
	private String startUNIX = null;

	@DatabaseField(columnName="endUNIX")
	private String endUNIX = null;

	@DatabaseField(columnName="posterStartTime")
	private String start = null;

	@DatabaseField(columnName="posterEndTime")
	private String end = null;

	@DatabaseField(columnName="posterTitle")
	private String title = null;

	@DatabaseField(columnName="posterAbstract")
	private String posterAbstract = null;

	@DatabaseField(columnName="posterKeywords")
	private String keywords = null;

	@DatabaseField(columnName="posterPresenterName")
	private String name = null;

	@DatabaseField(columnName="posterPresenterFirstName")
	private String fn = null;

	@DatabaseField(columnName="posterPresenterLastname")
	private String ln = null;

	@DatabaseField(columnName="posterPresenterPosition")
	private String position = null;

	@DatabaseField(columnName="posterPresenterOrganization")
	private String org = null;

	@DatabaseField(columnName="posterPresenterBiography")
	private String biography = null;

	@DatabaseField(columnName="posterPresenterPhoto")
	private String photo = null;

	@DatabaseField(columnName="posterAuthorList")
	private String authorList = null;
	
	@DatabaseField(columnName="posterPresenterID")
	private String harvPresenterID = null;
	
	/**
	 * Holds the string "0" or "1": the column defaults to "0", but a new object holds null until
	 * set, and toggleBookmark treats any value other than "0", null included, as bookmarked.
	 */
	@DatabaseField(columnName="bookmarked", defaultValue="0")
	private String bookmarked = null;
	
	@DatabaseField(columnName="notes")
	private String notes = null;
	
	@DatabaseField(columnName="posterTitleSorting")
	private String titleSorting = null;
	
	@DatabaseField(columnName="session")
	private String session = null;
	
	@DatabaseField(columnName="posterHasAudio")
	private String audio = null;
	
	@DatabaseField(columnName="posterAudioFile")
	private String audioFile = null;
	
	@DatabaseField(columnName="posterPresenterCity")
	private String city = null;

	@DatabaseField(columnName="posterPresenterState")
	private String state = null;
	
	@DatabaseField(columnName="country")
	private String country = null;
	
	@DatabaseField(columnName="synchStamp")
	private String synchStamp = null;
	
	@DatabaseField(columnName="speakerBookmarked", defaultValue="0")
	private String speakerBookmarked = null;
	
	@DatabaseField(columnName = "handout")
	private String handout = null;
	
	@DatabaseField(columnName = "addedToContacts",  defaultValue="0")
	private String addedToContacts = null;
	
	@DatabaseField(columnName = "photoUrl")
	private String photoUrl = null;
	
	@DatabaseField(columnName = "badges")
	private String badges = null;
	
	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = null;
	
	@DatabaseField(columnName = "username")
	
	private String username = null;
	@DatabaseField(columnName = "email")
	private String email = null;
	
	@DatabaseField(columnName = "twitter")
	private String twitter = null;
	@DatabaseField(columnName = "twitterHand")
	private String twitterHand = null;
	@DatabaseField(columnName = "fb")
	private String fb = null;
	@DatabaseField(columnName = "lin")
	private String lin = null;
	@DatabaseField(columnName = "inst")
	private String inst = null;
	@DatabaseField(columnName = "pint")
	private String pint = null;
	@DatabaseField(columnName = "youTube")
	private String youTube = null;
	@DatabaseField(columnName = "web")
	private String web = null;
	@DatabaseField(columnName = "web2")
	private String web2 = null;
	@DatabaseField(columnName = "room")
	private String room = null;
	@DatabaseField(columnName = "buildCodeFilter")
	private String buildCodeFilter = null;
	@DatabaseField(columnName = "videoLink")
	private String videoLink = null;
	/**
	 * Persisted with DataType.SERIALIZABLE, so the whole list and its Assets go through Java
	 * serialization into a single column; getActiveAudioFile and getCaptionsFile read it.
	 */
	@DatabaseField(columnName = "posters", dataType=DataType.SERIALIZABLE)
	private ArrayList<Assets> posterAudioData = null;

	//text colors
	@DatabaseField(columnName = "blueText")
	private String blueText = null;
	@DatabaseField(columnName = "yellowText")
	private String yellowText = null;
	@DatabaseField(columnName = "redText")
	private String redText = null;
	@DatabaseField(columnName = "course")
	private String course = null;
	@DatabaseField(columnName = "sessionType")
	private String sessionType = null;
	
	//custom fields
	@DatabaseField(columnName = "custom1")
	private String custom1 = null;
	@DatabaseField(columnName = "custom2")
	private String custom2 = null;
	@DatabaseField(columnName = "custom3")
	private String custom3 = null;
	@DatabaseField(columnName = "custom4")
	private String custom4 = null;
	@DatabaseField(columnName = "custom5")
	private String custom5 = null;
	
	/**
	 * Not mapped to a column, so a freshly loaded row holds 0 here until calculateDownloadedFiles
	 * or setFilesize sets it; toString still prints it.
	 */
	private long filesize;
	
	
	/**
	 * Stored as a Long but set only through an Integer in setPosterModified.
	 */
	@DatabaseField(columnName = "posterModified")
	private Long posterModified = null;
	
	public String getPosterHasAudio(){
		return audio;
	}
	
	public String getPosterAuthorList(){
		return authorList;
	}
	
	public String getPosterButtons() {
		return buttons;
	}
	
	public String getPosterKeywords() {
		return keywords;
	}
	
	public String getPosterAbstract() {
		return posterAbstract;
	}
	
	/**
	 * Returns "" instead of null, so getNumber and getAlphaNum, which delegate here, also never
	 * return null.
	 */
	public String getPosterNumber() {
		String number = this.number;
		return number == null ? "" : number;
	}
	
	/**
	 * Mapping null to "" keeps compareTo's string comparison and parseInt calls away from null; an
	 * empty value then counts as not a plain integer there.
	 */
	public String getPosterNumberNumeric() {
		String numberNumeric = this.numberNumeric;
		return numberNumeric == null ? "" : numberNumeric;
	}
	
	public String getPosterEndTime() {
		return end;
	}

	public String getPosterDate() {
		return date;
	}
	
	public String getPosterChangeToken() {
		return changeToken;
	}
	
	public String getPosterExists(){
		return exists;
	}

	public String getPosterTrack(){
		return track;
	}
	
	public String getPosterTitle() {
		return title;
	}
	
	public String getPosterPresenterID() {
		return harvPresenterID;
	}
	
	public String getPosterSessionName() {
		return session;
	}
	
	public String getPosterHarvesterPID() {
		return harvPID;
	}
	
	/**
	 * getPresenterBiography goes through this, so IPresenter callers get "" rather than null.
	 */
	public String getPosterPresenterBiography() {
		String biography = this.biography;
		return biography == null ? "" : biography;
	}
	
	public String getPosterPresenterOrganization() {
		return org;
	}
	
	public String getPosterPresenterLastname() {
		String ln = this.ln;
		return ln == null ? "" : ln;
	}
	
	public String getPosterPresenterName() {
		return name;
	}
	
	public String getPosterPresenterState() {
		return state;
	}
	
	public String getPosterPresenterCity() {
		return city;
	}
	
	public String getPosterStartTime() {
		return start;
	}
	
	public String getPosterStartTimeUNIX() {
		return startUNIX;
	}
	
	public String getEndUNIX() {
		return endUNIX;
	}
	
	public String getPosterTitleSorting() {
		return titleSorting;
	}
	
	public String getPosterID() {
		return id;
	}
	
	public String getPosterPresenterPosition() {
		return position;
	}
	
	public String getPosterPresenterFirstName() {
		return fn;
	}
	
	public String getPosterPresenterPhoto() {
		return photo;
	}
	
	public String getSynchStamp() {
		return synchStamp;
	}
	
	public String getSpeakerBookmarked() {
		return speakerBookmarked;
	}
	
	public String getHandout(){
    	return handout;
    }
	
	public boolean hasHandout(){
    	return d_2.y(getHandout());
    }
	
	public boolean hasAudio() {
		return d_2.x(audio);
	}
	
	public String getNumber() {
		return getPosterNumber();
	}
	
	@Override
	public String getPresenterBiography() {
		return getPosterPresenterBiography();
	}
	
	public String getTopic() {
		return topic;
	}
	
	public String getTitle() {
		return getPosterTitle();
	}

	public String getDate() {
		return getPosterDate();
	}

	public String getStartTime() {
		return getPosterStartTime();
	}

	public String getStartTimeUNIX() {
		return getPosterStartTimeUNIX();
	}

	public String getEndTime() {
		return getPosterEndTime();
	}

	public String getSessionType() {
		return sessionType;
	}

	public String getTwitter() {
		return twitter;
	}

	public String getTwitterHand() {
		return twitterHand;
	}

	public String getFB() {
		return fb;
	}

	public String getLin() {
		return lin;
	}

	public String getInst() {
		return inst;
	}

	public String getPint() {
		return pint;
	}

	public String getYouTube() {
		return youTube;
	}

	public String getWeb() {
		return web;
	}

	public String getWeb2() {
		return web2;
	}

	public String getRoom() {
		return room;
	}

	public String getBuildCodeFilter() {
		return buildCodeFilter;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public String getEmail() {
		return email;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public String getBadges() {
		return badges;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getNotes() {
		return notes;
	}
	
	public String getBookmarked() {
		return bookmarked;
	}

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public String getUsername() {
		return username;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}
	
	/**
	 * The interface getters below delegate to the poster-prefixed getters, so both names return
	 * the same field.
	 */
	@Override
	public String getId() {
		return getPosterID();
	}
	
	@Override
	public String getPresenterFullName() {
		return getPosterPresenterName();
	}
	
	@Override
	public String getPresenterOrganization() {
		return getPosterPresenterOrganization();
	}
	
	/**
	 * Uses photoUrl + "/" + photo when d_2.y accepts photoUrl, otherwise a fixed presenter-photos
	 * location followed by the photo file name; with photoUrl "u" and photo "a.jpg" the first
	 * branch yields "u/a.jpg".
	 */
	public String getPresenterPhotoUri() {
		return (d_2.y(photoUrl)) ? photoUrl+ "/" + photo : "http://" + "www.presenter-hub.example/Uploads/presenters/photos/" + getPresenterPhotoFileName();
	}
	
	@Override
	public String getPresenterPhotoFileName() {
		return photo;
	}

	@Override
	public String getPresenterPosition(){
		return getPosterPresenterPosition();
	}
	

	
	/**
	 * Joins only the parts that d_2.y accepts: both give "city, state", one gives that part alone,
	 * and neither gives ""; for example city "Austin" and state "TX" give "Austin, TX".
	 */
	@Override
	public String getCityState() {
		String cityState = "";
		if(d_2.y(city) && d_2.y(state)){
			cityState = city + ", " + state;
		}
		else if(d_2.y(city)){
			cityState = city;
		}
		else if(d_2.y(state)){
			cityState = state;
		}
		return cityState;
	}
	
	public String getBlueText() {
		return blueText;
	}
	
	public String getYellowText() {
		return yellowText;
	}
	
	public String getRedText() {
		return redText;
	}
	
	public String getCourse(){
		return course;
	}

	public String getChangeToken() {
		return getPosterChangeToken();
	}
	
	@Override
	public String getAlphaNum() {
		return getPosterNumber();
	}

	public String getHarvPresenterID() {
		return harvPresenterID;
	}
	
	public String getAudioFile() {
		return audioFile;
	}
	
	/**
	 * Resolves the audio source in two stages, local then remote. Slide format "3" names the file
	 * by getActiveAudioFile, any other format by harvPID + ".mp3"; for example harvPID "P12" with
	 * format "1" first looks for <filesDir>/P12.mp3. getSlideFmt() is dereferenced with equals, so
	 * it must not return null.
	 */
	public String getAudioUri(ConfigInfo configInfo) {

		// first attempt to load a locally stored mp3
		File audioFile;
		if (configInfo.getSlideFmt().equals("3")) {
			audioFile = new File(EventScribeApplication.appContext.getFilesDir() + "/" + getActiveAudioFile());
		} else {
			audioFile = new File(EventScribeApplication.appContext.getFilesDir() + "/" + getPosterHarvesterPID() + ".mp3");
		}

		if (audioFile.exists()) {
			return "file://" + audioFile.getAbsolutePath();
		}

		// otherwise stream it from the online location,
		// chosen by the slide format
		if (configInfo.getSlideFmt().equals("3")) {
			// The same slide-format split chooses the remote file name; the configured poster
			// location is used when d_2.y accepts it, otherwise a fixed media host with that same
			// name.
			if(d_2.y(configInfo.getPosterLocationURL()))
				return configInfo.getPosterLocationURL() + "/" + getActiveAudioFile();
			else
				return "http://media-cdn.example" + "/" + getActiveAudioFile();
		} else {
			if(d_2.y(configInfo.getPosterLocationURL()))
				return configInfo.getPosterLocationURL() + "/" + getPosterHarvesterPID() + ".mp3";
			else
				return "http://media-cdn.example" + "/" + getPosterHarvesterPID() + ".mp3";
		}
	}
	
	// Only the first asset is considered
	public final String getActiveAudioFile() {
		// With no asset list the plain audioFile column is the answer; the same fallback applies
		// when the list is empty or the first asset's audio flag is not 1.
		if (getPosterAudio() == null) {
			return getAudioFile();
		}
		for (Assets asset : getPosterAudio()) {
			if (asset.getAudio() == 1) {
				return asset.getAudioFile();
			}
			return getAudioFile();
		}
		return getAudioFile();
	}
	
	/**
	 * Returns the first asset's captions when their length is above zero, else ""; a null or empty
	 * list also gives "". getCaptions() is dereferenced, so it must be non-null for the first
	 * asset.
	 */
	public String getCaptionsFile() {
		if (getPosterAudio() == null) {
			return "";
		}
		for (Assets asset : getPosterAudio()) {
			if (asset.getCaptions().length()>0)
				return asset.getCaptions();
			return "";
		}
		return "";
	}
	
	public boolean hasCaptions() {
		return d_2.y(getCaptionsFile());
	}
	
	/**
	 * Two independent markers: a start timestamp falling on day 1 of the year in UTC, or the
	 * literal start/end pair checked below. Any failure in the first check, including a null or
	 * non-numeric startUNIX, is swallowed so the second check still runs.
	 */
	public boolean isOnDemand() {
		try {
			// Inside the try, start names this local Calendar; after the try it again means the
			// start-time string field.
			Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			// startUNIX holds seconds, and appending "000" turns it into milliseconds without
			// arithmetic; "0" becomes "0000", i.e. 0 ms, which is day 1 in UTC and so counts as
			// on-demand.
			start.setTimeInMillis(Long.parseLong(this.startUNIX + "000"));
			if (start.get(Calendar.DAY_OF_YEAR) == 1) {
				return true;
			}
		} catch (Exception e) {

		}
		// Second on-demand marker: a 1:00 AM to 2:00 AM slot, compared without case. A null start
		// or end does not match.
		if("1:00 AM".equalsIgnoreCase(start) && "2:00 AM".equalsIgnoreCase(end)) {
			return true;
		}
		return false;
	}

	/**
	 * setId and setPosterID both assign the id field; the same pairing, setX and setPosterX
	 * writing one field, repeats for many columns below, so either name may be used.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	public void setPosterID(String id) {
		this.id = id;
	}
	
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}
	
	public void setPosterChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}
	
	public void setExists(String exists) {
		this.exists = exists;
	}
	
	public void setPosterExists(String exists) {
		this.exists = exists;
	}
	
	public void setHarvPID(String harvPID) {
		this.harvPID = harvPID;
	}
	
	public void setPosterHarvesterPID(String harvPID) {
		this.harvPID = harvPID;
	}
	
	public void setTrack(String track) {
		this.track = track;
	}
	
	public void setPosterTrack(String track) {
		this.track = track;
	}
	
	public void setTopic(String topic) {
		this.topic = topic;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	
	public void setPosterNumber(String number) {
		this.number = number;
	}
	
	public void setStart(String start) {
		this.start = start;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setPosterTitle(String title) {
		this.title = title;
	}
	
	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	/**
	 * Unlike setPosterTitleSorting, which stores its argument as is, this keeps only ASCII
	 * letters, digits and spaces; "Café: A/B Test" becomes "Caf AB Test". A null title throws
	 * NullPointerException from replaceAll.
	 */
	public void setTitleSorting(String title) {
		
		//Strip out the special characters from the title
		this.titleSorting = title.replaceAll("[^A-Za-z0-9 ]", "");
	}
	
	public void setPosterTitleSorting(String titleSorting) {
		this.titleSorting = titleSorting;
	}
	
	public void setDate(String date) {
		this.date = date;
	}

	
	public void setPosterDate(String posterDate) {
		this.date = posterDate;
	}

	
	public void setEnd(String end) {
		this.end = end;
	}
	
	public void setPosterEndTime(String end) {
		this.end = end;
	}
	
	public void setStartUNIX(String startUNIX) {
		this.startUNIX = startUNIX;
	}
	
	public void setPosterStartTimeUNIX(String startUNIX) {
		this.startUNIX = startUNIX;
	}
	
	public void setEndUNIX(String endUNIX) {
		this.endUNIX = endUNIX;
	}
	
	public void setPosterStartTime(String startTime) {
		this.start = startTime;
	}
	
	public void setPosterButtons(String buttons) {
		this.buttons = buttons;
	}
	
	public void setButtons(String buttons) {
		this.buttons = buttons;
	}
	
	public void setAbstract(String posterAbstract) {
		this.posterAbstract = posterAbstract;
	}
	
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	public void setPosterKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	public void setBiography(String biography) {
		this.biography = biography;
	}
	
	public void setPosterPresenterBiography(String biography) {
		this.biography = biography;
	}
	
	public void setOrg(String org) {
		this.org = org;
	}
	
	public void setPosterPresenterOrganization(String org) {
		this.org = org;
	}
	
	public void setLn(String ln) {
		this.ln = ln;
	}
	
	public void setPosterPresenterLastname(String ln) {
		this.ln = ln;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPosterPresenterName(String name) {
		this.name = name;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public void setPosterPresenterState(String state) {
		this.state = state;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setPosterPresenterCity(String city) {
		this.city = city;
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
	
	public void setPosterPresenterPosition(String position) {
		this.position = position;
	}
	
	public void setFn(String fn) {
		this.fn = fn;
	}
	
	public void setPosterPresenterFirstName(String fn) {
		this.fn = fn;
	}
	
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
	public void setPosterPresenterPhoto(String photo) {
		this.photo = photo;
	}
	
	public void setSession(String session) {
		this.session = session;
	}
	
	public void setPosterSessionName(String session) {
		this.session = session;
	}
	
	public void setAudio(String audio) {
		this.audio = audio;
	}
	
	public void setPosterHasAudio(String audio) {
		this.audio = audio;
	}
	
	public void setAudioFile(String audioFile) {
		this.audioFile = audioFile;
	}
	
	public void setAuthorList(String authorList) {
		this.authorList = authorList;
	}
	
	public void setPosterAuthorList(String authorList) {
		this.authorList = authorList;
	}
	
	public void setHarvPresenterID(String harvPresenterID) {
		this.harvPresenterID = harvPresenterID;
	}
	
	public void setPosterPresenterID(String harvPresenterID) {
		this.harvPresenterID = harvPresenterID;
	}
	
	public void setNumberNumeric(String numberNumeric) {
		this.numberNumeric = numberNumeric;
	}
	
	public void setPosterNumberNumeric(String numberNumeric) {
		this.numberNumeric = numberNumeric;
	}
	
	public void setCourse(String course){
		this.course = course;
	}
	
	public void setSpeakerBookmarked(String speakerBookmarked) {
		this.speakerBookmarked = speakerBookmarked;
	}

	public void setHandout(String handout) {
		this.handout = handout;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}
	
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	public void setSynchStamp(String synchStamp) {
		this.synchStamp = synchStamp;
	}
	


	public void setBadges(String badges) {
		this.badges = badges;
	}
	
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
	
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}
	
	public void setTwitterHand(String twitterHand) {
		this.twitterHand = twitterHand;
	}
	
	public void setFB(String fb) {
		this.fb = fb;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setLin(String lin) {
		this.lin = lin;
	}
	
	public void setInst(String inst) {
		this.inst = inst;
	}
	
	public void setPint(String pint) {
		this.pint = pint;
	}
	
	public void setYouTube(String youTube) {
		this.youTube = youTube;
	}
	
	public void setWeb(String web) {
		this.web = web;
	}
	
	public void setWeb2(String web2) {
		this.web2 = web2;
	}
	
	public void setRoom(String room) {
		this.room = room;
	}
	
	public void setBuildCodeFilter(String buildCodeFilter){
		this.buildCodeFilter = buildCodeFilter;
	}
	
	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}
	
	public ArrayList<Assets> getPosterAudio(){
		return posterAudioData;
	}
	
	public void setPosterAudio(ArrayList<Assets> posterAudio){
		posterAudioData = posterAudio;
	}
	
	public void setBlueText(String blueText) {
		this.blueText = blueText;
	}
	
	public void setYellowText(String yellowText) {
		this.yellowText = yellowText;
	}
	
	public void setRedText(String redText) {
		this.redText = redText;
	}
	
	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}
	
	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}
	
	public void setCustom2(String custom2) {
		this.custom2 = custom2;
	}
	
	public void setCustom3(String custom3) {
		this.custom3 = custom3;
	}
	
	public void setCustom4(String custom4) {
		this.custom4 = custom4;
	}
	
	public void setCustom5(String custom5) {
		this.custom5 = custom5;
	}
	
	public String getCustom1() {
		return custom1;
	}
	
	public String getCustom2() {
		return custom2;
	}
	
	public String getCustom3() {
		return custom3;
	}
	
	public String getCustom4() {
		return custom4;
	}
	
	public String getCustom5() {
		return custom5;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	@Override
	public String getCountry() {
		return country;
	}
	
	public Long getPosterModified() {
		return posterModified;
	}

	/**
	 * Widens the Integer to the Long column through longValue(); a null argument throws on
	 * unboxing rather than clearing the field.
	 */
	public void setPosterModified(Integer posterModified) {
		this.posterModified = posterModified.longValue();
	}
	
	/**
	 * Compares PosterData by poster number.
	 */
	@Override
	public int compareTo(PosterData o) {

		// Orders by getPosterNumberNumeric. Equal strings go to IndexComparator; otherwise both
		// sides are parsed and subtracted, so "9" sorts before "10" even though "10" is smaller as
		// a string.
		PosterData sessionA = this;
		PosterData sessionB = o;

		int numAscending = sessionA.getPosterNumberNumeric().compareTo(sessionB.getPosterNumberNumeric());
		if (numAscending != 0) {

			int A;
			int B;
			// If either side fails to parse, the catch decides: comparing "12a" with "3" returns
			// 1, placing "3" first, and comparing "b" with "A" falls to compareToIgnoreCase.
			try {
				A = Integer.parseInt(sessionA.getPosterNumberNumeric());
				B = Integer.parseInt(sessionB.getPosterNumberNumeric());
			} catch (NumberFormatException e) {
				// A plain integer sorts before any other value; when neither side is a plain
				// integer, both fall back to a case-insensitive string order.
				boolean aInt = isPlainInt(sessionA.getPosterNumberNumeric());
				boolean bInt = isPlainInt(sessionB.getPosterNumberNumeric());
				if (aInt != bInt) {
					return aInt ? -1 : 1;
				}
				return sessionA.getPosterNumberNumeric().compareToIgnoreCase(sessionB.getPosterNumberNumeric());
			}

			// Strings that differ but parse to the same value, such as "07" and "7", return 0 here
			// and do not reach IndexComparator.
			return A - B;
		} else { // The same numeric poster number
			// Equal strings, including two empty numbers, leave the order to IndexComparator.
			return IndexComparator.compare(sessionA, sessionB);
		}
	}

	/**
	 * Parse-only test used by compareTo's catch; "", "12a" and values outside the int range such
	 * as "99999999999" all count as not plain integers.
	 */
	private static boolean isPlainInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Prints the fields in declaration order, including the unmapped filesize and the audio asset
	 * list through the list's own toString.
	 */
	@Override
	public String toString() {
		return "PosterData{" +
				"buttons='" + buttons + '\'' +
				", topic='" + topic + '\'' +
				", id='" + id + '\'' +
				", appEventID='" + appEventID + '\'' +
				", appClientID='" + appClientID + '\'' +
				", changeToken='" + changeToken + '\'' +
				", exists='" + exists + '\'' +
				", harvPID='" + harvPID + '\'' +
				", track='" + track + '\'' +
				", number='" + number + '\'' +
				", numberNumeric='" + numberNumeric + '\'' +
				", date='" + date + '\'' +
				", startUNIX='" + startUNIX + '\'' +
				", endUNIX='" + endUNIX + '\'' +
				", start='" + start + '\'' +
				", end='" + end + '\'' +
				", title='" + title + '\'' +
				", posterAbstract='" + posterAbstract + '\'' +
				", keywords='" + keywords + '\'' +
				", name='" + name + '\'' +
				", fn='" + fn + '\'' +
				", ln='" + ln + '\'' +
				", position='" + position + '\'' +
				", org='" + org + '\'' +
				", biography='" + biography + '\'' +
				", photo='" + photo + '\'' +
				", authorList='" + authorList + '\'' +
				", harvPresenterID='" + harvPresenterID + '\'' +
				", bookmarked='" + bookmarked + '\'' +
				", notes='" + notes + '\'' +
				", titleSorting='" + titleSorting + '\'' +
				", session='" + session + '\'' +
				", audio='" + audio + '\'' +
				", audioFile='" + audioFile + '\'' +
				", city='" + city + '\'' +
				", state='" + state + '\'' +
				", country='" + country + '\'' +
				", synchStamp='" + synchStamp + '\'' +
				", speakerBookmarked='" + speakerBookmarked + '\'' +
				", handout='" + handout + '\'' +
				", addedToContacts='" + addedToContacts + '\'' +
				", filesize=" + filesize +
				", photoUrl='" + photoUrl + '\'' +
				", badges='" + badges + '\'' +
				", cellPhone='" + cellPhone + '\'' +
				", username='" + username + '\'' +
				", email='" + email + '\'' +
				", twitter='" + twitter + '\'' +
				", twitterHand='" + twitterHand + '\'' +
				", fb='" + fb + '\'' +
				", lin='" + lin + '\'' +
				", inst='" + inst + '\'' +
				", pint='" + pint + '\'' +
				", youTube='" + youTube + '\'' +
				", web='" + web + '\'' +
				", web2='" + web2 + '\'' +
				", room='" + room + '\'' +
				", buildCodeFilter='" + buildCodeFilter + '\'' +
				", videoLink='" + videoLink + '\'' +
				", posterAudioData=" + posterAudioData +
				", blueText='" + blueText + '\'' +
				", yellowText='" + yellowText + '\'' +
				", redText='" + redText + '\'' +
				", course='" + course + '\'' +
				", sessionType='" + sessionType + '\'' +
				", custom1='" + custom1 + '\'' +
				", custom2='" + custom2 + '\'' +
				", custom3='" + custom3 + '\'' +
				", custom4='" + custom4 + '\'' +
				", custom5='" + custom5 + '\'' +
				", posterModified=" + posterModified +
				'}';
	}

	/**
	 * Uses only thumbSize and builds the URL from the application's ConfigInfo, so mAccount and
	 * sInfo may be null, as calculateDownloadedFiles passes them; location L, harvPID P12 and size
	 * 0800 give L/P12-0800px.png.
	 */
	public String getFilenameURL(AccountDetails mAccount, SettingsInfo sInfo, String fileDateTime, String thumbSize, boolean onlyCurrentTimezone) {
		return EventScribeApplication.getConfigInfo().getPosterLocationURL() + "/" +  getFilename(null, thumbSize, false);
	}
	
	/**
	 * Only harvPID and thumbSize are used; fileDateTime and onlyCurrentTimezone have no effect.
	 * The name matches getThumbnailFilename, so both refer to the same image.
	 */
	public String getFilename(String fileDateTime, String thumbSize, boolean onlyCurrentTimezone) {
		return harvPID+ "-" + thumbSize + "px.png";
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}
	
	/**
	 * @return true if the poster is flagged as existing
	 */
	public boolean bmpExists() {
		return d_2.x(getPosterExists());
	}

	/**
	 * Call this to get filename to store image as
	 */
	public String getThumbnailFilename(String thumbSize) {	
		return harvPID+ "-" + thumbSize + "px.png";
	}
	
	/**
	 * The location URL and file name are concatenated directly here, whereas getFilenameURL
	 * inserts "/" between them.
	 */
	public String getThumbnailURL(String thumbSize) {
		return EventScribeApplication.getConfigInfo().getPosterLocationURL() + getThumbnailFilename(thumbSize);
	}


	/**
	 * Fetches the poster image at the account's quality unless a cached copy already exists.
	 * Callbacks are posted through a Handler on the main looper, and cacheOnDisk(true) asks the
	 * loader to keep the result on disk.
	 */
	public void downloadPoster(final AccountDetails mAccount) {
		ImageLoaderHelper imgLoader = ImageLoaderFactory.getLoader(1);
		DisplayImageOptions.Builder disp = new DisplayImageOptions.Builder();
		Handler h = new Handler(Looper.getMainLooper()); 
		disp.handler(h);
		disp.cacheOnDisk(true);
		DisplayImageOptions mDisplayImageOptionsPoster = disp.build();

		// The result becomes the size part of the image name, and the same value is used for the
		// cache check and the load so both address one file.
		String thumbSize = d_2.G(mAccount.getPosterQuality(), PosterData.NORMAL_QUALITY_POSTER);
		String thumbFilename = getFilenameURL(mAccount, null, null, thumbSize, false);
		// The cache lookup is keyed by the full URL; once that file exists, later calls return
		// here without starting another load.
		File thumbFile = FileUtils.getCachedFile(thumbFilename);
		if (thumbFile != null && thumbFile.exists()) {
			return;
		}

		String url = getFilenameURL(mAccount, null, null, thumbSize, false);

		// loadImage is asynchronous, so this method returns before the image arrives and reports
		// nothing to its caller.
		imgLoader.imageLoader.loadImage(url, mDisplayImageOptionsPoster, imgLoader.networkListener);
	}
	
	/**
	 * Always the harvPID.mp3 name, whatever the slide format, so isMp3Downloaded,
	 * calculateDownloadedFiles and deleteDownloads look only at this file and not at
	 * getActiveAudioFile's name.
	 */
	public File getMp3() {
		return new File(EventScribeApplication.appContext.getFilesDir() + "/" + getPosterHarvesterPID() + ".mp3");
	}
	
	public boolean isMp3Downloaded() {
		return getMp3().exists();
	}
	
	/**
	 * imagePathType is not used; the name depends only on harvPID, e.g. P12-MOD.png.
	 */
	public String getModFilename(final String imagePathType) {
		return getPosterHarvesterPID() + "-MOD.png";
	}
	
	/**
	 * Builds an '@@@'-separated string in a fixed order: event, client, account ID, poster id,
	 * account key, bookmark flag, first name, last name, email. The notes payload below uses a
	 * different order, so reordering either one changes what is sent.
	 */
	public String getSyncPostData(AccountDetails mAccount){
		
		List<Object> parts = new ArrayList<Object>();
		parts.add(mAccount.getAppEventID());
		parts.add(mAccount.getAppClientID());
		parts.add(mAccount.getAccountID());
		parts.add(id);
		parts.add(mAccount.getAccountKey());
		parts.add(bookmarked);
		parts.add(mAccount.getAccountFirstName());
		parts.add(mAccount.getAccountLastName());
		parts.add(mAccount.getAccountEmail());
		
		// TextUtils.join puts the separator only between items, so these nine items give eight
		// separators and no leading or trailing one.
		String data = TextUtils.join("@@@", parts);

		return data;
		
	}
	
	/**
	 * Same separator as getSyncPostData, but the account fields come first, with client, event,
	 * poster id and notes last.
	 */
	public String getSyncPostNotesData(AccountDetails mAccount){
	List<Object> parts = new ArrayList<Object>();

	parts.add(mAccount.getAccountID());
	parts.add(mAccount.getAccountFirstName());
	parts.add(mAccount.getAccountLastName());
	parts.add(mAccount.getAccountKey());
	parts.add(mAccount.getAccountEmail());
	parts.add(mAccount.getAppClientID());
	parts.add(mAccount.getAppEventID());
	parts.add(id);
	parts.add(notes);
	
	String data = TextUtils.join("@@@", parts);

	return data;
	
}
	
	/**
	 * True when getCachedFile returns any File for the URL; whether that file exists on disk is
	 * not checked here. mAccount is passed on to getFilenameURL, which does not use it.
	 */
	public boolean posterDownloaded(AccountDetails mAccount, String thumbSize) {
		String thumbFilename = getFilenameURL(mAccount, null, null, thumbSize, false);
		File thumbFile = FileUtils.getCachedFile(thumbFilename);
		return thumbFile != null;
	}
	
	/**
	 * Recomputes filesize from scratch: the mp3 length counts only when hasAudio holds and the mp3
	 * exists, and the image length only when bmpExists, posterDownloaded and the cached file's
	 * exists() all hold; with neither, 0 is stored.
	 */
	public void calculateDownloadedFiles(ConfigInfo confInfo, String thumbSize) {
		// sum the sizes of the downloaded audio and poster image
		
		long totalSize = 0;
		
		if (hasAudio()) {
			if (isMp3Downloaded()) {
				totalSize += getMp3().length();
			}
		}
		
		if (bmpExists()) {
			if (posterDownloaded(confInfo, thumbSize)) {
				// This lookup goes through the AccountDetails overload, which reads the
				// application's ConfigInfo, while the check above used confInfo; the two agree
				// when both give the same poster location.
				File file = FileUtils.getCachedFile(this.getFilenameURL(null, null, null, thumbSize, false));
				if (file != null && file.exists()){
					totalSize += file.length();
				}
			}
		}
		
		setFilesize(totalSize);
	}
	
	/**
	 * Tries both the mp3 and the cached image. The result is true when neither file is found, and
	 * otherwise follows the last delete attempted: a failed image delete gives true, a successful
	 * one false.
	 */
	public boolean deleteDownloads(ConfigInfo confInfo, String thumbSize) {
		boolean notSuccessful = true;
		File audioFile = this.getMp3();
		if (audioFile != null && audioFile.exists()) {
			notSuccessful = !audioFile.delete();
		}

		File file = FileUtils.getCachedFile(this.getFilenameURL(confInfo, null, thumbSize, false));
		if (file != null && file.exists()) {
			notSuccessful = !file.delete();
		}

		return notSuccessful;
	}
	
	public boolean posterDownloaded(ConfigInfo confInfo, String thumbSize) {
		String thumbFilename = getFilenameURL(confInfo, null, thumbSize, false);
		File thumbFile = FileUtils.getCachedFile(thumbFilename);
		return thumbFile != null;
	}
	
	/**
	 * ConfigInfo overload of getFilenameURL: same file name, but the location comes from confInfo,
	 * which must be non-null.
	 */
	public String getFilenameURL(ConfigInfo confInfo, String fileDateTime, String thumbSize, boolean onlyCurrentTimezone) {
		return confInfo.getPosterLocationURL() + "/" +  getFilename(null, thumbSize, false);
	}
	
	/**
	 * A value of "0" becomes bookmarked; anything else, null included, is treated as bookmarked
	 * and cleared.
	 */
	public void toggleBookmark(AccountDetails mAccount){
		
		if("0".equals(getBookmarked())){
			toggleBookmark(mAccount, true);
		}else{
			toggleBookmark(mAccount, false);
		}
		
	}
	
	/**
	 * Changes only this object's field, with no database write here. Adding also starts an image
	 * download when bmpExists holds, and downloadPoster itself returns early if the image is
	 * already cached.
	 */
	public void toggleBookmark(AccountDetails mAccount, boolean add){
		
		if(add){
			setBookmarked("1");
			if (bmpExists()) {
				downloadPoster(mAccount);
			}
		}else{
			setBookmarked("0");
		}
		
	}
}
