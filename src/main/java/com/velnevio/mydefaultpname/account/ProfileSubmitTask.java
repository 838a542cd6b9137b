/*
 * Runs one of two jobs through the AsyncTaskCoroutine phases, choosing by type and casting host to
 * match. For type 0, onPreExecute shows a progress dialog, doInBackground posts the account ids
 * and names (plus the email unless the config hides it) to the server's register page, and
 * onPostExecute records success in the posted flag, saves the account row and leaves the screen.
 * For any other type, doInBackground runs an AppUserQuery for the displayed poster, and
 * onPostExecute looks up the stored poster and starts PosterExoPlayerService with its audio and
 * captions.
 */
package com.velnevio.mydefaultpname.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import access.AccessChecker;

import colors.ColorUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUserQuery;
import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterExoPlayerService;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;

import java.sql.SQLException;

import app.query.BaseQuery;

import app.navigation.AppNavigator;

/**
 * Background work for two screens: type 0 posts the basic profile, any other type starts
 * poster audio playback.
 */
public final class ProfileSubmitTask extends AsyncTaskCoroutine
{
    /**
     * 0 requires host to be a BasicProfileActivity and every other value a PosterDisplayActivity;
     * a mismatch throws ClassCastException in each phase.
     */
    public final int type;

    public final BaseActivity host;

    public ProfileSubmitTask(BaseActivity baseActivity, int type)
    {
        super();
        this.type = type;
        this.host = baseActivity;
    }

    private final void noOp() {
    }

    @Override
    public final Object doInBackground(Object[] values)
    {
        switch (this.type)
        {
            case 0:
                BasicProfileActivity basicProfileActivity = (BasicProfileActivity) host;
                int defaultValue = BasicProfileActivity.UNSET_FLAG;
                basicProfileActivity.configInfo = EventScribeApplication.getConfigInfo();
                // The two branches build the same request, except that the Email parameter is left
                // out when the config hides it.
                if(basicProfileActivity.configInfo.hideUserEmailReq())
                {
                    StringBuilder sb2 = new StringBuilder();
                    // The result looks like serverUrl +
                    // "/app/accounts/AccountRegister2013-01.asp?EventID=E&ClientID=C&AccountID=A&LastName=...".
                    // The ids are appended as they are, and only the names are encoded, for
                    // example "Mary Ann" becomes "Mary%20Ann".
                    sb2.append(basicProfileActivity.loadAppInfo().getServerUrl());
                    // The name and email values are URL encoded before they are appended.
                    sb2.append("/app/accounts/AccountRegister2013-01.asp?EventID=");
                    sb2.append(EventScribeApplication.getAccountDetails().getAccountEventID());
                    sb2.append("&ClientID=");
                    sb2.append(EventScribeApplication.getAccountDetails().getAccountClientID());
                    sb2.append("&AccountID=");
                    sb2.append(EventScribeApplication.getAccountDetails().getAccountID());
                    sb2.append("&LastName=");
                    sb2.append(Uri.encode(EventScribeApplication.getAccountDetails().getAccountLastName()));
                    sb2.append("&FirstName=");
                    sb2.append(Uri.encode(EventScribeApplication.getAccountDetails().getAccountFirstName()));
                    // Whatever postUrl returns is handed to onPostExecute, which unboxes it as a
                    // Boolean, so it must be a non-null Boolean.
                    return ColorUtils.postUrl(sb2.toString(), "CREDENTIAL_PLACEHOLDER");
                }
                else
                {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(basicProfileActivity.loadAppInfo().getServerUrl());
                    sb3.append("/app/accounts/AccountRegister2013-01.asp?EventID=");
                    sb3.append(EventScribeApplication.getAccountDetails().getAccountEventID());
                    sb3.append("&ClientID=");
                    sb3.append(EventScribeApplication.getAccountDetails().getAccountClientID());
                    sb3.append("&AccountID=");
                    sb3.append(EventScribeApplication.getAccountDetails().getAccountID());
                    sb3.append("&LastName=");
                    sb3.append(Uri.encode(EventScribeApplication.getAccountDetails().getAccountLastName()));
                    sb3.append("&FirstName=");
                    sb3.append(Uri.encode(EventScribeApplication.getAccountDetails().getAccountFirstName()));
                    sb3.append("&Email=");
                    sb3.append(Uri.encode(EventScribeApplication.getAccountDetails().getAccountEmail()));
                    return ColorUtils.postUrl(sb3.toString(), "CREDENTIAL_PLACEHOLDER");
                }
            default:
                PosterDisplayActivity posterDisplayActivity = (PosterDisplayActivity) host;
                int posterDefaultValue = PosterDisplayActivity.DEFAULT_OFFSET;
                Conference conference = posterDisplayActivity.getConference();
                String posterHarvesterPID = posterDisplayActivity.poster.getPosterHarvesterPID();
                // posterPresentationId is a static field shared by every AppUserQuery, so it is
                // set just before runQuery to target this poster's harvester id.
                BaseQuery query = new AppUserQuery(false, 10, conference);
                AppUserQuery.posterPresentationId = posterHarvesterPID;
                return query.runQuery();
        }
    }

