/*
 * Sends one queued sync record to a server, with the branch chosen by an integer type fixed when
 * the dispatcher is built. matches splits the record's post data on "@@@" into positional fields.
 * It then either builds a GET query string and passes it to ColorUtils.requestAndCheck, or posts a
 * multipart form or a hand-built key=value body through UploadClient.INSTANCE. Type 2 returns true
 * without any request. Types 13, 14 and the default branch also read local database rows: one
 * writes a server id back into a meeting row, one renders stored annotation strokes into a PNG,
 * and one attaches an exhibitor audio file when it exists.
 */
package app.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import androidx.media3.common.BaseStore;

import app.contact.UploadClient;
import app.database.EventDatabaseHelper;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.menu3.TextUtil;
import app.orm.DaoHolder;
import app.pool.ExecutorHolder;
import app.sync.SyncCondition;
import app.webview2.FileNames;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.exceptions.SyncException;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.util.ChannelUtils;

import net.ColorUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * Pushes one queued sync item to the server; the type selects the endpoint and payload layout.
 */
public final class SyncDispatcher implements SyncCondition {
    /**
     * Selects the branch in matches. Values 0 to 20 each have their own layout, and any other
     * value, negative ones included, falls to the exhibitor-notes upload in the default branch.
     */
    public final int type;
    /**
     * Stores the selector without checking it, so any int is accepted and unknown values reach the
     * default branch.
     */
    public SyncDispatcher(int type) {
        this.type = type;
    }

