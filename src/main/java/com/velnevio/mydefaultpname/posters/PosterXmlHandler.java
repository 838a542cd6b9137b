/*
 * Parses an event XML feed with SAX, building one PosterData for each posterData element and
 * saving all of them in one batch when eventInformation closes. startDocument must run first,
 * because it creates the DAO and the list that the other callbacks use. Text collected in the base
 * class buffer is read and cleared at each element end. Inside a posterData element, known child
 * names go to their setters after sanitizing, and other names go to applyField unchanged. The
 * in_posterData flag and the current object p are shared between startElement and endElement.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.velnevio.mydefaultpname.appusers.ui.BatchSaveTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import logging.Utils;
import app.xml.BaseXmlHandler;
import access.AccessChecker;

public final class PosterXmlHandler extends BaseXmlHandler {
    /**
     * True between the start and end of a posterData element; child values are applied to p only
     * while it is set.
     */
    public boolean in_posterData;
    /**
     * The record being filled; replaced with a new object at each posterData start.
     */
    public PosterData p;
    public Dao<PosterData,String> posterDao;
    /**
     * Records gathered in document order, waiting for the batch save.
     */
    public ArrayList<PosterData> postersToImport;

    public PosterXmlHandler(Context ctx, Conference eventData) {
        super(ctx, eventData);
    }

    @Override
    public void startDocument() {
        super.startDocument();
        // The DAO and a fresh list are made per document, so a handler reused for a second parse
        // starts with no leftover records.
        posterDao = databaseHelper.daoFor(PosterData.class);
        postersToImport = new ArrayList<PosterData>();
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) {

        try {
            // eventInformation needs nothing at its start; its end triggers the save.
            if(localName.equals("eventInformation")){

                return;
            } else if(localName.equals("posterData")){
                in_posterData  = true;
                p = new PosterData();
            }
        } catch (Exception e) {
            // Any exception while opening an element is reported, and parsing continues.
            Utils.report();
        }

    }

    @Override
    public void endElement(String uri, String localName, String name) {
        // Reading and then clearing the buffer gives each element only its own text; without the
        // reset, text from earlier siblings would be joined onto it.
        String currentValue = buffer.toString();
        buffer.setLength(0);
        if(localName.equals("eventInformation")){
            try {
                // ORMLite's callBatchTasks runs the given task as one batch; the task receives
                // this handler and mode 2.
                posterDao.callBatchTasks(new BatchSaveTask(this, 2));
            } catch (Exception e) {
                // a failed batch save is reported
                Utils.report();
            }
            return;
        } else if(localName.equals("posterData")){
            // Each closed posterData is added, even if no fields were set. After this, field
            // elements outside any posterData are ignored.
            in_posterData = false;
            postersToImport.add(p);
            return;
        }

        if (in_posterData) {
            // unknown elements are handed over with the unprocessed text
            String rawValue = currentValue;
            // Only values for the names listed below are sanitized; rawValue keeps the original
            // text for the default branch.
            currentValue = AccessChecker.sanitize(currentValue);
            switch(localName) {
                // Every case passes the string itself; the switch does no parsing, so a numeric
                // field such as startUNIX or numberNumeric arrives as text.
                case "id": p.setId(currentValue); break;
                case "photoURL": p.setPhotoUrl(currentValue); break;
                case "photo": p.setPhoto(currentValue); break;
                case "biography": p.setBiography(currentValue); break;
                case "sessionType": p.setSessionType(currentValue); break;
                case "track": p.setTrack(currentValue); break;
                case "session": p.setSession(currentValue); break;
                case "number": p.setNumber(currentValue); break;
                case "numberNumeric": p.setNumberNumeric(currentValue); break;
                case "title": p.setTitle(currentValue); break;
                case "titleSorting": p.setTitleSorting(currentValue); break;
                case "abstract": p.setAbstract(currentValue); break;
                case "startUNIX": p.setStartUNIX(currentValue); break;
                case "endUNIX": p.setEndUNIX(currentValue); break;
                case "authorList": p.setAuthorList(currentValue); break;
                case "date": p.setDate(currentValue); break;
                case "start": p.setStart(currentValue); break;
                case "course": p.setCourse(currentValue); break;
                case "topic": p.setTopic(currentValue); break;
                case "keywords": p.setKeywords(currentValue); break;
                case "audio": p.setAudio(currentValue); break;
                case "handout": p.setHandout(currentValue); break;
                case "buttons": p.setButtons(currentValue); break;
                case "badges": p.setBadges(currentValue); break;
                case "bookmarked": p.setBookmarked(currentValue); break;
                case "addedToContacts": p.setAddedToContacts(currentValue); break;
                case "harvPresenterID": p.setHarvPresenterID(currentValue); break;
                case "audioFile": p.setAudioFile(currentValue); break;
                case "cell": p.setCellPhone(currentValue); break;
                case "userName": p.setCellPhone(currentValue); break;

                case "end": p.setEnd(currentValue); break;
                case "org": p.setOrg(currentValue); break;
                case "fn": p.setFn(currentValue); break;
                case "ln": p.setLn(currentValue); break;
                case "email": p.setEmail(currentValue); break;
                case "lin": p.setLin(currentValue); break;
                case "web": p.setWeb(currentValue); break;
                case "pint": p.setPint(currentValue); break;
                case "name": p.setName(currentValue); break;
                case "inst": p.setInst(currentValue); break;
                case "state": p.setState(currentValue); break;
                case "city": p.setCity(currentValue); break;
                case "country": p.setCountry(currentValue); break;
                case "web2": p.setWeb2(currentValue); break;
                case "twithand": p.setTwitterHand(currentValue); break;
                case "position": p.setPosition(currentValue); break;
                case "room": p.setRoom(currentValue); break;
                case "notes": p.setNotes(currentValue); break;
                case "exists": p.setExists(currentValue); break;
                case "changeToken": p.setChangeToken(currentValue); break;
                case "synchStamp": p.setSynchStamp(currentValue); break;
                case "bcf": p.setBuildCodeFilter(currentValue); break;
                case "twitter": p.setTwitter(currentValue); break;
                case "youtube": p.setYouTube(currentValue); break;
                case "fb": p.setFB(currentValue); break;
                case "custom1": p.setCustom1(currentValue); break;
                case "custom2": p.setCustom2(currentValue); break;
                case "custom3": p.setCustom3(currentValue); break;
                case "custom4": p.setCustom4(currentValue); break;
                case "custom5": p.setCustom5(currentValue); break;
                case "videoLink": p.setVideoLink(currentValue); break;
                case "redText": p.setRedText(currentValue); break;
                case "yellowText": p.setYellowText(currentValue); break;
                case "blueText": p.setBlueText(currentValue); break;
                case "harvPID": p.setHarvPID(currentValue); break;
                case "speakerBookmarked": p.setSpeakerBookmarked(currentValue); break;

                // For example, an element custom9 inside posterData reaches applyField with its
                // text exactly as read.
                default: applyField(p, localName, rawValue);
            }
        }
    }
}
