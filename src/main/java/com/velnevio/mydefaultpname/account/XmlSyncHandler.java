/*
 * Turns one downloaded XML document into stored rows, with type choosing the branch in every SAX
 * callback and five loosely typed fields changing role per branch. startDocument sets up storage
 * and lists. startElement opens a record and raises insideRecord, while endElement reads and
 * clears the text buffer, copies each child element into the open record, and closes it at its end
 * tag. An account is written to the database when its record closes, subject to a check on the
 * error text. Feed items and meetings are collected and batch-saved when the root element closes,
 * and then meetings of this event that the download lacks are deleted.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedSaveTask;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import access.AccessChecker;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

import app.meeting.ui.SaveMeetingsTask;

import org.xml.sax.Attributes;

import app.xml.BaseXmlHandler;

import app.pool.ExecutorHolder;

import app.menu.DatabaseHelper;

import app.contact.TimeSource;

/**
 * SAX handler shared by the account, feed and meeting downloads; {@code type} selects which
 * (0 = account, 1 = feed, anything else = meetings).
 */
public final class XmlSyncHandler extends BaseXmlHandler
{
    /**
     * Fixed at construction; both constructors that take no type argument use 0.
     */
    public final int type;

    /** True while inside the element that describes one record. */
    public boolean insideRecord;

    /** Account being parsed, or the calendar used for meeting start times. */
    public Serializable subject;

    /** Event id (account), current element text (feed) or the meeting being parsed. */
    public Serializable current;

    /** Client id (account), the feed item being parsed or the parsed meetings. */
    public Serializable holder;

    /** Error text (account), parsed feed items or the meeting repository. */
    public Object result;

    /** Account dao, feed repository or the time source for meetings. */
    public Object store;

    /**
     * Sets only the type. For the account branch, current and holder keep their null defaults
     * here, so the event and client ids read at the record close are null unless assigned
     * afterwards.
     */
    public XmlSyncHandler(Context context, Conference conference, int type)
    {
        super(context, conference);
        this.type = type;
    }

