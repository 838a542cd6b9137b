/*
 * A SAX handler that builds BoothData and BoothSpeakerData objects from an exhibitor XML feed and
 * saves them when the feed's root element closes. startElement opens a new booth on boothData and
 * a new speaker on sData. endElement takes the buffered element text and sends it to the open
 * speaker first, then to the open booth, otherwise ignoring it. When exhibitorData closes,
 * BoothSyncTask stores the booths in one DAO batch, then SpeakerBatchTask stores the speakers in a
 * second batch. startDocument must run first, because it creates the DAO, the lists and the
 * speaker cache these steps use.
 */
package app.booths;

import android.content.Context;

import access.AccessChecker;
import app.boothspeakers.SpeakerBatchTask;
import app.orm.DaoHolder;
import app.xml.BaseXmlHandler;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BoothXmlParser
extends BaseXmlHandler {
    /**
     * True between a boothData start and end tag; it stays true while a nested sData is open.
     */
    public boolean inBoothData;
    /**
     * Checked before inBoothData in endElement, so inside an sData, field elements go to the
     * speaker and not the enclosing booth.
     */
    public boolean inSpeakerData;
    /**
     * The booth being filled; speakers that close while it is open take its booth ID.
     */
    public BoothData currentBooth;
    /**
     * Booths collected in document order; BoothSyncTask reads this list together with boothDao.
     */
    public ArrayList booths;
    public Dao boothDao;
    public BoothSpeakerData currentSpeaker;
    /**
     * Speakers collected for SpeakerBatchTask; only those whose enclosing booth already has an ID
     * are added.
     */
    public ArrayList speakers;
    /**
     * Built with the context and 4; its dao runs the speaker batch after the booths are saved.
     */
    public DaoHolder cacheManager;

    public BoothXmlParser(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public final void startDocument() {
        // Runs the base setup first, which supplies the databaseHelper and context used on the
        // next lines.
        super.startDocument();
        // Fresh lists on every document mean a reused parser does not carry booths or speakers
        // from an earlier feed.
        this.boothDao = this.databaseHelper.daoFor(BoothData.class);
        this.booths = new ArrayList<>();
        this.speakers = new ArrayList<>();
        this.cacheManager = new DaoHolder(this.context, 4);
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        Conference conference = this.conference;
        try {
            // The root tag opens nothing; its work is done when it closes.
            if (!localName.equals("exhibitorData")) {
                if (localName.equals("boothData")) {
                    this.inBoothData = true;
                    // A new booth also clears the speaker flag, so an sData left open without an
                    // end tag cannot capture the next booth's fields.
                    this.inSpeakerData = false;
                    this.currentBooth = new BoothData();
                    return;
                }
                if (localName.equals("sData")) {
                    this.inSpeakerData = true;
                    this.currentSpeaker = new BoothSpeakerData();
                    // Speakers get the event and client IDs at start, while their booth ID is set
                    // only when the sData closes.
                    this.currentSpeaker.setAppEventID(conference.getEventId());
                    this.currentSpeaker.setAppClientID(conference.getClientId());
                }
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        // The text is read and the buffer cleared at every end tag, so each value holds only the
        // characters buffered since the previous end tag.
        String text = this.buffer.toString();
        this.buffer.setLength(0);
        if (localName.equals("exhibitorData")) {
            try {
                // Booths are written before speakers, and each set goes in one batch; a failure is
                // passed on to the caller, though booths may already be saved without their speakers.
                this.boothDao.callBatchTasks(new BoothSyncTask(this));
                // The speaker batch runs only if the booth batch did not throw, since a failure
                // jumps straight to the SAXException.
                DaoHolder cacheManager = this.cacheManager;
                ArrayList speakers = this.speakers;
                cacheManager.dao.callBatchTasks(new SpeakerBatchTask(cacheManager, speakers));
            } catch (Exception exception) {
                // Wraps any failure from either batch so the parse itself fails.
                throw new SAXException(exception);
            }
        } else {
            if (localName.equals("boothData")) {
                this.inBoothData = false;
                // Runs once all of the booth's child elements have been applied, so it sees the
                // complete booth.
                this.currentBooth.setInternalSearchFieldForCoExhibitors();
                this.booths.add(this.currentBooth);
                return;
            }
            if (localName.equals("sData")) {
                this.inSpeakerData = false;
                // The booth's ID replaces any boothId read inside sData. If the booth has no ID
                // yet, for example when boothID appears after the speakers, the speaker is
                // dropped.
                if (this.currentBooth.getBoothID() != null) {
                    this.currentSpeaker.setBoothId(this.currentBooth.getBoothID());
                    this.speakers.add(this.currentSpeaker);
                    return;
                }
            } else {
                // Known fields receive this sanitized value; the applyField fallbacks below
                // receive the raw text instead.
                String value = AccessChecker.sanitize(text);
                if (this.inSpeakerData) {
                    if (localName.equals("sID")) {
                        // Each known speaker element maps to exactly one setter; the first
                        // matching name wins and the method returns.
                        this.currentSpeaker.setSID(value);
                        return;
                    }
                    if (localName.equals("boothId")) {
                        // Temporary: overwritten when the sData closes inside a booth that has an
                        // ID.
                        this.currentSpeaker.setBoothId(value);
                        return;
                    }
                    if (localName.equals("sFirstName")) {
                        this.currentSpeaker.setFirstName(value);
                        return;
                    }
                    if (localName.equals("sLastName")) {
                        this.currentSpeaker.setLastName(value);
                        return;
                    }
                    if (localName.equals("sFullName")) {
                        this.currentSpeaker.setFullName(value);
                        return;
                    }
                    if (localName.equals("sEmail")) {
                        this.currentSpeaker.setEmail(value);
                        return;
                    }
                    if (localName.equals("sTelW")) {
                        this.currentSpeaker.setWorkPhone(value);
                        return;
                    }
                    if (localName.equals("sTelC")) {
                        this.currentSpeaker.setCellPhone(value);
                        return;
                    }
                    if (localName.equals("sCity")) {
                        this.currentSpeaker.setCity(value);
                        return;
                    }
                    if (localName.equals("sState")) {
                        this.currentSpeaker.setState(value);
                        return;
                    }
                    if (localName.equals("sCountry")) {
                        this.currentSpeaker.setCountry(value);
                        return;
                    }
                    if (localName.equals("sPhoto")) {
                        this.currentSpeaker.setPhoto(value);
                        return;
                    }
                    if (localName.equals("sPosition")) {
                        this.currentSpeaker.setPosition(value);
                        return;
                    }
                    if (localName.equals("sOrg")) {
                        this.currentSpeaker.setOrganization(value);
                        return;
                    }
                    if (localName.equals("sBio")) {
                        this.currentSpeaker.setBiography(value);
                        return;
                    }
                    // Any other element inside sData goes to the generic field mapper with the
                    // unsanitized text.
                    BaseXmlHandler.applyField(this.currentSpeaker, localName, text);
                    return;
                }
                // Field elements outside both a booth and a speaker match neither branch and are
                // dropped.
                if (this.inBoothData) {
                    if (localName.equals("boothID")) {
                        // This ID is the booth's identity for BoothSyncTask: it decides which
                        // stored booths are kept and which are deleted.
                        this.currentBooth.setBoothID(value);
                        return;
                    }
                    if (localName.equals("cID")) {
                        // From here on, each company element name maps to one BoothData setter,
                        // tested in sequence until one matches.
                        this.currentBooth.setCompanyID(value);
                        return;
                    }
                    if (localName.equals("cName")) {
                        this.currentBooth.setCompanyName(value);
                        return;
                    }
                    if (localName.equals("cNameShort")) {
                        this.currentBooth.setCompanyNameShort(value);
                        return;
                    }
                    if (localName.equals("cDescriptionShort")) {
                        this.currentBooth.setCompanyDescriptionShort(value);
                        return;
                    }
                    if (localName.equals("cDescriptionLong")) {
                        this.currentBooth.setCompanyDescriptionLong(value);
                        return;
                    }
                    if (localName.equals("cAddress1")) {
                        this.currentBooth.setCompanyAddress1(value);
                        return;
                    }
                    if (localName.equals("cAddress2")) {
                        this.currentBooth.setCompanyAddress2(value);
                        return;
                    }
                    if (localName.equals("cAddress3")) {
                        this.currentBooth.setCompanyAddress3(value);
                        return;
                    }
                    if (localName.equals("cCity")) {
                        this.currentBooth.setCompanyCity(value);
                        return;
                    }
                    if (localName.equals("cState")) {
                        this.currentBooth.setCompanyState(value);
                        return;
                    }
                    if (localName.equals("cZip")) {
                        this.currentBooth.setCompanyZip(value);
                        return;
                    }
                    if (localName.equals("cCountry")) {
                        this.currentBooth.setCompanyCountry(value);
                        return;
                    }
                    if (localName.equals("cTelephone")) {
                        this.currentBooth.setCompanyTelephone(value);
                        return;
                    }
                    if (localName.equals("cFax")) {
                        this.currentBooth.setCompanyFax(value);
                        return;
                    }
                    if (localName.equals("cWebsite")) {
                        this.currentBooth.setCompanyWebsite(value);
                        return;
                    }
                    if (localName.equals("cEmail")) {
                        this.currentBooth.setCompanyEmail(value);
                        return;
                    }
                    if (localName.equals("cLogoRastor")) {
                        this.currentBooth.setCompanyLogoRastor(value);
                        return;
                    }
                    if (localName.equals("cKeywords")) {
                        this.currentBooth.setCompanyKeywords(value);
                        return;
                    }
                    if (localName.equals("cFacebook")) {
                        this.currentBooth.setCompanyFacebook(value);
                        return;
                    }
                    if (localName.equals("cLinkedIn")) {
                        this.currentBooth.setCompanyLinkedIn(value);
                        return;
                    }
                    if (localName.equals("cTwitter")) {
                        this.currentBooth.setCompanyTwitter(value);
                        return;
                    }
                    if (localName.equals("cBoothNumber")) {
                        // The booth number feeds the titles BoothListItem.getCategory builds.
                        this.currentBooth.setCompanyBoothNumber(value);
                        return;
                    }
                    if (localName.equals("cBoothSize")) {
                        this.currentBooth.setCompanyBoothSize(value);
                        return;
                    }
                    if (localName.equals("cBoothVersion")) {
                        this.currentBooth.setCompanyBoothVersion(value);
                        return;
                    }
                    if (localName.equals("isExhibitor")) {
                        // These flags are stored as the sanitized strings from the feed, without
                        // conversion.
                        this.currentBooth.setIsExhibitor(value);
                        return;
                    }
                    if (localName.equals("isSponsor")) {
                        this.currentBooth.setIsSponsor(value);
                        return;
                    }
                    if (localName.equals("sponsorLevelLabel")) {
                        this.currentBooth.setSponsorLevelLabel(value);
                        return;
                    }
                    if (localName.equals("sponsorLevel")) {
                        this.currentBooth.setSponsorLevel(value);
                        return;
                    }
                    if (localName.equals("boothOrderModifier")) {
                        this.currentBooth.setBoothOrderModifier(value);
                        return;
                    }
                    if (localName.equals("mapCoords")) {
                        this.currentBooth.setMapCoords(value);
                        return;
                    }
                    if (localName.equals("boothSyncStamp")) {
                        // Sync and change stamps are stored as text; nothing here parses or
                        // compares them.
                        this.currentBooth.setBoothSyncStamp(value);
                        return;
                    }
                    if (localName.equals("boothLikes")) {
                        this.currentBooth.setBoothLikes(value);
                        return;
                    }
                    if (localName.equals("boothViews")) {
                        this.currentBooth.setBoothViews(value);
                        return;
                    }
                    if (localName.equals("boothTweets")) {
                        this.currentBooth.setBoothTweets(value);
                        return;
                    }
                    if (localName.equals("bookmarked")) {
                        // The feed value is kept only for booths not yet stored; BoothSyncTask
                        // replaces it with the stored copy's value for existing booths.
                        this.currentBooth.setBookmarked(value);
                        return;
                    }
                    if (localName.equals("boothDataChangeUNIXstamp")) {
                        this.currentBooth.setBoothDataChangeUNIXstamp(value);
                        return;
                    }
                    if (localName.equals("visited")) {
                        // Like bookmarked, this value is replaced by the stored visited value for
                        // booths already in the database.
                        this.currentBooth.setVisited(value);
                        return;
                    }
                    if (localName.equals("boothColor")) {
                        this.currentBooth.setBoothColor(value);
                        return;
                    }
                    if (localName.equals("boothAction")) {
                        this.currentBooth.setBoothAction(value);
                        return;
                    }
                    if (localName.equals("boothURL")) {
                        this.currentBooth.setBoothURL(value);
                        return;
                    }
                    if (localName.equals("exLogo1")) {
                        this.currentBooth.setExLogo1(value);
                        return;
                    }
                    if (localName.equals("exLogo2")) {
                        this.currentBooth.setExLogo2(value);
                        return;
                    }
                    if (localName.equals("exLogo3")) {
                        this.currentBooth.setExLogo3(value);
                        return;
                    }
                    if (localName.equals("exLogo4")) {
                        this.currentBooth.setExLogo4(value);
                        return;
                    }
                    if (localName.equals("boothFile")) {
                        this.currentBooth.setBoothFile(value);
                        return;
                    }
                    if (localName.equals("cShareLogo")) {
                        this.currentBooth.setCShareLogo(value);
                        return;
                    }
                    if (localName.equals("cNameSort")) {
                        this.currentBooth.setNameSort(value);
                        return;
                    }
                    if (localName.equals("boothCoEx")) {
                        // Stored as a plain value here; setInternalSearchFieldForCoExhibitors runs
                        // only after the whole booth has closed.
                        this.currentBooth.setCoExhibitor(value);
                        return;
                    }
                    if (localName.equals("boothFloorplanLabel")) {
                        this.currentBooth.setBoothFloorplanLabel(value);
                        return;
                    }
                    if (localName.equals("cInstagram")) {
                        this.currentBooth.setCompanyInstagram(value);
                        return;
                    }
                    if (localName.equals("exIcons")) {
                        // The exIcons element fills the badge JSON field, and boothStaff fills the
                        // staff JSON, both as unparsed strings.
                        this.currentBooth.setBadgeJSON(value);
                        return;
                    }
                    if (localName.equals("boothStaff")) {
                        this.currentBooth.setStaffJSON(value);
                        return;
                    }
                    if (localName.equals("blueText")) {
                        this.currentBooth.setBlueText(value);
                        return;
                    }
                    if (localName.equals("yellowText")) {
                        this.currentBooth.setYellowText(value);
                        return;
                    }
                    if (localName.equals("redText")) {
                        this.currentBooth.setRedText(value);
                        return;
                    }
                    // Unknown booth elements go to the generic mapper with the raw text, like the
                    // speaker fallback.
                    BaseXmlHandler.applyField(this.currentBooth, localName, text);
                }
            }
        }
    }
}
