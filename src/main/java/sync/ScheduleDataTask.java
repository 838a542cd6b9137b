/*
 * Downloads and post-processes a conference's schedule by overriding four ConferenceDownloader
 * members. getDownloadUrl uses either the configured schedule zip or a query URL built from
 * account values, isReady decides whether to fetch, and getXmlHandler hands parsing to
 * ScheduleXmlHandler. onDownloaded rewrites each presentation's author display string and slide
 * speaker data, recomputes every presenter's ARS speaker flag, and passes the schedule zip to
 * g_2.G under the same "scheduleZip" key that isReady passes to g_2.r.
 */
package sync;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

import android.support.v4.media.session.g_2;

import app.menu3.TextUtil;
import stringutil.StringBuilderHelper;
import conferences.ConferenceDownloader;

public final class ScheduleDataTask extends ConferenceDownloader {
    /**
     * Shared by all presentations in onDownloaded; it is cleared before each one so names never
     * carry over from the previous talk.
     */
    public final StringBuilder authorsBuilder = new StringBuilder();

    public ScheduleDataTask(Conference conference) {
        super(conference);
    }

    @Override
    public DefaultHandler getXmlHandler() {
        // Each call builds a new handler bound to the application context and this task's
        // conference.
        return new ScheduleXmlHandler(EventScribeApplication.instance, this.conference);
    }

    /**
     * Returns false only when d_2.y accepts the configured schedule zip and g_2.r("scheduleZip")
     * equals it; in every other case the result is whether the config has presentations. The &&
     * short-circuits, so g_2.r is consulted only after d_2.y passes.
     */
    @Override
    public boolean isReady() {
        // Skip when the stored schedule zip is already the current one
        if (d_2.y(conference.getConfig().getScheduleZip()) &&
            g_2.r("scheduleZip").equals(conference.getConfig().getScheduleZip())) {
            return false;
        }
        return conference.getConfig().hasPresentations();
    }