    @Override
    public final void onPostExecute(Object result)
    {
        switch(this.type)
        {
            case 0:
            {
                // Unboxed in the if below; a null result would throw NullPointerException there.
                Boolean aBoolean = (Boolean) result;
                BasicProfileActivity activity = (BasicProfileActivity) this.host;
                // This dialog was stored on the activity by onPreExecute, which therefore has to
                // run before this method.
                activity.progressDialog.dismiss();
                if(aBoolean)
                {
                    AppNavigator.startDataRetrieval(3, activity.getConference().getEventId());
                    Toast.makeText(activity, "Information Submitted", Toast.LENGTH_LONG).show();
                    EventScribeApplication.getAccountDetails().setBasicProfilePosted(true);
                }
                else
                {
                    Toast.makeText(activity,
                            "There was an issue posting your contact information.  It will automatically be tried later.",
                            Toast.LENGTH_LONG).show();
                    // A failed post leaves the posted flag false so it can be tried again later.
                    EventScribeApplication.getAccountDetails().setBasicProfilePosted(false);
                }
                // The account row is updated on both outcomes so the posted flag set above
                // persists. A SQLException is swallowed, leaving the change in memory only.
                Dao dao = EventDatabaseHelper.getInstance(activity.getApplicationContext()).daoFor(AccountDetails.class);
                AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
                try
                {
                    dao.update(accountDetails);
                } catch(SQLException e)
                {
                }
                // With the "justFinish" extra set to true the screen simply closes; otherwise the
                // screen built by AccessChecker.buildStartIntent is opened first.
                if(activity.getIntent().getBooleanExtra("justFinish", false))
                {
                    activity.finish();
                }
                else
                {
                    activity.startActivity(AccessChecker.buildStartIntent(activity, EventScribeApplication.getAccountDetails(), activity.loadSettingsInfo(), false));
                    activity.finish();
                }
                break;
            }

            default:
            {
                PosterDisplayActivity posterDisplayActivity = (PosterDisplayActivity) host;
                int posterDefaultValue = PosterDisplayActivity.DEFAULT_OFFSET;
                // Selects the stored poster by this event's id and the "posterId" intent extra.
                PresentationFilter presentationFilter = new PresentationFilter();
                presentationFilter.putParam("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
                presentationFilter.putParam("posterID", posterDisplayActivity.getIntent().getStringExtra("posterId"));
                // Assumes the poster is stored; a null result fails at getAudioUri below.
                PosterData posterData = (PosterData) posterDisplayActivity.posterRepository.findFirst(presentationFilter);
                Intent intent = new Intent(posterDisplayActivity, PosterExoPlayerService.class);
                // The assignment inside the argument refreshes the activity's configInfo, and
                // getAudioUri then receives that same object.
                intent.putExtra("localMp3UriExtra", posterData.getAudioUri(posterDisplayActivity.configInfo = EventScribeApplication.getConfigInfo()));
                intent.putExtra("networkVTTUriExtra", posterData.getCaptionsFile());
                androidx.core.content.ContextCompat.startForegroundService(posterDisplayActivity, intent);
                break;
            }
        }
    }

    @Override
    public final void onPreExecute()
    {
        switch (this.type)
        {
            case 0:
                BasicProfileActivity basicProfileActivity = (BasicProfileActivity) host;
                // Stored on the activity so that onPostExecute can dismiss it; only type 0 does
                // any work before the background step.
                basicProfileActivity.progressDialog = ProgressDialog.show(basicProfileActivity, "", "Contacting Server...");
                return;

            default:
                return;
        }
    }
}
