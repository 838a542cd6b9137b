/*
 * Parses one SAX download into database rows, with mode choosing the record type: 0 for
 * JanusAppData apps, 1 for AccountDetails, 2 for AttendeeData and any other value for NotesData.
 * startDocument picks the DAO and an empty list. startElement opens a record on its entry tag by
 * setting inEntry and a fresh item. endElement takes the text gathered in the inherited buffer,
 * clears it and copies it into the matching setter. A record joins items when its own closing tag
 * arrives, and the whole list is written in one ORMLite batch when the root tag closes.
 */
package app.janus.sync;

import android.content.Context;

import access.AccessChecker;
import app.attendees.AttendeeSyncTask;
import app.menu.DatabaseHelper;
import app.pool.ExecutorHolder;
import app.xml.BaseXmlHandler;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class SyncXmlHandler extends BaseXmlHandler {

	/**
	 * Mode 0 is used for the app list and takes no Conference, so the non-zero modes can only be
	 * reached through the other constructor.
	 */
	public SyncXmlHandler(Context context) {
        super(context);
        mode = 0;
    }
	
	/**
	 * type is kept as mode for the whole parse: 1 means accounts, 2 attendees, and any other value
	 * except 0 means notes, so an unknown number such as 7 still parses notes.
	 */
	public SyncXmlHandler(Context context, Conference conf, int type) {
		super(context, conf);
		mode = type;
	}
	
    @Override
    public void startDocument() {
    	
    	switch (mode) {
    	case 0:
    		super.startDocument();
    		// A fresh DatabaseHelper is kept as dao instead of a daoFor result, because endElement
    		// casts dao back to DatabaseHelper to reach its dao for the app batch.
    		dao = new DatabaseHelper(context, 2);
    		items = new ArrayList<JanusAppData>();
    		break;
    	case 1:
    		super.startDocument();
    		// No list is made here, because endElement casts items to the single AccountDetails it
    		// fills; the caller must place one in items before parsing.
    		dao = databaseHelper.daoFor(AccountDetails.class);
    		break;
    	case 2:
    		super.startDocument();
    		dao = databaseHelper.daoFor(AttendeeData.class);
    		items = new ArrayList<AttendeeData>();
    		break;
    	default: 
    		super.startDocument();
    		dao = databaseHelper.daoFor(NotesData.class);
    		items = new ArrayList<NotesData>();
    		break;
    	}
    	
    }

    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attrs) {

    	switch (mode) {
    	case 0:
    		// Only an app element opens a record; the superContainer root and all other tags leave
    		// item and inEntry untouched.
    		if (!localName.equals("superContainer")) {
    			if (localName.equals("app")) {
    				inEntry = true;
    				item = new JanusAppData();
    				return;
    			}
    		}
    		break;
    	case 1:
    		// No account object is created here; field values go into the AccountDetails already
    		// held in items.
    		if (localName.equals("AccountDetails")) {
    			inEntry = true;
    		}
    		break;
    	case 2:
    		try {
    			if (!localName.equals("attendeeInformation")) {
    				// Each Atendee element starts a new AttendeeData, which the field tags in
    				// endElement fill until its closing tag.
    				if (localName.equals("Atendee")) {
    					inEntry = true;
    					item = new AttendeeData();
    					return;
    				}
    			}
    		} catch (Exception e) { }
    		break;
		default:
			try {
    			if (!localName.equals("notes")) {
    				if (localName.equals("note")) {
    					inEntry = true;
    					item = new NotesData();
    					return;
    				}
    			}
			} catch (Exception e) { 
				// An exception from the tag check is not rethrown; ExecutorHolder.shutdown runs
				// and startElement returns normally.
				ExecutorHolder.shutdown();
			}
			break;
    	}
    	
    }
    
    @Override
    public void endElement(String namespaceURI, String localName, String qName) {

    	switch (mode) 
    	{
    	
    	case 0:
    		// This local list shadows the field so that the batch lambda below can capture it; it
    		// is the same ArrayList that startDocument created.
    		ArrayList<JanusAppData> items = (ArrayList<JanusAppData>) this.items;
    		
			String raw = buffer.toString();
			// Clearing the buffer at every closing tag means each element's text starts empty, so
			// one field's text never runs into the next.
			buffer.setLength(0);
			
			// The checks run in this order so that the root and record closing tags are never
			// treated as fields: superContainer first, then app, then any tag inside an entry.
			if (localName.equals("superContainer")) {
				DatabaseHelper dH = (DatabaseHelper) dao;
				try {
					// callBatchTasks runs every createOrUpdate in one ORMLite batch, so the whole
					// app list is written together once the last app has been collected.
					dH.dao.callBatchTasks(() -> {
						// Each app is keyed by its event id, so a listed app replaces its stored row.
						for (JanusAppData app : items) {
							((Dao) dH.dao).createOrUpdate(app);
						}
						return null;
					});
				} catch (Exception e) {
					// WebServiceClient.fetchAndParse reports an IllegalStateException as a failed download.
					throw new IllegalStateException(e);
				}
			}
			else if (localName.equals("app")) {
				// Once inEntry is cleared, text in tags between two app elements is read and
				// thrown away rather than applied.
				inEntry = false;
				items.add((JanusAppData) item);
			} else if (inEntry) {
				// Every named field gets sanitized text; only the applyField fallback receives the
				// raw buffer content.
				String info = AccessChecker.sanitize(raw);
				JanusAppData data = (JanusAppData) item;
				if (localName.equals("eventID")) {
					data.setEventId(info);
				} else if (localName.equals("clientID")) {
					data.setClientId(info);
				} else if (localName.equals("event")) {
					data.setEvent(info);
				} else if (localName.equals("city")) {
					data.setCity(info);
				} else if (localName.equals("state")) {
					data.setState(info);
				} else if (localName.equals("country")) {
					data.setCountry(info);
				} else if (localName.equals("website")) {
					data.setWebsite(info);
				} else if (localName.equals("dates")) {
					data.setDates(info);
				} else if (localName.equals("start")) {
					data.setStart(info);
				} else if (localName.equals("end")) {
					data.setEnd(info);
				} else if (localName.equals("album")) {
					data.setAlbum(info);
				} else if (localName.equals("containers")) {
					data.setContainers(info);
				} else if (localName.equals("containerFlag")) {
					data.setContainerFlag(info);
				} else if (localName.equals("sunRise")) {
					data.setSunrise(info);
				} else if (localName.equals("sunSet")) {
					data.setSunset(info);
				} else if (localName.equals("datesShort")) {
					data.setDatesShort(info);
				} else if (localName.equals("iconText")) {
					data.setIconText(info);
				} else if (localName.equals("sandbox")) {
					data.setIsSandbox(info);
				} else if (localName.equals("unlockCode")) {
					// The unlock code is stored in lower case under the default locale, so a code
					// sent as AB12X is kept as ab12x.
					data.setUnlockCode(info.toLowerCase());
				} else if (localName.equals("datesShortContainers")) {
					data.setContainerShortDates(info);
				} else if (localName.equals("esHide")) {
					data.setEventscribeHide(info);
				} else if (localName.equals("eventKey")) {
					data.setEventKey(info);
				} 
				else if (localName.equals("client")) {
					data.setClient(info);
				} else {
					// Any other tag inside an app is passed, with its name and unsanitized text,
					// to the generic applyField setter.
					BaseXmlHandler.applyField(data, localName, raw);
				}
			}
			break;
    	
    	case 1:
    		// In this mode items holds the one AccountDetails being updated, not a list.
    		AccountDetails tagItem = (AccountDetails) this.items;
    		String info1 = buffer.toString();
    		buffer.setLength(0);
    		
    		if (localName.equals("AccountDetails")) {
    			inEntry = false;
        		// item holds the accountErrors text read earlier in the same document. If no
        		// accountErrors element came before this tag, it keeps its previous value, which
        		// is null on a fresh handler.
        		String str = (String) item;
                if (com.bumptech.glide.d_2.s(str)) {
                    try {
                    	Dao accountDao = (Dao) dao;
    					// The ORMLite update writes the gathered fields over the stored row that
    					// matches tagItem's id.
    					accountDao.update(tagItem);
    					ExecutorHolder.start();
    				} catch (SQLException e) {
    					ExecutorHolder.start();
    					ExecutorHolder.shutdown();
    				}
                }
    		} else if (localName.equals("accountErrors")) {
    			item = info1;
    		} else if (inEntry) {
    		  	String val = AccessChecker.sanitize(info1);
    			// A string switch compares with equals, so the tag's case must match exactly:
    			// accountcustom5 would not reach setAccountCustom5 and would fall to default.
    			switch (localName)
    			{
    			case "AccountFirstName" : tagItem.setAccountFirstName(val); break;
    			case "AccountLoginsApp" : tagItem.setAccountLoginsApp(val); break;
    			case "accountCustom5" : tagItem.setAccountCustom5(val); break;
    			case "AccountDateCreated" : tagItem.setAccountDateCreated(val); break;
    			case "AccountShareLinkedIn" : tagItem.setAccountShareLinkedIn(val); break;
    			case "AccountZip" : tagItem.setAccountZip(val); break;
    			case "AccountShareFirstName" : tagItem.setAccountShareFirstName(val); break;
    			case "profileID" : tagItem.setProfileID(val); break;
    			case "AccountCity" : tagItem.setAccountCity(val); break;
    			case "AccountID" : tagItem.setAccountID(val); break;
    			case "accountAssocID" : tagItem.setAccountAssocID(val); break;
    			case "AccountDateLastLoginWebsite" : tagItem.setAccountDateLastLoginWebsite(val); break;
    			case "AccountShareFlag" : tagItem.setAccountShareFlag(val); break;
    			case "trackIDs" : tagItem.setTrackIDs(val); break;
    			case "AccountSharePosition" : tagItem.setAccountSharePosition(val); break;
    			case "AccountShareTelephoneCell" : tagItem.setAccountShareTelephoneCell(val); break;
    			case "AccountLastName" : tagItem.setAccountLastName(val); break;
    			case "AccountShareLastName" : tagItem.setAccountShareLastName(val); break;
    			case "accountCustom7" : tagItem.setAccountCustom7(val); break;
    			case "AccountState" : tagItem.setAccountState(val); break;
    			case "accountCustom8" : tagItem.setAccountCustom8(val); break;
    			case "AccountShareState" : tagItem.setAccountShareState(val); break;
    			case "AccountAccessLevel" : tagItem.setAccountAccessLevel(val); break;
    			case "AccountShareTwitter" : tagItem.setAccountShareTwitter(val); break;
    			case "accountShareCompaniesFlag" : tagItem.setAccountShareCompaniesFlag(val); break;
    			case "leadJSON" : tagItem.setLeadJSON(val); break;
    			case "AccountShareDateUpdated" : tagItem.setAccountShareDateUpdated(val); break;
    			case "role" : tagItem.setRole(val); break;
    			case "accountCustom2" : tagItem.setAccountCustom2(val); break;
    			case "accountShareFavFlag" : tagItem.setAccountShareFavFlag(val); break;
    			case "AccountCountry" : tagItem.setAccountCountry(val); break;
    			case "AccountClientID" : tagItem.setAccountClientID(val); break;
    			case "roleJson" : tagItem.setRoleJson(val); break;
    			case "AccountUCodesMP3" : tagItem.setAccountUCodesMP3(val); break;
    			case "accountGenderPronouns" : tagItem.setPronouns(val); break;
    			case "AccountAppPush" : tagItem.setAccountAppPush(val); break;
    			case "AccountStatus" : tagItem.setAccountStatus(val); break;
    			case "AccountTelephoneOffice" : tagItem.setAccountTelephoneOffice(val); break;
    			case "AccountEventID" : tagItem.setAccountEventID(val); break;
    			case "AccountShareWebsite" : tagItem.setAccountShareWebsite(val); break;
    			case "AccountUCodesPDF" : tagItem.setAccountUCodesPDF(val); break;
    			case "categoryIDs" : tagItem.setCategoryIDs(val); break;
    			case "AccountShareCity" : tagItem.setAccountShareCity(val); break;
    			case "accountCustom6" : tagItem.setAccountCustom6(val); break;
    			case "AccountAppDataStorage" : tagItem.setAccountAppDataStorage(val); break;
    			case "rosterID" : tagItem.setRosterID(val); break;
    			case "lockData" : tagItem.setLockData(val); break;
    			case "accountCustom10" : tagItem.setAccountCustom10(val); break;
    			case "AccountShareBiography" : tagItem.setAccountShareBiography(val); break;
    			case "ribbonIDs" : tagItem.setRibbonIDs(val); break;
    			case "AccountDateLastLoginApp" : tagItem.setAccountDateLastLoginApp(val); break;
    			case "accountRegID" : tagItem.setAccountRegID(val); break;
    			case "accountCustom9" : tagItem.setAccountCustom9(val); break;
    			case "AccountShareTelephoneOffice" : tagItem.setAccountShareTelephoneOffice(val); break;
    			case "AccountShareEmail" : tagItem.setAccountShareEmail(val); break;
    			case "accountCustom3" : tagItem.setAccountCustom3(val); break;
    			case "accountCustom1" : tagItem.setAccountCustom1(val); break;
    			case "accountCustom4" : tagItem.setAccountCustom4(val); break;
    			case "AccountLoginsWebsite" : tagItem.setAccountLoginsWebsite(val); break;
    			case "AccountAttendeeFlag" : tagItem.setAccountAttendeeFlag(val); break;
    			case "AccountShareCountry" : tagItem.setAccountShareCountry(val); break;
    			case "privateBuildCodes" : tagItem.setPrivateBuildCodes(val); break;
    			case "AccountShareBlog" : tagItem.setAccountShareBlog(val); break;
    			case "AccountShareOrganization" : tagItem.setAccountShareOrganization(val); break;
    			case "accountQrCodeBlob" : tagItem.setAccountQrCodeBlob(val); break;
    			case "AccountShareFacebook" : tagItem.setAccountShareFacebook(val); break;
    			case "privacyConsent" :
    				tagItem.setPrivacyConsent(val);
    				// If consent is blank the user has to authorize again
    				if (com.bumptech.glide.d_2.u(val)) {
    					tagItem.setGdprSigned(false);
    				}
    				break;
    			default: ExecutorHolder.start(); break;	
    			}
    		}
    		break;
    		
    	case 2:
    		try {
	    		// item is only ever set to AttendeeData in this mode, or is still null before the
	    		// first record, so this cast holds for every tag.
	    		AttendeeData aData = (AttendeeData) item;
	    		String attInfo = buffer.toString();
	    		buffer.setLength(0);
	    		
	            // The handler itself is handed to AttendeeSyncTask, and callBatchTasks runs that
	            // task as one ORMLite batch when the attendee root closes.
	            if(localName.equals("attendeeInformation")) {
	                ((Dao) dao).callBatchTasks(new AttendeeSyncTask(this));
	            } 
	            else if (localName.equals("Atendee")) {
	    			inEntry = false;
	    			ArrayList<AttendeeData> attendeeArray = (ArrayList<AttendeeData>) this.items;
	    			attendeeArray.add(aData);
	    		} else if (inEntry) {
			    	// Every named attendee field is sanitized before it is set; unknown tags reach
			    	// applyField with their raw text.
			    	if(localName.equals("attendeeID")){
			    		aData.setAttendeeID(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("attendeeChangeToken")){
			    		aData.setAttendeeChangeToken(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("firstName")){
			    		aData.setFirstName(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("lastName")){
			    		aData.setLastName(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("company")){
			    		aData.setCompany(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("email")){
			    		aData.setEmail(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("cellPhone")){
			    		aData.setCellPhone(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("businessPhone")){
			    		aData.setBusinessPhone(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("twitter")){
			    		aData.setTwitter(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("facebook")){
			    		aData.setFacebook(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("position")){
			    		aData.setPosition(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("biography")){
			    		aData.setBiography(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("city")){
			    		aData.setCity(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("state")){
			    		aData.setState(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("country")){
			    		aData.setCountry(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("bookmarked")){
			    		aData.setBookmarked(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("expertizeArea")){
			    		aData.setExpertizeArea(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("status")){
			    		aData.setStatus(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("unixStamp")){
			    		aData.setUnixStamp(AccessChecker.sanitize(attInfo));
			    	} else if (localName.equals("credentials")) {
			    		aData.setCredentials(AccessChecker.sanitize(attInfo));
			    	} else {
			    		BaseXmlHandler.applyField(aData, localName, attInfo);
			    	}
	    		}
    		} catch (Exception e) {
    			// Any failure while filling or saving attendees, including a checked SQLException
    			// from the batch, is wrapped in IllegalStateException, as in the app mode.
    			throw new IllegalStateException(e);
    		}
    		
    		break;
    		
    	default: 
    		try {
        		// item is only set to NotesData in this mode, so the cast holds; the buffer is
        		// cleared at every closing tag, as in the other modes.
        		NotesData nData = (NotesData) item;
        		String nInfo = buffer.toString();
        		buffer.setLength(0);
        		
        		if(localName.equals("notes")) {
	                ((Dao) dao).callBatchTasks(() -> {
	                	// A note replaces the stored note of the same presentation, slide and event.
	                	for (NotesData note : (ArrayList<NotesData>) this.items) {
	                		// The conference supplies the client and event ids here. The event id
	                		// must be set before the lookup key is built, because the key reads it
	                		// back from the note.
	                		note.setAppClientID(conference.getClientId());
	                		note.setAppEventID(conference.getEventId());
	                		java.util.Map<String, Object> key = new java.util.HashMap<>();
	                		// SelectArg passes each value as a bound query parameter rather than
	                		// splicing the downloaded text into the SQL.
	                		key.put("notesPresentationID", new com.j256.ormlite.stmt.SelectArg(note.getNotesPresentationID()));
	                		key.put("notesSlideNumber", new com.j256.ormlite.stmt.SelectArg(note.getNotesSlideNumber()));
	                		key.put("appEventID", new com.j256.ormlite.stmt.SelectArg(note.getAppEventID()));
	                		java.util.List<NotesData> stored = ((Dao) dao).queryForFieldValuesArgs(key);
	                		// Reusing the stored id makes createOrUpdate overwrite that row. For
	                		// example, a note for presentation 12, slide 3, already saved with id
	                		// 40, gets id 40 and replaces it instead of adding a second row; if
	                		// several rows match, the first is used.
	                		if (!stored.isEmpty()) {
	                			note.setId(stored.get(0).getId());
	                		}
	                		((Dao) dao).createOrUpdate(note);
	                	}
	                	return null;
	                });
	            }
	            else if(localName.equals("note")) {
	    			// A note joins the list only at its own closing tag, so a note that is never
	    			// closed is not saved.
	    			inEntry = false;
	    			ArrayList<NotesData> noteArray = (ArrayList<NotesData>) this.items;
	    			noteArray.add(nData);
	    		} else if (inEntry) {
			    	if(localName.equals("notesID")){
			    		nData.setNotesID(AccessChecker.sanitize(nInfo));
			    	} else if (localName.equals("notesUNIXstamp")){
			    		nData.setNotesUNIXstamp(AccessChecker.sanitize(nInfo));
			    	} else if (localName.equals("notesPresentationID")){
			    		nData.setNotesPresentationID(AccessChecker.sanitize(nInfo));
			    	} else if (localName.equals("notesSlideNumber")){
			    		nData.setNotesSlideNumber(AccessChecker.sanitize(nInfo));
			    	} else if (localName.equals("notesText")){
			    		nData.setNotesText(AccessChecker.sanitize(nInfo));
			    	} else if (localName.equals("notesBookmark")){
			    		nData.setNotesBookmark(AccessChecker.sanitize(nInfo));
			    	} else if (localName.equals("notesU")){
			    		nData.setNotesU(AccessChecker.sanitize(nInfo));
			    	} else if (localName.equals("notesSlideVersion")){
			    		nData.setVersion(AccessChecker.sanitize(nInfo));
			    	} else if (localName.equals("notesPresenterID")) {
			    		nData.setPresenterID(AccessChecker.sanitize(nInfo));
			    	} else {
			    		// Any other note tag reaches applyField with its unsanitized text.
			    		BaseXmlHandler.applyField(nData, localName, nInfo);
			    	}
	    		}
    		} catch (Exception e) {
    			// Unlike the attendee mode, a failure here is not rethrown:
    			// ExecutorHolder.shutdown is called and endElement returns normally.
    			ExecutorHolder.shutdown();
    		}
    		
    		break;
    		
    	}
        
    }
    
    /**
     * True between a record's opening and closing tags; field tags are applied only while it is
     * set.
     */
    public boolean inEntry;
    /**
     * Holds a DatabaseHelper in mode 0 and an ORMLite Dao in every other mode; endElement casts it
     * to match.
     */
    public Object dao;
    /**
     * The record being filled; in mode 1 it carries the accountErrors text instead.
     */
    public Serializable item;
    /**
     * The finished records for the batch write, or, in mode 1, the single AccountDetails being
     * updated.
     */
    public Serializable items;
    /**
     * Fixed at construction and read by every callback, so one handler parses only one record
     * type.
     */
    public final int mode;
}
