/*
 * Combines a reporting logger, a lead organisation filter, a section holder, a recording toggle
 * and two value carriers in one class, with primary and secondary read by whichever role the code
 * names. For code 17, the three-argument constructor also mirrors primary and secondary into items
 * and labelProvider. Every reporting entry point funnels into track, which writes one row per
 * call. The recording toggle keeps its MediaRecorder on the activity, so the activity's recorder
 * field is the on/off state shared across taps.
 */
package app.webview2;

import com.velnevio.avacme.R;
import android.media.MediaRecorder;
import android.util.Base64;
import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.reporting.ReportingData;

import java.io.IOException;
import java.util.Locale;

import app.menu.DatabaseHelper;
import io.reactivex.rxjava3.functions.Predicate;
import permissions.PermissionCallback;

/**
 * One object for several jobs, chosen by the code it is built with:
 * 11 reports item views and taps of an event as ReportingData rows (primary is the DatabaseHelper,
 *    secondary the event id);
 * 1 lead filter matching the organisation against a query;
 * 17 list sections: the header items and the label provider for them;
 * 22 permission callback that starts or stops the audio note recording of an
 *    ExhibitorNoteTakingActivity;
 * the (account, poster, server, ars) form carries the event fingerprint for an ARS link;
 * the (guid, name) form carries the device parameters of a license request.
 */
public final class AnalyticsTracker implements Predicate<Lead>, PermissionCallback {

    public final int code;
    public Object primary;
    public Object secondary;

    /** Section headers and their label provider (code 17). */
    public Object items;
    public Object labelProvider;

    /** Device parameters of a license request. */
    public String deviceGuid;
    public String deviceName;
    public String deviceId;

    /** Event fingerprint for the ARS link of a poster. */
    public String eventFingerprint;

    public AnalyticsTracker(int code, Object primary, Object secondary) {
        this.code = code;
        this.primary = primary;
        this.secondary = secondary;
        // Code 17 keeps both values twice: in primary and secondary, and in the section-named
        // fields.
        if (code == 17) {
            this.items = primary;
            this.labelProvider = secondary;
        }
    }

    public AnalyticsTracker(ExhibitorNoteTakingActivity activity, int code, View source, boolean recording) {
        this.code = code;
        this.primary = activity;
        this.secondary = source;
    }

    public AnalyticsTracker(AccountDetails account, PosterData poster, String serverUrl, String arsUrl) {
        this.code = 0;
        this.primary = account;
        this.secondary = poster;
        // Fields are joined with "|"; flag 0 is Base64 DEFAULT, whose line break the trim removes.
        String shareString = account.getAccountEventID() + "|" + poster.getPosterID() + "|0|0";
        // For example, event 12 and poster 34 give the string "12|34|0|0" before encoding, and
        // getBytes uses the platform default charset.
        this.eventFingerprint = Base64.encodeToString(shareString.getBytes(), 0).trim();
    }

    public AnalyticsTracker(String deviceGuid, String deviceName) {
        this.code = 0;
        this.deviceGuid = deviceGuid;
        this.deviceName = deviceName;
        // The license request reads the name back as the device id.
        this.deviceId = deviceName;
    }

    // Reporting (code 11): every form stores one ReportingData row.

    public void track(String dataId, String dataType) {
        ReportingData data = new ReportingData();
        data.setAppEventID((String) secondary);
        data.setDataId(dataId);
        data.setDataType(dataType);
        ((DatabaseHelper) primary).create(data);
    }

    /**
     * These methods are aliases of track with identical behaviour.
     */
    public void trackEvent(String dataId, String dataType) {
        track(dataId, dataType);
    }

    public void trackItemEvent(String dataId, String dataType) {
        track(dataId, dataType);
    }

    public void logEvent(String dataId, String dataType) {
        track(dataId, dataType);
    }

    public void logAction(String dataId, String dataType) {
        track(dataId, dataType);
    }

    public void trackAction(String dataId, String dataType) {
        track(dataId, dataType);
    }

    public void trackWidget(int widgetId) {
        // The widget id becomes the data id as decimal text, so 7 gives "7", and the type is
        // always ItemViewed.
        track("" + widgetId, "ItemViewed");
    }

    // Lead filter (code 1).

    @Override
    public boolean test(Lead lead) {
        String query = (String) secondary;
        // A missing or empty query lets every lead through.
        if (query == null || query.length() == 0) {
            return true;
        }
        String org = lead.getOrg();
        // Matching is a case-insensitive substring test in the root locale, so "north" matches
        // "Far North Labs". A lead with no organisation fails any non-empty query.
        return org != null && org.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    // Recording (code 22).

    @Override
    public void launchAction() {
        ExhibitorNoteTakingActivity activity = (ExhibitorNoteTakingActivity) primary;
        // The activity's recorder field is the toggle's state: it is set while recording and null
        // otherwise.
        if (activity.recorder != null) {
            // A second tap stops the running recording and keeps the file.
            activity.recorder.stop();
            activity.recorder.release();
            // Clearing the field lets the next tap start a new recording.
            activity.recorder = null;
            return;
        }
        // The setters run in the order MediaRecorder requires: source, format, encoder and output
        // file, then prepare and start.
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // Output goes to the app's private files directory, under the note's audio file name.
        recorder.setOutputFile(activity.getFilesDir().getAbsolutePath() + "/" + activity.notes.getAudioFilename());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // A failed prepare releases the recorder and leaves the field null, so the toggle
            // stays off.
            recorder.release();
            return;
        }
        recorder.start();
        // The recorder is stored only after start succeeds.
        activity.recorder = recorder;
    }

    @Override
    public void showStoragePermissionMessage() {
        ExhibitorNoteTakingActivity activity = (ExhibitorNoteTakingActivity) primary;
        activity.showMessage(activity.getString(R.string.microphone_permission_required));
    }

    @Override
    public int permissionCode() {
        // Returns 2, distinct from the check-in callbacks' 1.
        return 2;
    }
}