    /**
     * Returns null until an accountErrors element has closed, and otherwise the sanitized error
     * text. Only the account branch keeps a String in result; the other branches keep a list or a
     * DatabaseHelper there, and the cast would throw.
     */
    public String getErrors()
    {
        String errors = (String) this.result;
        if(errors == null)
        {
            return null;
        }
        return AccessChecker.sanitize(errors);
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
    {
        switch(type)
        {
            case 0:
            {
                String clientId = (String) this.holder;
                String eventId = (String) this.current;
                // The buffer is read and cleared at every end tag, so a parent's closing tag sees
                // only the text after its last child, for example the trailing whitespace of
                // <AccountDetails><a>x</a> </AccountDetails>.
                String text = buffer.toString();
                buffer.setLength(0);
                if(localName.equals("AccountDetails"))
                {
                    this.insideRecord = false;
                    if(com.bumptech.glide.d_2.s((String) this.result))
                    {
                        try
                        {
                            QueryBuilder queryBuilder = ((Dao) this.store).queryBuilder();
                            // Finds an already stored account for the same appEventID and
                            // appClientID pair.
                            queryBuilder.where().eq("appEventID", eventId).and().eq("appClientID", clientId);
                            AccountDetails accountDetails = (AccountDetails) ((Dao) this.store).queryForFirst(queryBuilder.prepare());
                            // Only the first matching row is passed to copyUserData along with the
                            // parsed account and then deleted, before the parsed account is
                            // inserted in its place.
                            if(accountDetails != null)
                            {
                                AccountDetails.copyUserData((AccountDetails) this.subject, accountDetails);
                                ((Dao) this.store).delete(accountDetails);
                            }

                            ((AccountDetails) this.subject).setAppClientID(clientId);
                            ((AccountDetails) this.subject).setAppEventID(eventId);
                            // The server's own ids are kept when present and filled from the app
                            // ids only when they are null; for example, a record with no
                            // AccountEventID gets eventId.
                            if(((AccountDetails) this.subject).getAccountEventID() == null)
                            {
                                ((AccountDetails) this.subject).setAccountEventID(eventId);
                            }

                            if(((AccountDetails) this.subject).getAccountClientID() == null)
                            {
                                ((AccountDetails) this.subject).setAccountClientID(clientId);
                            }

                            ((Dao) this.store).create((AccountDetails) this.subject);
                        } catch(SQLException sQLException)
                        {
                            // A database error is logged and parsing continues with the following
                            // elements.
                            ExecutorHolder.logError();
                        }
                    }
                } else if(localName.equals("accountErrors"))
                {
                    // Element order matters: the check at the AccountDetails close sees this text
                    // only if accountErrors closed before it.
                    this.result = text;
                } else if(this.insideRecord)
                {
                    // Any other element inside the record is copied onto the account by its
                    // element name.
                    BaseXmlHandler.setAccountField((AccountDetails) this.subject, localName, text);
                }
                return;
            }
            case 1:
            {
                String text = buffer.toString();
                buffer.setLength(0);
                // The root close saves every collected item in one callCatchTasks call. Any
                // exception is swallowed, so a failed save gives no signal to the caller.
                if(localName.equals("objects"))
                {
                    DatabaseHelper databaseHelper = (DatabaseHelper) this.store;
                    ArrayList arrayList = (ArrayList) this.result;
                    try
                    {
                        databaseHelper.getDao().callBatchTasks(new FeedSaveTask(databaseHelper, arrayList));
                    } catch(Exception e)
                    {
                    }
                } else if(localName.equals("activity"))
                {
                    this.insideRecord = false;
                    ((ArrayList) this.result).add((FeedData) this.holder);
                } else if(this.insideRecord)
                {
                    // Named fields below get the sanitized text, while the fallback applyField
                    // call receives the raw buffer text.
                    this.current = AccessChecker.sanitize(text);
                    if(localName.equals("id"))
                    {
                        ((FeedData) this.holder).setServerId((String) this.current);
                    } else if(localName.equals("guid"))
                    {
                        ((FeedData) this.holder).setGuid((String) this.current);
                    } else if(localName.equals("type"))
                    {
                        ((FeedData) this.holder).setType((String) this.current);
                    } else if(localName.equals("date"))
                    {
                        ((FeedData) this.holder).setDateFromServer((String) this.current);
                    } else if(localName.equals("presentationID"))
                    {
                        ((FeedData) this.holder).setPresentationId((String) this.current);
                    } else if(localName.equals("boothID"))
                    {
                        ((FeedData) this.holder).setBoothId((String) this.current);
                    } else if(localName.equals("label"))
                    {
                        ((FeedData) this.holder).setLabel((String) this.current);
                    } else if(localName.equals("photo"))
                    {
                        ((FeedData) this.holder).setPhoto((String) this.current);
                    } else if(localName.equals("text"))
                    {
                        ((FeedData) this.holder).setText((String) this.current);
                    } else if(localName.equals("accountID"))
                    {
                        ((FeedData) this.holder).setAccountId((String) this.current);
                    } else if(localName.equals("checkinAccounts"))
                    {
                        ((FeedData) this.holder).setCheckinAccounts((String) this.current);
                    } else if(localName.equals("checkinTimes"))
                    {
                        ((FeedData) this.holder).setCheckinTimes((String) this.current);
                    } else if(localName.equals("checkinMessages"))
                    {
                        ((FeedData) this.holder).setCheckinMessages((String) this.current);
                    } else if(localName.equals("commentAccounts"))
                    {
                        ((FeedData) this.holder).setCommentAccounts((String) this.current);
                    } else if(localName.equals("commentTimes"))
                    {
                        ((FeedData) this.holder).setCommentTimes((String) this.current);
                    } else if(localName.equals("commentText"))
                    {
                        ((FeedData) this.holder).setCommentText((String) this.current);
                    } else if(localName.equals("likeAccounts"))
                    {
                        ((FeedData) this.holder).setLikeAccounts((String) this.current);
                        // The like count is the number of "@@@"-separated parts, for example
                        // "a@@@b@@@c" gives 3.
                        if(com.bumptech.glide.d_2.y((String) this.current))
                        {
                            ((FeedData) this.holder).setLikeCount(((String) this.current).split("@@@").length);
                            // Liked is a substring test of the raw string against the account id.
                            // subject is never set by this branch, so it must already hold an
                            // AccountDetails when parsing reaches this element.
                            if(((String) this.current).contains(((AccountDetails) this.subject).getAccountID()))
                            {
                                ((FeedData) this.holder).setLiked(true);
                            }
                        }
                    } else if(localName.equals("photoWidth"))
                    {
                        ((FeedData) this.holder).setPhotoWidth((String) this.current);
                    } else if(localName.equals("photoHeight"))
                    {
                        ((FeedData) this.holder).setPhotoHeight((String) this.current);
                    } else if(localName.equals("channel"))
                    {
                        ((FeedData) this.holder).setChannel((String) this.current);
                    } else if(localName.equals("show"))
                    {
                        ((FeedData) this.holder).setShow((String) this.current);
                    } else if(!localName.equals("isAlwaysShown"))
                    {
                        // isAlwaysShown is skipped on purpose, and elements with no named setter
                        // fall through to applyField.
                        if(localName.equals("dateUpdated"))
                        {
                            ((FeedData) this.holder).setDateUpdated((String) this.current);
                        } else
                        {
                            BaseXmlHandler.applyField((FeedData) this.holder, localName, text);
                        }
                    }
                }
                return;
            }
            default:
            {
                String text = buffer.toString();
                buffer.setLength(0);
                // At the root close each parsed meeting is matched to a stored one, stamped with
                // the conference ids, batch-saved, and then stale rows are removed.
                if(localName.equals("data"))
                {
                    PresentationFilter presentationFilter = new PresentationFilter();
                    ArrayList meetings = new ArrayList<>(((ArrayList) this.holder).size());
                    for(MeetingData meetingData : (ArrayList<MeetingData>) this.holder)
                    {
                        // Reset for each meeting so that the guid and event parameters of the
                        // previous meeting do not carry over.
                        presentationFilter.reset();
                        boolean hasGuid = com.bumptech.glide.d_2.y(meetingData.getGuid());
                        Conference conference = this.conference;
                        if(hasGuid)
                        {
                            // Reuse the local id of a meeting that is already stored.
                            presentationFilter.putParam("guid", meetingData.getGuid());
                            // The guid is matched only within the current event.
                            presentationFilter.putParam("appEventID", conference.getEventId());
                            MeetingData existing = (MeetingData) ((DatabaseHelper) this.result).findFirst(presentationFilter);
                            if(existing != null)
                            {
                                meetingData.setId(existing.getId());
                            }
                        }
                        // Every meeting gets the conference ids, which the delete below relies on
                        // to find this event's rows.
                        meetingData.setAppClientID(conference.getClientId());
                        meetingData.setAppEventID(conference.getEventId());
                        meetings.add(meetingData);
                    }
                    // A failure in the batch save is swallowed, and the stale-row delete still
                    // runs afterwards.
                    DatabaseHelper databaseHelper = (DatabaseHelper) this.result;
                    try
                    {
                        databaseHelper.getDao().callBatchTasks(new SaveMeetingsTask(databaseHelper, meetings));
                    } catch(Exception e)
                    {
                    }
                    // Remove server meetings of this event that the download no longer contains.
                    Dao dao = ((DatabaseHelper) this.result).getDao();
                    ArrayList ids = new ArrayList<>();
                    // All meetings carry the same event id from the loop above, so the last one
                    // serves; with no meetings it stays "" and the id list is empty.
                    String eventId = "";
                    for(MeetingData meetingData : (ArrayList<MeetingData>) meetings)
                    {
                        eventId = meetingData.getAppEventID();
                        ids.add("" + meetingData.getId());
                    }
                    QueryBuilder queryBuilder = dao.queryBuilder();
                    try
                    {
                        // Deletes rows of this event that have a serverId and whose id is not in
                        // the download. For example, stored ids 1, 2 and 3 with download ids 1 and
                        // 3 delete 2. Rows with a null serverId are kept.
                        queryBuilder.where().eq("appEventID", eventId).and().isNotNull("serverId").and().notIn("id", ids);
                        dao.delete(dao.query(queryBuilder.prepare()));
                    } catch(SQLException sQLException)
                    {
                        // Unlike the swallowed save error, a failed delete aborts parsing with an
                        // unchecked exception.
                        throw new RuntimeException("Failed to delete meeting data");
                    }
                } else if(localName.equals("scheduleData"))
                {
                    // The start time is computed from the Calendar in subject and the TimeSource
                    // in store. startDocument sets neither for meetings, so both must be assigned
                    // before parsing.
                    this.insideRecord = false;
                    ((MeetingData) this.current).setCalculatedStartUnix((Calendar) this.subject, (TimeSource) this.store);
                    ((ArrayList) this.holder).add((MeetingData) this.current);
                } else if(this.insideRecord)
                {
                    // Named fields get the sanitized value, while the fallback applyField call
                    // receives the raw text.
                    String value = AccessChecker.sanitize(text);
                    if(localName.equals("sid"))
                    {
                        ((MeetingData) this.current).setServerId(value);
                    } else if(localName.equals("title"))
                    {
                        ((MeetingData) this.current).setTitle(value);
                    } else if(localName.equals("notes"))
                    {
                        ((MeetingData) this.current).setNotes(value);
                    } else if(localName.equals("date"))
                    {
                        ((MeetingData) this.current).setDate(value);
                    } else if(localName.equals("startTime"))
                    {
                        ((MeetingData) this.current).setStartTime(value);
                    } else if(localName.equals("endTime"))
                    {
                        ((MeetingData) this.current).setEndTime(value);
                    } else if(localName.equals("location"))
                    {
                        ((MeetingData) this.current).setLocation(value);
                    } else if(localName.equals("guid"))
                    {
                        ((MeetingData) this.current).setGuid(value);
                    } else
                    {
                        BaseXmlHandler.applyField((MeetingData) this.current, localName, text);
                    }
                }
                return;
            }
        }
    }

    /**
     * Each branch runs the base setup first and then replaces only the fields its endElement
     * branch reads.
     */
    @Override
    public final void startDocument()
    {
        switch(type)
        {
            case 0:
                super.startDocument();
                // One account object is created per document, not per record, so a second
                // AccountDetails element in the same document refills and re-creates this same
                // object.
                this.subject = new AccountDetails();
                this.store = databaseHelper.daoFor(AccountDetails.class);
                return;
            case 1:
                super.startDocument();
                this.store = new DatabaseHelper(context, 9);
                this.result = new ArrayList<>();
                return;
            default:
                super.startDocument();
                this.result = new DatabaseHelper(context, 22);
                // For meetings, the parsed list lives in holder and the repository in result, the
                // reverse of the feed branch's layout.
                this.holder = new ArrayList<>();
                return;
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        switch(type)
        {
            case 0:
                if(localName.equals("AccountDetails"))
                {
                    this.insideRecord = true;
                } else
                {
                    localName.equals("accountErrors");
                }
                return;
            case 1:
                // In effect this matches only "activity". Each one gets a new FeedData stamped
                // with the conference's event and client ids, and insideRecord stays true until
                // its end tag.
                if(!localName.equals("objects") && localName.equals("activity"))
                {
                    this.insideRecord = true;
                    FeedData feedData = new FeedData();
                    this.holder = feedData;
                    Conference conference = this.conference;
                    feedData.setAppEventID(conference.getEventId());
                    ((FeedData) this.holder).setAppClientID(conference.getClientId());
                }
                return;
            default:
                try
                {
                    // A new MeetingData is created for each scheduleData element, and any
                    // exception here is swallowed.
                    if(!localName.equals("data") && localName.equals("scheduleData"))
                    {
                        this.insideRecord = true;
                        this.current = new MeetingData();
                    }
                } catch(Exception e)
                {
                }
                return;
        }
    }

    /**
     * Account-only constructor: the conference's event and client ids are stored in current and
     * holder, where the record close reads them.
     */
    public XmlSyncHandler(Context context, Conference conference)
    {
        super(context, conference);
        this.type = 0;
        this.insideRecord = false;
        this.subject = null;
        this.result = null;
        this.store = null;
        this.current = conference.getEventId();
        this.holder = conference.getClientId();
    }

    /**
     * Same as the conference form but with the ids given directly. The account branch reads only
     * current and holder, not the conference that this base constructor does not receive.
     */
    public XmlSyncHandler(Context context, String eventId, String clientId)
    {
        super(context);
        this.type = 0;
        this.insideRecord = false;
        this.subject = null;
        this.result = null;
        this.store = null;
        this.current = eventId;
        this.holder = clientId;
    }
}