    /**
     * Fields are positional: the index of each '@@@'-separated part decides which server parameter
     * it fills, so each branch depends on the order in which the post data was joined.
     * String.split drops trailing empty strings, so a record whose last fields are empty yields a
     * shorter array. Reading past its end throws ArrayIndexOutOfBoundsException out of this
     * method.
     */
    @Override
    public final boolean matches(SyncData syncData, String endpoint) {
        switch (type) {
            case 0:  {
                // Ten fields, indices 0 to 9, are copied into the form map. For example
                // "12@@@7@@@3@@@..." puts "12" under AccountID and "7" under eventID.
                HashMap<String, String> params = new HashMap<>();
                String[] parts = syncData.getPostData().split("@@@");
                params.put("AccountID", parts[0]);
                params.put("eventID", parts[1]);
                params.put("ClientID", parts[2]);
                params.put("AccountFirstName", parts[3]);
                params.put("AccountLastName", parts[4]);
                params.put("AccountEmail", parts[5]);
                params.put("SurveyID", parts[6]);
                params.put("PresentationID", parts[7]);
                params.put("QuestionID", parts[8]);
                params.put("QuestionResponse", parts[9]);
                String url = endpoint + "/app/surveys/surveyPushWithImage2014-01.asp?source=android";
                // No file part goes with this form, so both the file header and the body are
                // passed as null.
                return UploadClient.INSTANCE.uploadMultipart(url, params, null, null);
            }
            case 1:  {
                String[] parts = syncData.getPostData().split("@@@");
                String dataLauncher=parts[0];
                String eventid=parts[1];
                String clientid=parts[2];
                // This branch does not use the endpoint argument and calls a fixed host instead.
                // The three fields go into the query unencoded.
                String url ="https://www.summitpad.example/app/notes/SummaryLauncherEmail.asp?AccountKey="+dataLauncher+"&AccountEventID="+eventid+"&AccountClientID="+clientid
                +"&source=android";
                // The expected-reply argument here is "1", where the other GET branches pass
                // "Thornbeck". The boolean from requestAndCheck is returned as it is.
                return ColorUtils.requestAndCheck(url, "1");
            }
            case 2:
                // Type 2 never reads or splits the post data, so matches returns true for any
                // record of this type.
                return true;
            case 3: {
                String[] parts = syncData.getPostData().split("@@@");
                String eventID = parts[0];
                String clientID = parts[1];
                String dataLauncher = parts[2];
                String accountid = parts[3];
                String presentationid = parts[4];
                String scheduleinterest = parts[5];
                // By position, parts[0] is sent as eventID and parts[1] as accountID. The
                // remaining four fields fill accountKey, appUserID, date and isScheduled in that
                // order.
                StringBuilder sb =
                        TextUtil.builderFrom5(
                                endpoint,
                                "/app/planner/FavPush2016-02.asp?eventID=",
                                eventID,
                                "&accountID=",
                                clientID);
                sb.append("&accountKey=")
                        .append(dataLauncher)
                        .append("&appUserID=")
                        .append(accountid);
                sb.append("&date=").append(presentationid).append("&isScheduled=")
                        .append(scheduleinterest);
                sb.append("&source=android");
                return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");
            }
            case 4:  {
                String[] parts = syncData.getPostData().split("@@@");
                String EventID=parts[0];
                String ClientID=parts[1];
                String accountID=parts[2];
                String activityID=parts[3];
                // Fields 4 and 5 are read out of order: parts[5] becomes likeChoice and parts[4]
                // becomes date, then both are appended in that order.
                String likeChoice=parts[5];
                String date=parts[4];
                StringBuilder sb =
                        TextUtil.builderFrom5(
                                endpoint,
                                "/app/activityfeed/likePush2017-01.asp?EventID=",
                                EventID,
                                "&ClientID=",
                                ClientID
                        );
                sb.append("&accountID=").append(accountID).append("&activityID=").append(activityID);
                sb.append("&likeChoice=").append(likeChoice).append("&date=").append(date);
                sb.append("&source=android");
                return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");
                           }
            case 5:  {
                String[] parts = syncData.getPostData().split("@@@");
                String EventID=parts[0];
                String ClientID=parts[1];
                String AccountID=parts[2];
                String posterID=parts[3];
                // parts[5] is read as the bookmark flag and parts[4] as the account key. The names
                // and email go through urlEncode, so "Ann Lee" is sent as "Ann+Lee" and an '&' as
                // %26.
                String posterBookmark=parts[5];
                String AccountKey=parts[4];
                String AccountFirstName=urlEncode(parts[6]);
                String AccountLastName=urlEncode(parts[7]);
                String AccountEmail=urlEncode(parts[8]);

                StringBuilder sb =
                        TextUtil.builderFrom5(
                                endpoint,
                                "/app/posters/PosterBookmark2015-01.asp?EventID=",
                                EventID,
                                "&ClientID=",
                                ClientID
                        );
                sb.append("&AccountID=").append(AccountID).append("&posterid=").append(posterID);
                sb.append("&AccountKey=").append(AccountKey).append("&posterBookmark=").append(posterBookmark);
                sb.append("&AccountFirstName=").append(AccountFirstName).append("&AccountLastName=").append(AccountLastName);
                sb.append("&AccountEmail=").append(AccountEmail);
                sb.append("&source=android");
                return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");

            }

            case 6:  {
                String[] parts = syncData.getPostData().split("@@@");
                String dataLauncher = parts[0];
                String eventID=parts[1];
                String clientID = parts[2];
                String presentationid = parts[3];
                String isScheduled = parts[4];
                // Unlike types 3, 7, 12 and 17, which send a date field taken from the record,
                // this branch stamps the current time in whole seconds. Integer division drops the
                // milliseconds, so 1,700,000,000,999 becomes 1,700,000,000.
                long timestamp = System.currentTimeMillis();
                long seconds = timestamp / 1000;
                StringBuilder sb =
                        TextUtil.builderFrom5(
                                endpoint,
                                "/app/planner/FavPush2016-02.asp?accountKey=",
                                dataLauncher,
                                "&eventID=",
                                eventID);
                sb.append("&accountID=")
                        .append(clientID)
                        .append("&presentationID=")
                        .append(presentationid);
                sb.append("&isScheduled=").append(isScheduled).append("&date=").append(seconds);
                sb.append("&source=android");
                return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");
            }
            case 7: {
                String[] parts = syncData.getPostData().split("@@@");
                String dataLauncher = parts[0];
                String eventID=parts[1];
                String clientID = parts[2];
                String presentationid = parts[3];
                String mentorid = parts[4];
                String isScheduled = parts[5];
                // By position, parts[0] is sent as eventID, parts[1] as accountID, parts[2] as
                // accountKey, parts[3] as presenterID, parts[4] as date and parts[5] as
                // isScheduled, whatever the local variable names suggest.
                StringBuilder sb =
                        TextUtil.builderFrom5(
                                endpoint,
                                "/app/planner/FavPush2016-02.asp?eventID=",
                                dataLauncher,
                                "&accountID=",
                                eventID);
                sb.append("&accountKey=").append(clientID).append("&presenterID=")
                        .append(presentationid);
                sb.append("&date=").append(mentorid).append("&isScheduled=").append(isScheduled);
                sb.append("&source=android");
                return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");
            }
            case 8: {
                String[] parts = syncData.getPostData().split("@@@");
                HashMap<String, String> params = new HashMap<>();
                params.put("accountID", parts[0]);
                params.put("eventID", parts[1]);
                params.put("clientID", parts[2]);
                params.put("photoGUID", parts[3]);
                params.put("photoCaption", parts[4]);
                params.put("photoSharing", parts[5]);
                String photoPath =parts[6];
                // The photo is loaded synchronously from the stored path with the helper's display
                // options. If the loader returns null, photoBytes stays null and is passed to the
                // upload as null.
                ImageLoaderHelper imageLoaderHelper = ImageLoaderFactory.create(0);
                try {
                    byte[] photoBytes = null;
                    Bitmap photo = imageLoaderHelper.imageLoader
                            .loadImageSync(photoPath, imageLoaderHelper.displayOptions);
                    if(photo != null){
                        // The compressed bytes replace the bitmap for upload; the two numeric
                        // limits are passed to FileNames.compressBitmap unchanged.
                        photoBytes = FileNames.compressBitmap(photo, 1000000, 3200);
                    }
                    String url = endpoint + "/app/photos/PhotoPush.asp?source=android";
                    return UploadClient.INSTANCE.uploadWithFile(url, params, photoBytes, 0);
                } catch (OutOfMemoryError ex) {
                    return false;
                }
            }
            case 9:  {
                String[] parts = syncData.getPostData().split("@@@");
                HashMap<String, String> params = new HashMap<>();
                // Six fields, indices 0 to 5, are sent as a plain multipart form with no file
                // part.
                params.put("accountID", parts[0]);
                params.put("eventID", parts[1]);
                params.put("clientID", parts[2]);
                params.put("taskID", parts[3]);
                params.put("answer", parts[4]);
                params.put("status", parts[5]);
                String url = endpoint + "/app/tasks/AchievementPush2014-01.asp?source=android";
                return UploadClient.INSTANCE.uploadMultipart(url, params, null, null);
            }
            case 10: {
                // Types 10 and 18 build their query from the record's named params, not from post
                // data. Each name=value pair is appended unencoded and followed by '&', so the URL
                // always ends in '&', and with no params it ends in "source=android&".
                StringBuilder sb = new StringBuilder();
                sb.append(TextUtil.concat(endpoint, "/app/planner/FavPush2016-02.asp?source=android&"));
                if (syncData.hasParams()) {
                    for (SyncParam syncParam : syncData.getParamCollection()) {
                        sb.append(syncParam.getName()).append("=").append(syncParam.getValue());
                        sb.append("&");
                    }
                }
                return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");

            }
            case 11: {
                String[] parts = syncData.getPostData().split("@@@");
                HashMap<String, String> params = new HashMap<>();
                // Nine fields fill the poster-notes form, which is posted with no file part.
                params.put("AccountID", parts[0]);
                params.put("AccountFirstName", parts[1]);
                params.put("AccountLastName", parts[2]);
                params.put("AccountKey", parts[3]);
                params.put("AccountEmail", parts[4]);
                params.put("ClientID", parts[5]);
                params.put("EventID", parts[6]);
                params.put("PosterID", parts[7]);
                params.put("PosterNotes", parts[8]);
                String url = endpoint + "/app/posters/PosterNotesPushWIthImage2013-01.asp?version="
                        + "225a5098b" + "&source=android";

                return UploadClient.INSTANCE.uploadMultipart(url, params, null, null);
            }
            case 12: {
                String[] parts = syncData.getPostData().split("@@@");
                String DataLauncher=parts[0];
                String eventID=parts[1];
                String clientID=parts[2];
                String accountid=parts[3];
                String presentationid=parts[4];
                String scheduleinterest=  parts[5];
                StringBuilder sb =
                        TextUtil.builderFrom5(
                                endpoint,
                                "/app/planner/FavPush2016-02.asp?eventID=",
                                DataLauncher,
                                "&accountID=",
                                eventID);
                // By position, parts[0] is sent as eventID, parts[1] as accountID, parts[2] as
                // accountKey, parts[3] as posterpresenterID, parts[4] as date and parts[5] as
                // isScheduled.
                sb.append("&accountKey=").append(clientID).append("&posterpresenterID=")
                        .append(accountid);
                sb.append("&date=").append(presentationid).append("&isScheduled=")
                        .append(scheduleinterest);

                sb.append("&source=android");
                return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");
            }
           case 13: {
                // guid defaults to an empty string when the record has eleven or fewer fields, so
                // a record without a twelfth part still posts. The empty value is still encoded
                // and sent as guid=.
                String guid = "";
                String[] parts = syncData.getPostData().split("@@@");
                if (parts.length > 11) {
                    guid = parts[11];
                }
                // Only this case URL-encodes its values, because they travel as a form body in
                // which '&' or '=' inside a title or note would otherwise split fields. The other
                // GET cases append their raw parts to the query string, but for case 5's names and email.
                String title = urlEncode(parts[0]);
                String fav_notes =urlEncode(parts[1]);
                String date = urlEncode(parts[2]);
                String start = urlEncode(parts[3]);
                String end = urlEncode(parts[4]);
                String locationno = urlEncode(parts[5]);
                String clientID = urlEncode(parts[6]);
                String eventID = urlEncode(parts[7]);
                String dataLauncher = urlEncode(parts[8]);
                String scheduleid = urlEncode(parts[9]);
                String isscheduled = urlEncode(parts[10]);
                guid = urlEncode(guid);

                // The body is assembled in a fixed key order. Every value except the literal
                // "android" has already passed through urlEncode.
                final StringBuilder postdatafav = new StringBuilder();

                postdatafav.append("title=").append(title);
                postdatafav.append("&notes=").append(fav_notes);
                postdatafav.append("&date=").append(date);
                postdatafav.append("&start=").append(start);
                postdatafav.append("&end=").append(end);
                postdatafav.append("&location=").append(locationno);
                postdatafav.append("&clientID=").append(clientID);
                postdatafav.append("&eventID=").append(eventID);
                postdatafav.append("&accountID=").append(dataLauncher);
                postdatafav.append("&scheduleID=").append(scheduleid);
                postdatafav.append("&isScheduled=").append(isscheduled);
                postdatafav.append("&source=").append("android");
                postdatafav.append("&guid=").append(guid);

                String url = endpoint + "/app/userSchedules/UserSchedulePush2016-01.asp";
                // The reply string from postForm drives both the meeting-row update below and the
                // returned result.
                String result = UploadClient.INSTANCE.postForm(url, postdatafav.toString());

                if (com.bumptech.glide.d_2.y(result)) {// reply: token@synced flag@server id
                    String[] resultparts = result.split("@");
                    if (resultparts.length == 3) {
                        // The row is only touched when the reply splits into exactly three '@'
                        // pieces and the first is "Thornbeck". For example, "Thornbeck@1@845"
                        // stores "845" as the server id, while "Thornbeck@0@845" or "Thornbeck@1"
                        // leaves the row unchanged.
                        if ("Thornbeck".equals(resultparts[0])) {
                            EventDatabaseHelper helper = EventDatabaseHelper.getInstance(EventScribeApplication.instance);
                            Dao<MeetingData, Integer> dao = helper.daoFor(MeetingData.class);
                            MeetingData meeting = null;
                            try {
                                // The record's data id must parse as an int to find the meeting
                                // row. A SQLException here is swallowed and leaves meeting null.
                                meeting = dao.queryForId(Integer.parseInt(syncData.getDataId()));
                            } catch (SQLException e) {
                            }
                            if ("1".equals(resultparts[1])) {
                                meeting.setServerId(resultparts[2]);
                                try {
                                    // A failed update is ignored, so the result of matches depends
                                    // only on the reply, not on whether the server id was saved.
                                    dao.update(meeting);
                                } catch (SQLException e) {
                                }
                            }

                        }
                    }
                }
                return com.bumptech.glide.d_2.y(result);
            }
            case 14: {
                String[] parts = syncData.getPostData().split("@@@");
                HashMap<String, String> params = new HashMap<>();
                params.put("accountKey", parts[0]);
                params.put("eventID", parts[1]);
                params.put("presentationID", parts[2]);
                params.put("presentationSlideNumber", parts[3]);
                params.put("presentationSlideNotes", parts[4]);
                // The literal text "null" in fields 5 and 6 is replaced with "0", so a version
                // number or bookmark stored as null still reaches the server as a number.
                if ("null".equals(parts[5])) {
                    params.put("presentationSlideVersionNumber", "0");
                } else {
                    params.put("presentationSlideVersionNumber", parts[5]);
                }
                if ("null".equals(parts[6])) {
                    params.put("presentationSlideBookmark", "0");
                } else {
                    params.put("presentationSlideBookmark", parts[6]);
                }
                params.put("AccountID", parts[7]);
                params.put("AccountFirstName", parts[8]);
                params.put("AccountLastName", parts[9]);
                params.put("AccountEmail", parts[10]);
                params.put("clientID", parts[11]);
                params.put("v", parts[12]);
                params.put("presenterID", parts[13]);
                String url = endpoint + "/app/notes/NotesPushWithImage2019-02.asp?version="
                        + "225a5098b" + "&source=android";

                // Stays null unless strokes exist for this slide and render without error;
                // uploadWithFile then receives null image bytes.
                byte[] originalImage = null;

                String presentationID = parts[2];
                String presentationSlideNumber = parts[3];
                EventDatabaseHelper helper = EventDatabaseHelper.getInstance(EventScribeApplication.instance);
                try {
                    //Look up the annotation strokes stored for this slide and render them as an image
                    List<CoordsData> coords;
                    NotesData notesData;
                    Dao<NotesData, Integer> notesDao = helper.daoFor(NotesData.class);
                    QueryBuilder<NotesData, Integer>
                            qb =
                            notesDao.queryBuilder();
                    // The notes row is matched on presentation id and slide number, and
                    // queryForFirst keeps only the first match.
                    qb.where().eq("notesPresentationID", presentationID).and()
                            .eq("notesSlideNumber", presentationSlideNumber);
                    notesData = notesDao.queryForFirst(qb.prepare());
                    if (notesData != null) {
                        String id = notesData.getId() + "";
                        Dao<CoordsData, Integer>
                                coordsDao =
                                helper.daoFor(CoordsData.class);

                        try {
                            QueryBuilder<CoordsData, Integer>
                                    cQb =
                                    coordsDao.queryBuilder();
                            cQb.where().eq("notesData_id", id);
                            // Sorting by id ascending hands the strokes to drawCoords in the order
                            // their rows were stored.
                            cQb.orderBy("id", true);
                            coords = coordsDao.query(cQb.prepare());

                        } catch (SQLException e) {
                            e.printStackTrace();
                            coords = null;
                        }

                        // A failed or empty coordinate query skips rendering entirely, leaving
                        // originalImage null.
                        if (coords != null && coords.size() > 0) {
                            String notesDataId = notesData.getNotesPresentationID();
                            Dao<PresentationData, String> presentationDao = helper
                                    .daoFor(PresentationData.class);
                            PresentationData data = presentationDao.queryForId(notesDataId);
                            Presentation presentation = new Presentation(data,
                                    data.getAppEventID());

                            // The canvas takes the slide's width and height from getSlideDims.
                            // Both the slide number and the presenter id must parse as integers,
                            // or Integer.valueOf throws into the outer catch.
                            BitmapFactory.Options dims = presentation.getSlideDims(
                                    Integer.valueOf(
                                            notesData.getNotesSlideNumber()),
                                    Integer.valueOf(notesData.getPresenterID()),
                                    false);
                            int width = dims.outWidth;
                            int height = dims.outHeight;

                            Bitmap bitmap = Bitmap.createBitmap(width, height,
                                    Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            // Clearing to transparent leaves every pixel outside the drawn strokes
                            // with zero alpha.
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            // Slides taller than 800 pixels are drawn with ratio 2 and then scaled
                            // to half size: 1600x1200 becomes 800x600. A 1024x768 slide keeps
                            // ratio 1 and its full size.
                            int ratio = 1;
                            if (height > 800) {
                                ratio = 2;
                            }
                            ChannelUtils.drawCoords(canvas, coords, ratio);
                            canvas.save();
                            Bitmap b;
                            if (ratio == 2) {
                                b = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
                                        bitmap.getHeight() / 2,
                                        true);
                            } else {
                                b = bitmap;
                            }

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so Bitmap.compress ignores the quality value 90
                            // here.
                            b.compress(Bitmap.CompressFormat.PNG, 90, stream);
                            originalImage = stream.toByteArray();
                        }
                    }

                } catch (Exception ex) {
                    // Any failure while building the image, including a null PresentationData from
                    // the lookup, calls ExecutorHolder.shutdown(). Execution then falls through to
                    // the upload with whatever originalImage holds.
                    ExecutorHolder.shutdown();
                }

                // Passes 1 as the last argument, where the photo branch passes 0.
                return UploadClient.INSTANCE.uploadWithFile(url, params, originalImage, 1);
            }
            case 15:  {
                String[] parts = syncData.getPostData().split("@@@");
                HashMap<String, String> params = new HashMap<>();
                // Eight fields, indices 0 to 7, are sent as a multipart form with no file part.
                params.put("accountID", parts[0]);
                params.put("eventID", parts[1]);
                params.put("clientID", parts[2]);
                params.put("accountTO", parts[3]);
                params.put("title", parts[4]);
                params.put("msg", parts[5]);
                params.put("link", parts[6]);
                params.put("guid", parts[7]);
                String url = endpoint + "/app/messages/messagePush2015-01.asp?source=android";
                return UploadClient.INSTANCE.uploadMultipart(url, params, null, null);

            }
            case 16: {
                String[] parts = syncData.getPostData().split("@@@");
                HashMap<String, String> params = new HashMap<>();
                // Fields 0 to 23 are required and fill fixed keys in order; a shorter array throws
                // before any request is made.
                params.put("eventID", parts[0]);
                params.put("clientID", parts[1]);
                params.put("AccountID", parts[2]);
                params.put("AccountFirstName", parts[3]);
                params.put("AccountLastName", parts[4]);
                params.put("AccountEmail", parts[5]);
                params.put("LogData", parts[6]);
                params.put("numSlideViews", parts[7]);
                params.put("numActiveSeconds", parts[8]);
                params.put("numPresViews", parts[9]);
                params.put("numSlideDownloads", parts[10]);
                params.put("osVer", parts[11]);
                params.put("numNotes", parts[12]);
                params.put("os", parts[13]);
                params.put("deviceType", parts[14]);
                params.put("manufacturer", parts[15]);
                params.put("numAnnotations", parts[16]);
                params.put("deviceTypeVer ", parts[17]);
                params.put("AccountAppExhibitorViews", parts[18]);
                params.put("AccountAppPosterDownloads", parts[19]);
                params.put("AccountAppPosterBookmarks", parts[20]);
                params.put("AccountAppPosterNotes", parts[21]);
                params.put("AccountAppPosterViews", parts[22]);
                params.put("CrashCount", parts[23]);
                // Field 24 is optional. A record with exactly 24 fields posts without
                // numMainScreenAdClicks, and a longer one includes it.
                if (parts.length > 24) {
                    params.put("numMainScreenAdClicks", parts[24]);
                }
                // Like type 1, this branch ignores the endpoint argument and posts to a fixed
                // stats URL.
                String url = "https://www.summitpad.example/app/stats/LogPush2014-01.asp?OS=Android&version="
                        + "225a5098b" + "&source=android";
                return UploadClient.INSTANCE.uploadMultipart(url, params, null, null);
            }
            case 17: {
                String[] parts = syncData.getPostData().split("@@@");
                String dataLauncher=parts[0];
                String eventid=parts[1];
                String clientid=parts[2];
                String AccountID=parts[3];
                String AccountKey=parts[4];
                String scheduleinterest=  parts[5];
                // By position, parts[0] is sent as eventID, parts[1] as accountID, parts[2] as
                // accountKey, parts[3] as whoID, parts[4] as date and parts[5] as isScheduled.
                StringBuilder sb =
                        TextUtil.builderFrom5(
                                endpoint,
                                "/app/planner/FavPush2016-02.asp?eventID=",
                                dataLauncher,
                                "&accountID=",
                                eventid);
                sb.append("&accountKey=")
                        .append(clientid)
                        .append("&whoID=")
                        .append(AccountID);
                sb.append("&date=").append(AccountKey).append("&isScheduled=")
                        .append(scheduleinterest);
                sb.append("&source=android");
                return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");
            }
            case 18: {
                StringBuilder sb = new StringBuilder();
                sb.append(
                        TextUtil.concat(endpoint, "/app/planner/FavPushEx2016-01.asp?source=android&"));
                if (syncData.hasParams()) {
                    for (SyncParam syncParam : syncData.getParamCollection()) {
                        sb.append(syncParam.getName()).append("=").append(syncParam.getValue());
                        sb.append("&");
                    }
                }
               return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");
            }
            case 19:  {
                String[] parts = syncData.getPostData().split("@@@");
                String eventID=parts[0];
                String clientID=parts[1];
                String companyID=parts[2];
                String accountKey=parts[3];
               String accountID=parts[4];
                StringBuilder sb =
                        TextUtil.builderFrom5(
                                endpoint,
                                "/app/exhibitors/ExhibitorTrackingUpdate.asp?EventId=",
                                eventID,
                                "&ClientID=",
                                clientID);
                // The five fields are appended unencoded, and the URL ends with source=android.
                sb.append("&CompanyID=")
                        .append(companyID)
                        .append("&accountKey=")
                        .append(accountKey);
                sb.append("&AccountID=").append(accountID).append("&source=android");

                return ColorUtils.requestAndCheck(sb.toString(), "Thornbeck");

            }
            case 20: {
                String[] parts = syncData.getPostData().split("@@@");
                HashMap<String, String> params = new HashMap<>();
                params.put("AccountKey", parts[0]);
                params.put("eventID", parts[1]);
                params.put("companyID", parts[2]);
                params.put("exhibitorMessage", parts[3]);
                // Unlike most branches, this URL carries no source=android query.
                String url = endpoint + "/app/exhibitors/ExhibitorsSendMessage.asp";
                return UploadClient.INSTANCE.uploadMultipart(url, params, null, null);
            }

            default: {
                String[] parts = syncData.getPostData().split("@@@");
                // Records with fewer than ten fields return false without making any request.
                if (parts.length < 10) {
                    new SyncException("Could not sync Exhibitor Notes: " + syncData.getPostData());
                    return false;
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("AccountID", parts[0]);
                    params.put("AccountFirstName", parts[1]);
                    params.put("AccountLastName", parts[2]);
                    params.put("AccountKey", parts[3]);
                    params.put("AccountEmail", parts[4]);
                    params.put("ClientID", parts[5]);
                    params.put("EventID", parts[6]);
                    params.put("BoothID", parts[7]);
                    params.put("CompanyID", parts[8]);
                    params.put("CompanyNotes", parts[9]);

                    String url =
                            endpoint + "/app/exhibitors/exNotesPush2015-01.asp?source=android";

                    String eventId = parts[6];
                    String boothId = parts[7];
                    String companyId = parts[8];

                    BaseStore daoHolder =
                            new DaoHolder(EventScribeApplication.instance.getApplicationContext(),
                                    2);
                    PresentationFilter filter = new PresentationFilter();
                    filter.putParam("appEventID", eventId);
                    filter.putParam("notesBoothID", boothId);
                    filter.putParam("notesCompanyID", companyId);
                    // The notes row is fetched by event, booth and company so its audio file name
                    // can be found. If no row matches, no audio file is attached.
                    ExhibitorNotesData notesData = (ExhibitorNotesData) daoHolder.i(filter);

                    RequestBody file = null;
                    Headers fileHead = null;
                    // The stored audio name is resolved against the app's files directory. Only a
                    // file that exists is attached; otherwise file and fileHead stay null and the
                    // form is posted without a file part.
                    File audioFile = notesData == null ? null
                            : new File(EventScribeApplication.instance.getFilesDir(),
                            notesData.getAudioFilename());
                    if (audioFile != null && audioFile.exists()) {
                        file =
                                RequestBody
                                        .create(UploadClient.INSTANCE.getOctetStreamType(), audioFile);
                        // The part is always named UploadSlot1 and labelled with the same .m4a
                        // file name, whatever the stored audio filename is.
                        fileHead =
                                Headers.of("Content-Disposition",
                                        "form-data; name=\"UploadSlot1\"; filename=\"zzz.m4a\"");
                    }
                    return UploadClient.INSTANCE.uploadMultipart(url, params, fileHead, file);
                }
            }
        }
    }
    /**
     * Encodes content as UTF-8 form data, turning a space into '+' and "a&b=c" into "a%26b%3Dc".
     * If the charset were unsupported, the input would be returned unchanged.
     */
    public String urlEncode(String content) {
        try {
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // keep the unencoded value
        }

        return content;
    }
}
