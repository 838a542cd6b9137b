/*
 * Dialog click handler that picks one of six actions by actionId, with activityRef as the host and
 * payload as the data: requesting runtime permissions, deleting a photo record and its file,
 * conditionally relaunching ContainerLoadActivity, acting on an app's stored content, opening the
 * logout popup, or queueing a reply message for sync. Each branch casts activityRef and payload to
 * its own expected types, so the constructor's arguments must match the chosen actionId. Only the
 * content branch reads which.
 */
package app.gesture;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.availability.ActivityTracker;
import androidx.core.content.ContextCompat;
import app.database.EventDatabaseHelper;
import app.images.ImageLoadListener;
import launcher.ExtraActivityStarter;
import listitems.ItemClickListener;
import app.navigation.AppNavigator;
import androidx.core.app.ActivityCompat;

import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.managecontent.DeleteLargeFilesService;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.service.CleanDataService;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.desmond.squarecamera.RuntimePermissionActivity;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public final class DeletePhotoListener implements DialogInterface.OnClickListener {

    public final Object activityRef;
    public final Object payload;
    public final int actionId;

    public DeletePhotoListener(int actionId, Object activityRef, Object payload) {
        this.actionId = actionId;
        this.activityRef = activityRef;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0:
                RuntimePermissionActivity rpA1 = (RuntimePermissionActivity) activityRef;
                String[] permissions = (String[]) payload;
                int DEFAULT_REQUEST_CODE = RuntimePermissionActivity.T;
                // The permissions array from payload is requested with request code 1, which is
                // the code the activity's permission-result callback receives.
                ActivityCompat.requestPermissions(rpA1, permissions, 1);
                break;
            case 1:
                PhotoData photoData1 = (PhotoData) payload;
                File f = new File(photoData1.getFilename());
                EventDatabaseHelper databaseHelper = app.database.EventDatabaseHelper
                        .getInstance(EventScribeApplication.instance);
                Dao dAORead = databaseHelper
                        .daoFor(PhotoData.class);
                // The database row goes first, then the file; a SQLException from the delete is
                // caught without handling, so the file is still removed and the list still
                // refreshed.
                try {
                    dAORead.delete(photoData1);
                } catch (SQLException e) {
                }
                if (f.exists()) {
                    f.delete();
                }
                // activityRef here is an ItemClickListener whose host must be a
                // PhotoSearchActivity; applyFilter is re-run with the filterText it already holds,
                // so the user's filter is kept.
                BaseSearchActivity b2 = (PhotoSearchActivity)((ItemClickListener)activityRef).host;
                int RANDOM_OFFSET_STEP = PhotoSearchActivity.DEFAULT_POSITION;
                b2.applyFilter(b2.filterText);
                break;
            case 2:
                String[] filepaths = (String[]) ((ImageLoadListener) payload).data;
                // The relaunch happens only when payload's data array has exactly five entries and
                // the check on its third entry passes; NEW_TASK plus CLEAR_TOP start it from the
                // current activity's context, and the dialog is dismissed either way.
                if (filepaths.length==5 && com.bumptech.glide.d_2.x(filepaths[2])) {
                    Context c1 = ((ActivityTracker) activityRef).currentActivity;
                    Intent intent1 = new Intent(
                            c1,
                            ContainerLoadActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c1.startActivity(intent1);
                }
                dialog.dismiss();
                break;
            case 3:
                AppInfo aI2 = (AppInfo) payload;
                SearchContentAppsActivity scA3 = (SearchContentAppsActivity) activityRef;
                // which is the index of the chosen list entry: 0 removes the entry and starts
                // CleanDataService, 1 starts DeleteLargeFilesService, 2 opens
                // SearchContentActivity, and any other value only dismisses; each passes the app's
                // event id under "eventIdExtra".
                if (which == 0) {
                    //Delete database info.
                    scA3.appAdapter.remove(aI2);
                    // The adapter entry is removed and invalidated before the service starts, so
                    // the row leaves the list without waiting for the cleanup.
                    scA3.appAdapter.notifyDataSetInvalidated();
                    String appIdToDelete = aI2.getEventID();
                    Intent cleanDataService = new Intent(scA3,
                            CleanDataService.class);
                    cleanDataService.putExtra("eventIdExtra", appIdToDelete);
                    // ContextCompat.startForegroundService uses startForegroundService on API 26
                    // and later, where the started service must call startForeground within a
                    // short time.
                    ContextCompat.startForegroundService(scA3, cleanDataService);
                } else if (which == 1) {
                    // delete files.
                    String appName = aI2.getEventID();
                    Intent deleteDataService = new Intent(scA3,
                            DeleteLargeFilesService.class);
                    deleteDataService.putExtra("eventIdExtra", appName);
                    ContextCompat.startForegroundService(scA3, deleteDataService);
                } else if (which == 2) { //Drill Down into it
                    String appIDtoDrill = aI2.getEventID();
                    Intent drillDown2 = new Intent(scA3,
                            SearchContentActivity.class);
                    drillDown2.putExtra("eventIdExtra",
                            appIDtoDrill);
                    scA3.startActivity(drillDown2);
                }
                dialog.dismiss();
                break;
            case 4:
                Context c5 = (Context) this.payload;
                AccountDetails ad5 = (AccountDetails) ((io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2)this.activityRef).f;
                // The event id comes from the AccountDetails held in activityRef's f field and is
                // passed to LogoutPopupActivity under the "eventId" key, started from the Context
                // in payload.
                String currentDatabase = ad5.getAppEventID();
                int UNSET_FLAG = LogoutPopupActivity.UNSET_FLAG;
                ExtraActivityStarter.startWithExtra(c5,
                        LogoutPopupActivity.class, "eventId",
                        currentDatabase);
                break;
            default:
                // Default branch: the text typed in the payload EditText is wrapped in an unsynced
                // SyncData record of type "MessageData", stored, and handed to
                // AppNavigator.startSync.
                MessageDetailsActivity MessageDetailsActivity5 = (MessageDetailsActivity) this.activityRef;
                String messageToSend1 = ((EditText)payload).getText().toString();
                Context c1b = MessageDetailsActivity5
                        .getApplicationContext();
                Conference app1b = MessageDetailsActivity5.getConference();
                Dao syncDao = EventDatabaseHelper
                        .getInstance(c1b).daoFor(SyncData.class);
                SyncData sync1b = new SyncData();
                sync1b.setDataId("No Message Created");
                sync1b.setDataType("MessageData");
                // Post data is eight fields joined by "@@@" in fixed order: account id, account
                // event id, account client id, the viewed message's from id, a "Message From"
                // subject with the share first and last name, the typed text, an empty field and a
                // random UUID. For example ids A, E, C, F, names N1 N2 and text Hi give
                // "A@@@E@@@C@@@F@@@Message From N1 N2@@@Hi@@@@@@" then the UUID; the empty field
                // shows as six @ in a row.
                ArrayList<String> temp = new ArrayList<String>();
                temp.add(EventScribeApplication.getAccountDetails()
                        .getAccountID());
                temp.add(EventScribeApplication.getAccountDetails()
                        .getAccountEventID());
                temp.add(EventScribeApplication.getAccountDetails()
                        .getAccountClientID());
                temp.add(MessageDetailsActivity5.message.getFromId());
                temp.add("Message From " +
                        EventScribeApplication.getAccountDetails()
                                .getAccountShareFirstName() + " " +
                        EventScribeApplication.getAccountDetails()
                                .getAccountShareLastName());
                temp.add(messageToSend1);
                temp.add("");
                // A fresh UUID as the last field makes each queued message's post data distinct
                // even when the text repeats.
                String mType = UUID.randomUUID().toString();
                temp.add(mType);
                sync1b.setPostData(TextUtils.join("@@@", temp));
                // setSynced("0") marks the record pending; if create throws SQLException it is
                // caught without handling, and the toast and sync attempt below still run.
                try {
                    sync1b.setAppClientID(app1b.getClientId());
                    sync1b.setAppEventID(app1b.getEventId());
                    sync1b.setSynced("0");
                    syncDao.create(sync1b);
                } catch (SQLException e1) {
                }
                Toast.makeText(
                        MessageDetailsActivity5.getApplicationContext(),
                        "Sending...", Toast.LENGTH_SHORT).show();
                // startSync receives the record plus two user-facing strings, a success text and a
                // text saying the message will go out later.
                AppNavigator.startSync(MessageDetailsActivity5
                                .getApplicationContext(), sync1b, "Message Sent",
                        "There was an issue contacting the server.  Message will be sent automatically later.");
                break;
        }

    }
}
