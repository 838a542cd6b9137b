/*
 * Parses a synced XML feed of one record type, chosen by the mode given at construction, into
 * in-memory objects and then writes them to the local database in one batch. The SAX callbacks
 * drive it in document order: startDocument resets the text buffer and item list, startElement
 * begins a new record when a record tag opens, and endElement either copies a child element's text
 * onto the current record, appends the finished record to the list, or saves the whole list when
 * the outer container tag closes. The record being built, the inRecord flag, the shared buffer and
 * the item list are state carried from one callback to the next. Players, tasks and achievements
 * first delete stored rows of the current event whose ids are not in the feed, presenters do the
 * same after saving, notes drop rows already marked synced, and who records are only saved.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.galnomex.WhoData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.achievements.persistence.AchievementBatchTask;
import app.achievements.persistence.AchievementDao;
import app.database.EventDatabaseHelper;
import notes.ExhibitorNotesBatchTask;
import app.orm.DaoHolder;
import app.xml.BaseXmlHandler;
import players.PlayerBatchTask;
import app.menu.DatabaseHelper;
import taskrows.TaskSaveCallable;
import access.AccessChecker;
import app.galnomex.WhoDataSaveTask;
import app.galnomex.WhoDataStore;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Parses several types of data, holding the parsed objects in memory so they can be saved in
 * batches.
 */
public final class MultiTypeSyncHandler extends BaseXmlHandler {

	/**
	 * Selects the record type for every callback: 0 presenters, 1 tasks, 2 achievements, 3
	 * players, 4 who records, and any other value exhibitor notes. It is final, so one handler
	 * instance parses only one type.
	 */
	public final int mode;
	/**
	 * True between a record's opening and closing tag; child element text is applied to
	 * currentRecord only while it is set, so tags outside a record are ignored.
	 */
	public boolean inRecord;
	/**
	 * The record under construction, created in startElement; its type must match mode, because
	 * each parse branch casts it to its own record type without checking.
	 */
	public Serializable currentRecord;
	/**
	 * Finished records in document order; replaced by an empty list in startDocument and read by
	 * the save step when the container tag closes. It is untyped, so each save method reads it as
	 * a list of its own record type.
	 */
	public ArrayList items;

	/**
	 * s becomes the mode; eventSettings goes to the base handler, and its event and client ids are
	 * later read through the inherited conference field.
	 */
	public MultiTypeSyncHandler(final Context mContext, final Conference eventSettings, final int s) {
		super(mContext, eventSettings);
		mode = s;
	}

	/** A tag with no setter of its own: the record's field of that name gets the raw text. */
	private static void handleOther(Object record, String name, String text) {
		applyField(record, name, text);
	}

