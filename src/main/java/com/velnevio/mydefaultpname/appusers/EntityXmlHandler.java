package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import app.menu.DatabaseHelper;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.todos.TodoData;
import com.j256.ormlite.dao.Dao;
import app.sync2.TeamMemberSaver;
import access.AccessChecker;
import app.pool.ExecutorHolder;
import app.todo.ui.TodoSaveTask;
import app.xml.BaseXmlHandler;

import java.io.Serializable;
import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * This class handles all XML parsing for XML feeds which consist
 * of multiple items which need to be inserted into an SQLite
 * database (i.e. a table's worth of data).
 */
public final class EntityXmlHandler extends BaseXmlHandler {
	// Switch parser to only handle the feed which corresponds
	// to whichever items need to be parsed at that time

	public Object target; // mode 0: Dao, otherwise: DatabaseHelper
	/**
	 * Raw list that gets a new instance in every startDocument and grows by one entity at each
	 * closing item tag; modes other than 0 pass it to their saver, while mode 0 passes the handler
	 * itself to AppUserSyncTask.
	 */
	public ArrayList items;
	/**
	 * Entity being filled between an opening and a closing item tag; it is replaced at each
	 * opening item tag and cast to the mode's type in endElement.
	 */
	public Serializable currentItem;
	/**
	 * Sanitized text of the most recent field element that matched inside an item.
	 */
	public String currentValue;
	/**
	 * True from an opening item tag until its closing tag; endElement ignores field tags that
	 * appear while this is false.
	 */
	public boolean inItem;
	/**
	 * Final, so one handler parses only one feed kind for its whole life.
	 */
	public final int mode; // 0: app users, 1: team members, otherwise: todo items

	/**
	 * Context and conference go to the base class; startElement later reads the conference's event
	 * and client IDs and stamps them on new entities.
	 */
	public EntityXmlHandler(Context context, Conference conference, int mode) {
		super(context, conference);
		this.mode = mode;
	}

	@Override
	public final void startDocument() {
		switch (mode) {
		default:  super.startDocument();
				  target = new DatabaseHelper(context, 20);
				  items = new ArrayList<TodoData>();
				break;
		case 1 :  super.startDocument();
		          target = new DatabaseHelper(context, 17);
		          items = new ArrayList<TeamMember>();
		        break;
		case 0 :
			super.startDocument();
			target = databaseHelper.daoFor(AppUser.class);
			items = new ArrayList<AppUser>();
			break;
		}
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Root tags match but do nothing; only the item tag creates an entity and sets inItem, so
		// field tags seen before the first item are skipped in endElement.
		switch (mode) {
		default:
			if (localName.equals("todoItems")) {

			} else if (localName.equals("todo")) {
				inItem = true;
				currentItem = new TodoData();
				((TodoData) currentItem).setAppEventID(conference
						.getEventId());
			}
			break;
		case 1:
			if (localName.equals("teamMembers")) {

			} else if (localName.equals("teamMember")) {
				inItem = true;
				// Team members get both the client ID and the event ID from the conference; app
				// users get neither.
				currentItem = new TeamMember();
				((TeamMember) currentItem).setAppClientID(conference
						.getClientId());
				((TeamMember) currentItem).setAppEventID(conference
						.getEventId());

			}
			break;
		case 0:
			if (localName.equals("appusers")) {

			} else if (localName.equals("appuser")) {
				inItem = true;
				currentItem = new AppUser();
			}
			break;
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// The buffer is read for every end tag, including item and root tags; it is cleared right
		// away so one element's text does not run into the next element's value.
		String thisElement = buffer.toString();
		buffer.setLength(0); 

		switch(mode) {
		default:
			if (localName.equals("todoItems")) {
				DatabaseHelper helper = (DatabaseHelper) target;
				try {
					helper.dao.callBatchTasks(new TodoSaveTask(helper, items));
				} catch (Exception e) {
					// batch save failures are ignored
				}
			} else if (localName.equals("todo")) {
				inItem = false;
				// An entity is added only when its closing tag arrives, so an item that is still
				// open when the document ends is never saved.
				items.add((TodoData) currentItem);
				
			} else if (inItem) {
				currentValue = AccessChecker.sanitize(thisElement);
				// Tag names do not always match setter names; for example, ownerAccountID feeds
				// setOwnerTeamMemberId.
				if (localName.equals("sid")) {
					((TodoData) currentItem).setServerId(currentValue);
				} else if (localName.equals("guid")) {
					((TodoData) currentItem).setGuid(currentValue);
				} else if (localName.equals("title")) {
					((TodoData) currentItem).setTitle(currentValue);
				} else if (localName.equals("notes")) {
					((TodoData) currentItem).setNotes(currentValue);
				} else if (localName.equals("completionNotes")) {
					((TodoData) currentItem).setCompletionNotes(currentValue);
				} else if (localName.equals("importance")) {
					((TodoData) currentItem).setImportance(currentValue);
				} else if (localName.equals("date")) {
					((TodoData) currentItem).setDate(currentValue);
				} else if (localName.equals("time")) {
					((TodoData) currentItem).setTime(currentValue);
				} else if (localName.equals("imageURL")) {
					((TodoData) currentItem).setImageUrl(currentValue);
				} else if (localName.equals("ownerAccountID")) {
					((TodoData) currentItem).setOwnerTeamMemberId(currentValue);
				} else if (localName.equals("originatorAccountID")) {
					((TodoData) currentItem).setOriginatorAccountId(currentValue);
				} else if (localName.equals("presentationID")) {
					((TodoData) currentItem).setPresentationId(currentValue);
				} else if (localName.equals("appUserID")) {
					((TodoData) currentItem).setAppUserId(currentValue);
				} else if (localName.equals("attendeeID")) {
					((TodoData) currentItem).setAttendeeId(currentValue);
				} else if (localName.equals("speakerID")) {
					((TodoData) currentItem).setSpeakerId(currentValue);
				} else if (localName.equals("presenterID")) {
					((TodoData) currentItem).setPresenterId(currentValue);
				} else if (localName.equals("posterID")) {
					((TodoData) currentItem).setPosterId(currentValue);
				} else if (localName.equals("exhibitorID")) {
					((TodoData) currentItem).setExhibitorId(currentValue);
				} else if (localName.equals("teamMemberID")) {
					((TodoData) currentItem).setTeamMemberId(currentValue);
				} else if (localName.equals("boothID")) {
					((TodoData) currentItem).setBoothId(currentValue);
				} else if (localName.equals("status")) {
					((TodoData) currentItem).setStatus(currentValue);
				} else {
					// Tags with no explicit case go to the inherited applyField with the raw
					// buffered text, not the sanitized currentValue.
					applyField(((TodoData) currentItem), localName, thisElement);
				}
			}
			break;
		case 1:
			if (localName.equals("teamMembers")) {
				DatabaseHelper helper = (DatabaseHelper) target;
				try {
					helper.dao.callBatchTasks(new TeamMemberSaver(helper, items));
				} catch (Exception e) {
					// batch save failures are ignored
				}
			} else if (localName.equals("teamMember")) {
				inItem = false;
				items.add((TeamMember) currentItem);
			} else if (inItem) {
				currentValue = AccessChecker.sanitize(thisElement);
				// middleInitial feeds setMiddleName and fbook feeds setFacebook, so the feed names
				// differ from the setters here too.
				if (localName.equals("accountID")) {
					((TeamMember) currentItem).setAccountId(currentValue);
				} else if (localName.equals("teamMemberID")) {
					((TeamMember) currentItem).setTeamMemberId(currentValue);
				} else if (localName.equals("firstName")) {
					((TeamMember) currentItem).setFirstName(currentValue);
				} else if (localName.equals("middleInitial")) {
					((TeamMember) currentItem).setMiddleName(currentValue);
				} else if (localName.equals("lastName")) {
					((TeamMember) currentItem).setLastName(currentValue);
				} else if (localName.equals("suffix")) {
					((TeamMember) currentItem).setSuffix(currentValue);
				} else if (localName.equals("credentials")) {
					((TeamMember) currentItem).setCredentials(currentValue);
				} else if (localName.equals("position")) {
					((TeamMember) currentItem).setPosition(currentValue);
				} else if (localName.equals("organization")) {
					((TeamMember) currentItem).setOrganization(currentValue);
				} else if (localName.equals("officePhone")) {
					((TeamMember) currentItem).setOfficePhone(currentValue);
				} else if (localName.equals("cellPhone")) {
					((TeamMember) currentItem).setCellPhone(currentValue);
				} else if (localName.equals("email")) {
					((TeamMember) currentItem).setEmail(currentValue);
				} else if (localName.equals("photo")) {
					((TeamMember) currentItem).setPhoto(currentValue);
				} else if (localName.equals("type")) {
					((TeamMember) currentItem).setTeamMemberType(currentValue);
				} else if (localName.equals("bio")) {
					((TeamMember) currentItem).setBio(currentValue);
				} else if (localName.equals("twitter")) {
					((TeamMember) currentItem).setTwitter(currentValue);
				} else if (localName.equals("fbook")) {
					((TeamMember) currentItem).setFacebook(currentValue);
				} else if (localName.equals("linkedin")) {
					((TeamMember) currentItem).setLinkedIn(currentValue);
				} else if (localName.equals("blog")) {
					((TeamMember) currentItem).setBlog(currentValue);
				} else if (localName.equals("website")) {
					((TeamMember) currentItem).setWebsite(currentValue);
				} else {
					// Unmatched team member tags also get the unsanitized text through applyField.
					applyField(((TeamMember) currentItem), localName, thisElement);
				}
			}
			
			break;
		case 0:
			// Unlike the other modes, every step of the app user branch is inside this try,
			// including sanitizing, the setters and the batch save.
			try {
				// In mode 0, target is the Dao itself, and AppUserSyncTask receives this handler
				// rather than the list, so it can reach items and the other public fields
				// directly.
				if (localName.equals("appusers")) {
					((Dao) target).callBatchTasks(new AppUserSyncTask(this));
				} else if (localName.equals("appuser")) {
					inItem = false;
					items.add((AppUser) currentItem);
				} else if (inItem) {
					currentValue = AccessChecker.sanitize(thisElement);
					// Some app user tags are abbreviated (tw, fb, lin, web) and map to the full
					// social and website setters.
					if (localName.equals("accountID")) {
						((AppUser) currentItem).setAccountID(currentValue);
					} else if (localName.equals("accountUNIXstamp")) {
						((AppUser) currentItem).setAccountUNIXstamp(currentValue);
					} else if (localName.equals("firstName")) {
						((AppUser) currentItem).setFirstName(currentValue);
					} else if (localName.equals("lastName")) {
						((AppUser) currentItem).setLastName(currentValue);
					} else if (localName.equals("position")) {
						((AppUser) currentItem).setPosition(currentValue);
					} else if (localName.equals("organization")) {
						((AppUser) currentItem).setOrganization(currentValue);
					} else if (localName.equals("city")) {
						((AppUser) currentItem).setCity(currentValue);
					} else if (localName.equals("state")) {
						((AppUser) currentItem).setState(currentValue);
					} else if (localName.equals("country")) {
						((AppUser) currentItem).setCountry(currentValue);
					} else if (localName.equals("officePhone")) {
						((AppUser) currentItem).setOfficePhone(currentValue);
					} else if (localName.equals("cellPhone")) {
						((AppUser) currentItem).setCellPhone(currentValue);
					} else if (localName.equals("email")) {
						((AppUser) currentItem).setEmail(currentValue);
					} else if (localName.equals("LRofficePhone")) {
						((AppUser) currentItem).setLrOfficePhone(currentValue);
					} else if (localName.equals("LRcellPhone")) {
						((AppUser) currentItem).setLrCellPhone(currentValue);
					} else if (localName.equals("LRemail")) {
						((AppUser) currentItem).setLrEmail(currentValue);
					} else if (localName.equals("photo")) {
						((AppUser) currentItem).setPhoto(currentValue);
					} else if (localName.equals("shareStatus")) {
						((AppUser) currentItem).setShareStatus(currentValue);
					} else if (localName.equals("bookmarked")) {
						((AppUser) currentItem).setBookmarked(currentValue);
					} else if (localName.equals("addedToContacts")) {
						((AppUser) currentItem).setAddedToContacts(currentValue);
					} else if (localName.equals("sharedByPermission")) {
						((AppUser) currentItem).setSharedByPermission(currentValue); 
					} else if (localName.equals("custom1")) {
						((AppUser) currentItem).setCustom1(currentValue);
					} else if (localName.equals("custom2")) {
						((AppUser) currentItem).setCustom2(currentValue);
					} else if (localName.equals("custom3")) {
						((AppUser) currentItem).setCustom3(currentValue);
					} else if (localName.equals("custom4")) {
						((AppUser) currentItem).setCustom4(currentValue);
					} else if (localName.equals("custom5")) {
						((AppUser) currentItem).setCustom5(currentValue);
					} else if (localName.equals("custom6")) {
						((AppUser) currentItem).setCustom6(currentValue);
					} else if (localName.equals("custom7")) {
						((AppUser) currentItem).setCustom7(currentValue);
					} else if (localName.equals("custom8")) {
						((AppUser) currentItem).setCustom8(currentValue);
					} else if (localName.equals("custom9")) {
						((AppUser) currentItem).setCustom9(currentValue);
					} else if (localName.equals("custom10")) {
						((AppUser) currentItem).setCustom10(currentValue);
					} else if (localName.equals("bio")) {
						((AppUser) currentItem).setBio(currentValue);
					} else if (localName.equals("tw")) {
						((AppUser) currentItem).setTwitter(currentValue);
					} else if (localName.equals("fb")) {
						((AppUser) currentItem).setFacebook(currentValue);
					} else if (localName.equals("lin")) {
						((AppUser) currentItem).setLinkedIn(currentValue);
					} else if (localName.equals("blog")) {
						((AppUser) currentItem).setBlog(currentValue);
					} else if (localName.equals("web")) {
						((AppUser) currentItem).setWebsite(currentValue);
					} else if (localName.equals("userName")) {
						((AppUser) currentItem).setUsername(currentValue);
					} else if (localName.equals("ribbonIDs")) {
						((AppUser) currentItem).setRibbonIDs(currentValue);
					} else if (localName.equals("regID")) {
						((AppUser) currentItem).setRegID(currentValue);
					} else if (localName.equals("memberID")) {
						((AppUser) currentItem).setMemberID(currentValue);
					} else if (localName.equals("firstNameCore")) {
						((AppUser) currentItem).setFirstNameCore(currentValue);
					} else if (localName.equals("lastNameCore")) {
						((AppUser) currentItem).setLastNameCore(currentValue);
					} else if (localName.equals("emailCore")) {
						((AppUser) currentItem).setEmailCore(currentValue);
					} else if (localName.equals("accountGenderPronouns")) {
						((AppUser) currentItem).setPronouns(currentValue);
					} else {
						// Unmatched app user tags fall back to applyField with the raw buffered
						// text.
						applyField(((AppUser) currentItem), localName, thisElement);
					}

				} 
			} catch (Exception e) {
				// Any exception in this branch shuts down the shared executor, and endElement then
				// returns normally, so the parser goes on to the next element.
				ExecutorHolder.shutdown();
			}
			break;
		}
	}
}