    @Override
    public void onDownloaded() {
        Presentation presentation;
        ArrayList<PresenterData> presenterData;
        PresentationData presentationData;

        // Create presentation author names
        PresentationRepository rep = new PresentationRepository(EventScribeApplication.instance, conference);
        // The same filter object serves the event-wide list query here and, once the loop adds a
        // presentationID param to it, the per-presentation findFirst lookup.
        PresentationFilter filter = new PresentationFilter();
        filter.putParam("appEventID", conference.getEventId());
        List<PresentationData> pdList = rep.query(filter);

        for (PresentationData pd : pdList) {
            presentation = new Presentation(pd, conference);
            presentation.initPresentationValues();

            // Run the query
            List<String[]> citList = null;

            // Selects distinct presenter full names linked to one presentation through
            // ScheduleData, limited to this event. The CAST sorts presenter order numerically, so
            // "10" comes after "2", and last name orders presenters with equal order values.
            String query = "select distinct(PresenterFullName) from PresenterData, ScheduleData where scheduleData.SchedulePresentationID=? and scheduleData.SchedulePresenterID = presenterData.PresenterID and PresenterData.appEventID = ? order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName";
            // Values for the two ? placeholders, in order: presentation ID, then event ID.
            String[] params = {presentation.getId(), conference.getEventId()};
            try {
                GenericRawResults<String[]> gRR = rep.getDao().queryRaw(query, params);
                citList = gRR.getResults();
            } catch (SQLException ignored) {
            }

            // Grab the results of the query and display authors
            boolean empty = true;
            // Joins the first column of each row with ", ": rows A and B give "A, B", one row
            // gives just that name, and no rows give an empty string.
            authorsBuilder.setLength(0);
            for (String[] strings : citList) {
                if (empty) {
                    authorsBuilder.append(strings[0]);
                    empty = false;
                } else {
                    authorsBuilder.append(", ");
                    authorsBuilder.append(strings[0]);
                }
            }
            pd.setAuthorsDisplay(authorsBuilder.toString());

            // The slides query runs beside this step: the talk's slide set it stored since pdList
            // was read is kept
            filter.putParam("presentationID", pd.getId());
            // Copies the slide speaker data from the row findFirst returns for this presentation
            // ID onto pd, so the update below writes that value rather than the one pd carried
            // when pdList was read.
            pd.setSlideSpeakerData(((PresentationData) rep.findFirst(filter)).getSlideSpeakerData());

            // Update in database
            rep.update(pd);
        }

        // Update the ARS speaker flag of each presenter
        PresenterData pd;
        // Presenter IDs already marked as ARS speakers; once an ID is here, later presentations
        // skip that presenter, so a true flag is never overwritten with false.
        ArrayList<String> arsSpeakerIds = new ArrayList<>();

        PresenterDataSource pdp = new PresenterDataSource(EventScribeApplication.instance,
            conference);
        PresentationRepository presRep = new PresentationRepository(EventScribeApplication.instance, conference);
        // Unlike the earlier query, getAll is called with no appEventID filter.
        List<PresentationData> presList = presRep.getAll();

        for (PresentationData presDatum : presList) {
            presentationData = presDatum;
            presenterData = pdp.getPresentersForPresentation(presentationData.getId(),
                    conference.getAccount().getAppClientID(),
                    conference.getAccount().getAppEventID()
                ).items;

            // Trace for one presenter: a first presentation without ARS stores false, a second
            // with ARS stores true and records the ID, and a third without ARS hits continue, so
            // the flag ends true. It stays false only if none of the presenter's presentations
            // reached here has ARS.
            for (PresenterData aPresenterData : presenterData) {
                pd = aPresenterData;

                // Save the meta data
                if (arsSpeakerIds.contains(pd.getId())) {
                    continue;
                } else if (presentationData.getHasArs()) {
                    pd.setARSSpeaker(true);
                    arsSpeakerIds.add(pd.getId());
                } else {
                    pd.setARSSpeaker(false);
                }

                // Runs for both outcomes, so a presenter is written once for each presentation
                // that did not skip them.
                pdp.update(pd);
            }
        }

        // Remember the downloaded schedule zip
        if (d_2.y(conference.getConfig().getScheduleZip())) {
            String zip = conference.getConfig().getScheduleZip();
            // Uses the "scheduleZip" key that isReady passes to g_2.r.
            g_2.G("scheduleZip", zip);
        }
    }

    @Override
    public String getDownloadUrl() {
        String url;

        // When d_2.y accepts the configured schedule zip, that value is returned unchanged as the
        // URL; otherwise a query URL is built on getServerUrl2.
        if (d_2.y(conference.getConfig().getScheduleZip())) {
            url = conference.getConfig().getScheduleZip();
        } else {
            String serverUrl2 = getServerUrl2();
            String eventID = getEventId();
            String accountClientId = getAccountClientId();
            // Only these five values pass through urlEncode here; the event ID and client ID are
            // appended exactly as their getters return them.
            String uto = ConferenceDownloader.urlEncode(conference.getConfig().getUto());
            String accountId = ConferenceDownloader.urlEncode(conference.getAccount().getAccountID());
            String accessLevel = ConferenceDownloader.urlEncode(conference.getAccount().getAccountAccessLevel());
            String mp3 = ConferenceDownloader.urlEncode(conference.getAccount().getAccountUCodesMp3());
            String pdf = ConferenceDownloader.urlEncode(conference.getAccount().getAccountUCodesPDF());

            // The pieces are passed in the order EventID, ClientID, UTO, AccountID, aal, aucmp3,
            // Aucpdf, then the fixed version and source parameters.
            StringBuilder temp = TextUtil.newBuilder(serverUrl2, "/app/schedules/dockingSchedule2018-01.asp?EventID=", eventID, "&ClientID=", accountClientId);
            StringBuilderHelper.appendAll(temp, "&UTO=", uto, "&AccountID=", accountId);
            StringBuilderHelper.appendAll(temp, "&aal=", accessLevel, "&aucmp3=", mp3);
            url = temp.append("&Aucpdf=").append(pdf).append("&version=225a5098b&source=android").toString();
        }
        return url;
    }
}