	/**
	 * Runs at each closing tag and dispatches on mode; modes 0, 3, 4 and the default go to helper
	 * methods, while achievements and tasks are handled inline with the same pattern: container
	 * tag saves, record tag finishes, any other tag inside a record sets a field.
	 */
	@Override
	public final void endElement(final String uri, final String localName, final String qName) {
		
		switch (this.mode) {
		default:
			parseNoteElement(localName);
			break;
			
		case 0:
			parsePresenterElement(localName);
			break;
		
		case 4:
			parseWhoElement(uri, localName, qName);
			break;
			
		case 3:
			parsePlayerElement(uri, localName, qName);
			break;

		case 2:
			try {
				// Takes the text gathered for this element and clears the buffer, so the next
				// element's text does not include this one's; this happens for every closing tag,
				// even ones that are then ignored.
				final String s = buffer.toString();
				buffer.setLength(0);
	
				// Closing the container ends the feed, so the collected achievements are written
				// now; an SQLException from the save is caught below, printed, and parsing goes
				// on.
				if (localName.equals("aList")) {
					saveAchievements(); 
				} else if (localName.equals("a")) {
					// Clearing the flag before the next record's start tag keeps stray tags
					// between records from writing into the record just stored.
					inRecord = false;
					// The record is stored by reference, so it must not be changed afterwards;
					// startElement assigns a new object for each record, which keeps earlier list
					// entries untouched.
					items.add((AchievementData) currentRecord);
				} else if (inRecord) {
					if (localName.equals("id")) {
						((AchievementData) currentRecord).setId(AccessChecker.sanitize(s));
					} else if (localName.equals("tid")) {
						((AchievementData) currentRecord).setTid(AccessChecker.sanitize(s));
					} else if (localName.equals("status")) {
						((AchievementData) currentRecord).setStatus(AccessChecker.sanitize(s));
					} else if (localName.equals("atmpts")) {
						((AchievementData) currentRecord).setAtmpts(AccessChecker.sanitize(s));
					} else {
						handleOther((AchievementData) currentRecord, localName, s);
					}
				}
			} catch (final Exception e) {
				// A failure on one element, from a cast, a setter or the save, is printed and
				// parsing continues with the next tag.
				e.printStackTrace();
			}
			break;

		case 1:
			try {
				final String s = buffer.toString();
				buffer.setLength(0);
	
				if (localName.equals("taskList")) {
					saveTasks(); 
				} else if (localName.equals("task")) {
					inRecord = false;
					items.add((TaskData) currentRecord);
				} else if (inRecord) {
					// An answers element inside a task returns before any setter, so its text is
					// dropped; the buffer was already cleared above.
					if ("answers".equals(localName)) {
						return;
					} else if (localName.equals("id")) {
						((TaskData) currentRecord).setId(AccessChecker.sanitize(s));
					} else if (localName.equals("exid")) {
						((TaskData) currentRecord).setExid(AccessChecker.sanitize(s));
					} else if (localName.equals("level")) {
						((TaskData) currentRecord).setLevel(AccessChecker.sanitize(s));
					} else if (localName.equals("group")) {
						((TaskData) currentRecord).setGroup(AccessChecker.sanitize(s));
					} else if (localName.equals("order")) {
						((TaskData) currentRecord).setOrder(AccessChecker.sanitize(s));
					} else if (localName.equals("tType")) {
						((TaskData) currentRecord).setTType(AccessChecker.sanitize(s));
					} else if (localName.equals("logo")) {
						((TaskData) currentRecord).setLogo(AccessChecker.sanitize(s));
					} else if (localName.equals("points")) {
						((TaskData) currentRecord).setPoints(AccessChecker.sanitize(s));
					} else if (localName.equals("timer")) {
						((TaskData) currentRecord).setTimer(AccessChecker.sanitize(s));
					} else if (localName.equals("title")) {
						((TaskData) currentRecord).setTitle(AccessChecker.sanitize(s));
					} else if (localName.equals("QRScanMode")) {
						((TaskData) currentRecord).setQRScanMode(AccessChecker.sanitize(s));
					} else if (localName.equals("isNewFlag")) {
						((TaskData) currentRecord).setIsNewFlag(AccessChecker.sanitize(s));
					} else if (localName.equals("instructions")) {
						((TaskData) currentRecord).setInstructions(AccessChecker.sanitize(s));
					} else if (localName.equals("question")) {
						((TaskData) currentRecord).setQuestion(AccessChecker.sanitize(s));
					} else if (localName.equals("bgColorHex")) {
						((TaskData) currentRecord).setBgColorHex(AccessChecker.sanitize(s));
					} else if (localName.equals("titleColorHex")) {
						((TaskData) currentRecord).setTitleColorHex(AccessChecker.sanitize(s));
					} else if (localName.equals("questionColorHex")) {
						((TaskData) currentRecord).setQuestionColorHex(AccessChecker.sanitize(s));
					} else if (localName.equals("waitResponse")) {
						((TaskData) currentRecord).setWaitResponse(AccessChecker.sanitize(s));
					} else if (localName.equals("taskType")) {
						((TaskData) currentRecord).setTaskType(AccessChecker.sanitize(s));
					} else if (localName.equals("banner")) {
						((TaskData) currentRecord).setBanner(AccessChecker.sanitize(s));
					} else if (localName.equals("answers")) {
						((TaskData) currentRecord).setAnswers(AccessChecker.sanitize(s));
					} else if (localName.equals("correct")) {
						((TaskData) currentRecord).setCorrect(AccessChecker.sanitize(s));
					} else if (localName.equals("scanned")) {
						((TaskData) currentRecord).setScanned(AccessChecker.sanitize(s));
					} else if (localName.equals("failedTime")) {
						((TaskData) currentRecord).setFailedTime(AccessChecker.sanitize(s));
					} else if (localName.equals("hideTitle")) {
						((TaskData) currentRecord).setHideTitle(AccessChecker.sanitize(s));						
					} else if (localName.equals("ansOption")) {
						((TaskData) currentRecord).setAnsOption(AccessChecker.sanitize(s));
					} else {
						handleOther((TaskData) currentRecord, localName, s);
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
			
		}
	}
	
	private void parsePlayerElement(final String uri, final String localName, final String qName) {
		
		// The conference whose client and event ids are stamped on each player when its closing
		// tag arrives, unlike tasks and achievements, which receive them when the record starts.
		final Conference settings = this.conference;
		try {
			final String s = buffer.toString();
			buffer.setLength(0);

			//if the end of the xml.
			if (localName.equals("huntData")) {
				saveHuntPlayers();
			}else if (localName.equals("player")) {
				// The ids are stamped at record close, after all of the player's child tags have
				// been handled.
				inRecord = false;
				((PlayerData) currentRecord).setAppClientID(settings.getClientId());
				((PlayerData) currentRecord).setAppEventID(settings.getEventId());
				items.add((PlayerData) currentRecord);
			/** THIS IS WHERE YOU ATTACH ALL OF THE ELEMENTS TO THEIR VARIABLES */
			} else if (inRecord) {
				// id, points, achievements, photo and uts must match exactly, while fn, ln and
				// pronouns match in any case, so a tag named FN or Ln also sets the name fields.
				if (localName.equals("id")) {
					((PlayerData) currentRecord).setId(AccessChecker.sanitize(s));
				} else if (localName.equals("points")) {
					((PlayerData) currentRecord).setPoints(AccessChecker.sanitize(s));
				} else if (localName.equals("achievements")) {
					((PlayerData) currentRecord).setAchievements(AccessChecker.sanitize(s));
				} else if (localName.equals("photo")) {
					((PlayerData) currentRecord).setPhoto(AccessChecker.sanitize(s));
				} else if (localName.equals("uts")) {
					((PlayerData) currentRecord).setUts(AccessChecker.sanitize(s));
				} else if (localName.equalsIgnoreCase("fn")) {
					((PlayerData) currentRecord).setFn(AccessChecker.sanitize(s));
				} else if (localName.equalsIgnoreCase("ln")) {
					((PlayerData) currentRecord).setLn(AccessChecker.sanitize(s));
				} else if (localName.equalsIgnoreCase("pronouns")) {
					((PlayerData) currentRecord).setPronouns(AccessChecker.sanitize(s));
				} else {
					// Unmatched tags go to handleOther with the unsanitized text s, not the
					// sanitized form the setters receive.
					handleOther((PlayerData) currentRecord, localName, s);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Default mode: exhibitor notes, with exNotes as the container and exNote as each record;
	 * event and client ids were set when the record started.
	 */
	private void parseNoteElement(final String localName) {
		try {
			final String s = buffer.toString();
			buffer.setLength(0);

			if (localName.equals("exNotes")) {
				saveExhibitorNotes();
			} else if (localName.equals("exNote")) {
				inRecord = false;
				items.add((ExhibitorNotesData) currentRecord);
			} else if (inRecord) {
				if (localName.equals("notesID")) {
					((ExhibitorNotesData) currentRecord).setNotesID(AccessChecker.sanitize(s));
				} else if (localName.equals("notesUNIXstamp")) {
					((ExhibitorNotesData) currentRecord).setNotesUNIXstamp(AccessChecker.sanitize(s));
				} else if (localName.equals("notesEventID")) {
					((ExhibitorNotesData) currentRecord).setNotesEventID(AccessChecker.sanitize(s));
				} else if (localName.equals("notesClientID")) {
					((ExhibitorNotesData) currentRecord).setNotesClientID(AccessChecker.sanitize(s));
				} else if (localName.equals("notesAccountID")) {
					((ExhibitorNotesData) currentRecord).setNotesAccountID(AccessChecker.sanitize(s));
				} else if (localName.equals("notesBoothID")) {
					((ExhibitorNotesData) currentRecord).setNotesBoothID(AccessChecker.sanitize(s));
				} else if (localName.equals("notesCompanyID")) {
					((ExhibitorNotesData) currentRecord).setNotesCompanyID(AccessChecker.sanitize(s));
				} else if (localName.equals("notesText")) {
					((ExhibitorNotesData) currentRecord).setNotesText(AccessChecker.sanitize(s));
				} else if (localName.equals("notesAudioFileName")) {
					((ExhibitorNotesData) currentRecord).setNotesAudioFileName(AccessChecker.sanitize(s));
				} else if (localName.equals("notesAudioSize")) {
					((ExhibitorNotesData) currentRecord).setNotesAudioSize(AccessChecker.sanitize(s));
				} else if (localName.equals("notesAudioLocation")) {
					((ExhibitorNotesData) currentRecord).setNotesAudioLocation(AccessChecker.sanitize(s));
				} else {
					handleOther((ExhibitorNotesData) currentRecord, localName, s);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the stored players of the current event with the parsed set: ids from items form an
	 * exclusion list, stored rows for this event whose id is absent are deleted, and the parsed
	 * players are then handed to PlayerBatchTask. For example, stored ids 1, 2, 3 and parsed ids
	 * 2, 4 delete rows 1 and 3, then pass players 2 and 4 to the batch.
	 */
	public void saveHuntPlayers() throws SQLException {
		// 16 is the type code for player data
		final DatabaseHelper dao = new DatabaseHelper(context, 16);
		// Only the event id limits the delete, so players stored for other events stay; the client
		// id is not part of this filter.
		final String conId = conference.getEventId();
		final Dao playerDao = dao.dao;
		
		final ArrayList<PlayerData> theList = items;
		final ArrayList<Object> ids = new ArrayList<Object>();
		for (final PlayerData player : theList) {
			ids.add(player.getId());
		}
		final QueryBuilder builder = playerDao.queryBuilder();
		builder.where().eq("appEventID", conId).and().notIn("id", ids);
		// Matching rows are queried first and then deleted as objects; an SQLException here leaves
		// the method, so the batch save below is not reached.
		playerDao.delete(playerDao.query(builder.prepare()));
		
		try {
			// callBatchTasks runs the task's work as one batch on this DAO; exceptions from it are
			// caught here and not rethrown, so the deletions above remain even if the save fails.
			dao.dao.callBatchTasks(new PlayerBatchTask(dao, items));
		} catch (final Exception e) {
	    }
	}

	/**
	 * Same delete-then-batch flow as saveHuntPlayers, applied to tasks of the current event, with
	 * TaskSaveCallable doing the writes.
	 */
	public void saveTasks() throws SQLException {
		// 13 is the type code for task data
		final DatabaseHelper dao = new DatabaseHelper(context, 13);
		final String conId = conference.getEventId();
		final Dao taskDao = dao.dao;
		
		final ArrayList<TaskData> theList = items;
		final ArrayList<Object> ids = new ArrayList<Object>();
		for (final TaskData task : theList) {
			ids.add(task.getId());
		}
		final QueryBuilder builder = taskDao.queryBuilder();
		builder.where().eq("appEventID", conId).and().notIn("id", ids);
		taskDao.delete(taskDao.query(builder.prepare()));
		
		try {
			dao.dao.callBatchTasks(new TaskSaveCallable(dao, items));
		} catch (final Exception e) {
	    }
	}

	public void saveExhibitorNotes() throws SQLException {
		// Delete any synced exhibitor notes before saving the parsed ones
		final DaoHolder helper = new DaoHolder(context, 2);
		EventDatabaseHelper mContext = EventDatabaseHelper.getInstance(context);
		// Sync records are read through the shared EventDatabaseHelper instance, while notes are
		// deleted and saved through the DaoHolder created above.
		Dao syncDao = mContext.daoFor(SyncData.class);
		QueryBuilder qb = syncDao.queryBuilder();
		qb.where()
			.eq("appEventID", conference.getEventId())
			.and()
			.eq("appClientID", conference.getClientId())
			.and()
			.eq("dataType", "ExhibitorNotesData")
			.and()
			.eq("synced", "1");
		// Each matching sync record's data id names a note row to remove; when nothing matches,
		// the id list is empty.
		List<SyncData> synctoRemove = syncDao.query(qb.prepare());
		ArrayList<String> ids = new ArrayList<String>();
		for (SyncData s : synctoRemove) {
			ids.add(s.getDataId());
		}
		
		try {
			// An SQLException from deleteIds is caught so the parsed notes are still saved below.
			helper.dao.deleteIds(ids);
		} 
		catch (SQLException e) {
		}
		// Notes missing from the feed are not removed by id, unlike players, tasks and
		// achievements; only rows tracked as synced were deleted.
		final ArrayList<ExhibitorNotesData> theList = items;
		try {
			helper.dao.callBatchTasks(new ExhibitorNotesBatchTask(helper, theList));
		} catch (final Exception e) {
	    }
	}
	
	/**
	 * Same delete-then-batch flow as saveTasks, using AchievementDao for the query and
	 * AchievementBatchTask for the writes.
	 */
	public void saveAchievements() throws SQLException {
		final AchievementDao dao = new AchievementDao(context);
		final String conId = conference.getEventId();		
		final ArrayList<AchievementData> theList = items;
		final ArrayList<Object> ids = new ArrayList<Object>();
		for (final AchievementData achievement : theList) {
			ids.add(achievement.getId());
		}
		final Dao achievementDao = dao.dao;
		final QueryBuilder builder = achievementDao.queryBuilder();
		builder.where().eq("appEventID", conId).and().notIn("id", ids);
		achievementDao.delete(achievementDao.query(builder.prepare()));
		
		// data and theList are the same items list under two names.
		final ArrayList<AchievementData> data = items;
		try {
			dao.dao.callBatchTasks(new AchievementBatchTask(dao, data));
		} catch (final Exception e) {
	    }
	}

	/**
	 * Presenters reverse the usual order: on presenterInformation the parsed presenters are saved
	 * first, and only then are stored presenters of this client and event whose presenterID is not
	 * among the parsed ids deleted. There is no outer try here, so an exception from a cast or
	 * setter leaves endElement.
	 */
	private void parsePresenterElement(final String localName) {
		final Conference mEventSettings = this.conference;
		final String s = buffer.toString();
		buffer.setLength(0);
		
		if (localName.equals("presenterInformation")) {
			// PresenterDataSource is built with the conference, and its own conference supplies
			// the client and event ids for the delete filter below.
			final PresenterDataSource dao = new PresenterDataSource(context, mEventSettings);
			final ArrayList<PresenterData> data = items;
			try {
				dao.dao.callBatchTasks(new PresenterBatchTask(dao, data));
			} catch (final Exception e) {
		    }
			ArrayList<PresenterData> list = items;
			final Conference presenterConference = dao.conference;
			final Dao presenterDao = dao.dao;
			final ArrayList<Object> ids = new ArrayList<Object>();
			for (final PresenterData presenter : list) {
				ids.add(presenter.getId());
			}
			try {
				final QueryBuilder builder = presenterDao.queryBuilder();
				// Filters on both client id and event id, and compares parsed ids against the
				// presenterID column rather than id.
				builder.where().eq("appClientID", presenterConference.getClientId()).and()
						.eq("appEventID", presenterConference.getEventId()).and().notIn("presenterID", ids);
				presenterDao.delete(presenterDao.query(builder.prepare()));
			} catch (final SQLException e) {
			}
		} else if (localName.equals("presenterData")) {
			inRecord = false;
			items.add((PresenterData) currentRecord);
		}

		else if (inRecord) {
			// The text is sanitized once before matching and reused by every setter; a photoURL
			// tag returns without storing it, and handleOther still receives the raw s.
			final String sanitized = AccessChecker.sanitize(s);
			if (localName.equals("id"))
				((PresenterData) currentRecord).setId(sanitized);
			else if (localName.equals("changeToken"))
				((PresenterData) currentRecord).setChangeToken(sanitized);
			else if (localName.equals("pre"))
				((PresenterData) currentRecord).setPre(sanitized);
			else if (localName.equals("fn"))
				((PresenterData) currentRecord).setFn(sanitized);
			else if (localName.equals("mi"))
				((PresenterData) currentRecord).setMi(sanitized);
			else if (localName.equals("ln"))
				((PresenterData) currentRecord).setLn(sanitized);
			else if (localName.equals("suff"))
				((PresenterData) currentRecord).setSuff(sanitized);
			else if (localName.equals("cred"))
				((PresenterData) currentRecord).setCred(sanitized);
			else if (localName.equals("pos"))
				((PresenterData) currentRecord).setPos(sanitized);
			else if (localName.equals("org"))
				((PresenterData) currentRecord).setOrg(sanitized);
			else if (localName.equals("bio"))
				((PresenterData) currentRecord).setBio(sanitized);
			else if (localName.equals("fulln"))
				((PresenterData) currentRecord).setFulln(sanitized);
			else if (localName.equals("fulln2"))
				((PresenterData) currentRecord).setFulln2(sanitized);
			else if (localName.equals("photo"))
				((PresenterData) currentRecord).setPhoto(sanitized);
			else if (localName.equals("syncStamp"))
				((PresenterData) currentRecord).setSyncStamp(sanitized);
			else if (localName.equals("city"))
				((PresenterData) currentRecord).setCity(sanitized);
			else if (localName.equals("state"))
				((PresenterData) currentRecord).setState(sanitized);
			else if (localName.equals("country"))
				((PresenterData) currentRecord).setCountry(sanitized);
			else if (localName.equals("bookmarked"))
				((PresenterData) currentRecord).setBookmarked(sanitized);
			else if (localName.equals("email"))
				((PresenterData) currentRecord).setEmail(sanitized);
			else if (localName.equals("twitter"))
				((PresenterData) currentRecord).setTwitter(sanitized);
			else if (localName.equals("twithand"))
				((PresenterData) currentRecord).setTwithand(sanitized);
			else if (localName.equals("fb"))
				((PresenterData) currentRecord).setFb(sanitized);
			else if (localName.equals("lin"))
				((PresenterData) currentRecord).setLin(sanitized);
			else if (localName.equals("inst"))
				((PresenterData) currentRecord).setInst(sanitized);
			else if (localName.equals("pint"))
				((PresenterData) currentRecord).setPint(sanitized);
			else if (localName.equals("youtube"))
				((PresenterData) currentRecord).setYoutube(sanitized);
			else if (localName.equals("gplus"))
				((PresenterData) currentRecord).setGplus(sanitized);
			else if (localName.equals("web"))
				((PresenterData) currentRecord).setWeb(sanitized);
			else if (localName.equals("web2"))
				((PresenterData) currentRecord).setWeb2(sanitized);
			else if (localName.equals("blog"))
				((PresenterData) currentRecord).setBlog(sanitized);
			else if (localName.equals("addedToContacts"))
				((PresenterData) currentRecord)
						.setAddedToContacts(sanitized);
			else if (localName.equals("hid"))
				((PresenterData) currentRecord).setHid(sanitized);
			else if (localName.equals("cell"))
				((PresenterData) currentRecord).setCellPhone(sanitized);
			else if (localName.equals("userName"))
				((PresenterData) currentRecord).setUsername(sanitized);
			else if (localName.equals("cellShare"))
				((PresenterData) currentRecord).setCellSharePhone(sanitized);
			else if (localName.equals("notes"))
				((PresenterData) currentRecord).setNotes(sanitized);
			else if (localName.equals("vip"))
				((PresenterData) currentRecord).setVip(sanitized);
			else if (localName.equals("vipNotes"))
				((PresenterData) currentRecord).setVipNotes(sanitized);
			else if (localName.equals("photoURL"))
				return;
			else if (localName.equals("pronouns"))
				((PresenterData) currentRecord).setPronouns(sanitized);
			else
				handleOther((PresenterData) currentRecord, localName, s);
		}
	}

	/**
	 * Who records are only saved when whoData closes; no stored rows are deleted, so records
	 * absent from the feed remain in the database.
	 */
	private void parseWhoElement(final String uri, final String localName, final String qName) {
		final String s = buffer.toString();
		buffer.setLength(0);

		
		//if the end of the xml.
		if (localName.equals("whoData")) {
			// WhoDataStore is built with the conference, and the batch task receives the store and
			// the parsed list.
			final WhoDataStore dao = new WhoDataStore(context, conference);
			final ArrayList<WhoData> data = items;
			try {
				dao.dao.callBatchTasks(new WhoDataSaveTask(dao, data));
			} catch (final Exception e) {
		    }
		}else if (localName.equals("who")) {
			inRecord = false;
			items.add((WhoData) currentRecord);
		/** THIS IS WHERE YOU ATTACH ALL OF THE ELEMENTS TO THEIR VARIABLES */
		} 

		else if (inRecord) {
			// An appEventId child overwrites the event id stamped in startWhoElement, since
			// children are applied after the record starts; a validationToken child returns
			// without being stored.
			if (localName.equals("whoID"))
				((WhoData) currentRecord).setWhoID(AccessChecker.sanitize(s));
			else if (localName.equals("appEventId"))
				((WhoData) currentRecord).setAppEventId(AccessChecker.sanitize(s));
			else if (localName.equals("whoFN"))
				((WhoData) currentRecord).setWhoFN(AccessChecker.sanitize(s));
			else if (localName.equals("whoMI"))
				((WhoData) currentRecord).setWhoMI(AccessChecker.sanitize(s));
			else if (localName.equals("whoLN"))
				((WhoData) currentRecord).setWhoLN(AccessChecker.sanitize(s));
			else if (localName.equals("whoSU"))
				((WhoData) currentRecord).setWhoSU(AccessChecker.sanitize(s));
			else if (localName.equals("whoCR"))
				((WhoData) currentRecord).setWhoCR(AccessChecker.sanitize(s));
			else if (localName.equals("whoPO"))
				((WhoData) currentRecord).setWhoPO(AccessChecker.sanitize(s));
			else if (localName.equals("whoORG"))
				((WhoData) currentRecord).setWhoORG(AccessChecker.sanitize(s));
			else if (localName.equals("whoEmail"))
				((WhoData) currentRecord).setWhoEmail(AccessChecker.sanitize(s));
			else if (localName.equals("whoSpecialty"))
				((WhoData) currentRecord).setWhoSpecialty(AccessChecker.sanitize(s));
			else if (localName.equals("whoPhoto"))
				((WhoData) currentRecord).setWhoPhoto(AccessChecker.sanitize(s));
			else if (localName.equals("whoC1"))
				((WhoData) currentRecord).setWhoC1(AccessChecker.sanitize(s));
			else if (localName.equals("whoC2"))
				((WhoData) currentRecord).setWhoC2(AccessChecker.sanitize(s));
			else if (localName.equals("whoC3"))
				((WhoData) currentRecord).setWhoC3(AccessChecker.sanitize(s));
			else if (localName.equals("whoC4"))
				((WhoData) currentRecord).setWhoC4(AccessChecker.sanitize(s));
			else if (localName.equals("whoC5"))
				((WhoData) currentRecord).setWhoC5(AccessChecker.sanitize(s));
			else if (localName.equals("whoC6"))
				((WhoData) currentRecord).setWhoC6(AccessChecker.sanitize(s));
			else if (localName.equals("whoC7"))
				((WhoData) currentRecord).setWhoC7(AccessChecker.sanitize(s));
			else if (localName.equals("whoC8"))
				((WhoData) currentRecord).setWhoC8(AccessChecker.sanitize(s));
			else if (localName.equals("whoC9"))
				((WhoData) currentRecord).setWhoC9(AccessChecker.sanitize(s));
			else if (localName.equals("whoC10"))
				((WhoData) currentRecord).setWhoC10(AccessChecker.sanitize(s));
			else if (localName.equals("whoAdd1"))
				((WhoData) currentRecord).setWhoAdd1(AccessChecker.sanitize(s));
			else if (localName.equals("whoAdd2"))
				((WhoData) currentRecord).setWhoAdd2(AccessChecker.sanitize(s));
			else if (localName.equals("whoAdd3"))
				((WhoData) currentRecord).setWhoAdd3(AccessChecker.sanitize(s));
			else if (localName.equals("whoCity"))
				((WhoData) currentRecord).setWhoCity(AccessChecker.sanitize(s));
			else if (localName.equals("whoST"))
				((WhoData) currentRecord).setWhoST(AccessChecker.sanitize(s));
			else if (localName.equals("whoZip"))
				((WhoData) currentRecord).setWhoZip(AccessChecker.sanitize(s));
			else if (localName.equals("whoCountry"))
				((WhoData) currentRecord).setWhoCountry(AccessChecker.sanitize(s));
			else if (localName.equals("whoBio"))
				((WhoData) currentRecord).setWhoBio(AccessChecker.sanitize(s));
			else if (localName.equals("whoTel"))
				((WhoData) currentRecord).setWhoTel(AccessChecker.sanitize(s));
			else if (localName.equals("whoCell"))
				((WhoData) currentRecord).setWhoCell(AccessChecker.sanitize(s));
			else if (localName.equals("whoLI"))
				((WhoData) currentRecord).setWhoLI(AccessChecker.sanitize(s));
			else if (localName.equals("whoFB"))
				((WhoData) currentRecord).setWhoFB(AccessChecker.sanitize(s));
			else if (localName.equals("whoTW"))
				((WhoData) currentRecord).setWhoTW(AccessChecker.sanitize(s));
			else if (localName.equals("bookmarked"))
				((WhoData) currentRecord).setBookmarked(AccessChecker.sanitize(s));
			else if (localName.equals("validationToken"))
				return;
			else
				handleOther((WhoData) currentRecord, localName, s);
		}
	}

	/**
	 * Opens a new record when the record tag for the current mode starts; container tags and all
	 * other tags change nothing. The default branch sits before case 2, but Java matches cases by
	 * value, so it still covers only modes other than 0 to 4.
	 */
	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes atts) {
		switch (this.mode) {
		case 4:
			startWhoElement(uri, localName, qName, atts);
			break;
		default:
			if (localName.equals("exNotes")) {
				// noop
			} else if (localName.equals("exNote")) {
				inRecord = true;
				currentRecord = new ExhibitorNotesData();
				((ExhibitorNotesData) currentRecord).setAppEventID(conference.getEventId());
				((ExhibitorNotesData) currentRecord).setAppClientID(conference.getClientId());
			}
			break;

		case 2:
			if (localName.equals("aList")) {
			} else if (localName.equals("a")) {
				// Client and event ids from the conference are stamped here, before any child
				// element can set fields.
				inRecord = true;
				currentRecord = new AchievementData();
				((AchievementData) currentRecord).setAppClientID(this.conference.getClientId());
				((AchievementData) currentRecord).setAppEventID(this.conference.getEventId());
			}
			break;
			
		case 3:
			if (localName.equals("huntData")) {//kind of a dummy element

			}else if (localName.equals("player")) {
				// Players receive no ids here; parsePlayerElement stamps them when the record
				// closes.
				inRecord = true;
				currentRecord = new PlayerData();
			}
			break;
			
		case 1:
			if (localName.equals("taskList")) {

			} else if (localName.equals("task")) {
				inRecord = true;
				currentRecord = new TaskData();
				((TaskData) currentRecord).setAppEventID(conference.getEventId());
				((TaskData) currentRecord).setAppClientID(conference.getClientId());
			}
			break;
			
		case 0:
			if (localName.equals("presenterInformation")) {
				// noop
			} else if (localName.equals("presenterData")) {
				inRecord = true;
				// Presenter records get no conference ids; saving and deleting use the
				// PresenterDataSource's conference instead.
				currentRecord = new PresenterData();
			}
			break;
			
		}
	}

	
	/**
	 * Only the event id is stamped on who records; their client id is not set here.
	 */
	private void startWhoElement(final String uri, final String localName,	final String qName, final Attributes atts) {
		if (localName.equals("whoData")) {
			//null operation
		}else if (localName.equals("who")) {
			inRecord = true;
			currentRecord = new WhoData();
			((WhoData) currentRecord).setAppEventId(conference.getEventId());
		}
	}

	/**
	 * Every branch does the same: calls the base handler, starts a fresh buffer and an empty item
	 * list, so records from an earlier document parsed by the same handler are not saved again. It
	 * must run before any element callback, because items is null until then.
	 */
	@Override
	public final void startDocument() {
		switch(this.mode){
		case 0:
			super.startDocument();
			buffer = new StringBuilder();
			items = new ArrayList<Serializable>();
			break;
		case 4:
			super.startDocument();
			buffer = new StringBuilder();
			items = new ArrayList<Serializable>();
			break;
		case 3:
			super.startDocument();
			buffer = new StringBuilder();
			items = new ArrayList<Serializable>();
			break;
		case 2:
			super.startDocument();
			buffer = new StringBuilder();
			items = new ArrayList<Serializable>();
			break;
		case 1:
			super.startDocument();
			buffer = new StringBuilder();
			items = new ArrayList<Serializable>();
			break;
		default:
			super.startDocument();
			buffer = new StringBuilder();
			items = new ArrayList<Serializable>();
			break;
		}
		
	}
}
