/*
 * Turns a scanned code's text into an action for the current conference; only handler type 0 does
 * anything. For that type, the id is looked up in turn as a poster, a presentation and a task. A
 * poster or presentation that is found is bookmarked, saved and opened. A task that is found may
 * be marked scanned and shown. If nothing matches, the whole scanned text is opened as a web
 * address. The poster query filters by the account's client and event ids, while the presentation
 * query uses the conference's own ids.
 */
package app.checkin3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import app.database.EventDatabaseHelper;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;

public final class QrCodeHandler implements ScanResultHandler {
   public final int handlerType;

   @Override
   public final void handle(Context context, String text, Conference conference) {
      switch(this.handlerType) {
      case 0: {
         // the scanned id follows the last '='; it is tried as a poster, a presentation and a task in turn
         String scannedId = text.substring(text.lastIndexOf("=") + 1);
         Dao posterDao = EventDatabaseHelper.getInstance(context).daoFor(PosterData.class);
         AccountDetails account = conference.getAccount();
         Presentation presentation = null;
         PosterData poster;

         try {
            QueryBuilder builder = posterDao.queryBuilder();
            // The id must match within this account's client and event, so the same id from
            // another event is not picked up; queryForFirst yields null when no row matches.
            builder.where().eq("posterHarvesterPID", scannedId).and()
                  .eq("appClientID", conference.getAccount().getAppClientID()).and()
                  .eq("appEventID", conference.getAccount().getAppEventID());
            poster = (PosterData)posterDao.queryForFirst(builder.prepare());
            if(poster != null) {
               // The bookmark is changed in memory and then written back with update, so the
               // change lasts beyond this scan.
               poster.toggleBookmark(account, true);
               posterDao.update(poster);
            }
         } catch (SQLException e) {
            // A query failure is treated like no match, so the scan moves on to the presentation
            // lookup.
            poster = null;
         }

         if(poster != null) {
            AppNavigator.openPosterDisplay(context, poster);
         } else {
            Dao presentationDao = EventDatabaseHelper.getInstance(context).daoFor(PresentationData.class);

            try {
               QueryBuilder builder = presentationDao.queryBuilder();
               builder.where().eq("harvPresID", scannedId).and().eq("appClientID", conference.getClientId()).and()
                     .eq("appEventID", conference.getEventId());
               PresentationData presentationData = (PresentationData)presentationDao.queryForFirst(builder.prepare());
               if(presentationData != null) {
                  Presentation found = new Presentation(presentationData, conference);
                  found.toggleBookmark(true);
                  // The row written back is presentationData, the object the Presentation wrapper
                  // was built from after its bookmark call.
                  presentationDao.update(presentationData);
                  presentation = found;
               }
            } catch (SQLException e) {
            }

            // presentation is still null both when no row matched and when the query threw, so
            // either case falls through to the task lookup.
            if(presentation != null) {
               AppNavigator.openPresentationDisplay(context, presentation.getId());
            } else {
               DatabaseHelper taskHelper = new DatabaseHelper(context, 13);
               // The task is found by the scanned id within the conference's event; null means no
               // such task.
               TaskData task = taskHelper.findTask(scannedId, conference.getEventId());
               if(task == null) {
                  // not a known item: open the scanned text as a web address
                  try {
                     Uri uri = Uri.parse(!text.toLowerCase().startsWith("http://")
                           && !text.toLowerCase().startsWith("https://") ? "http://".concat(text) : text);
                     Intent intent = new Intent("android.intent.action.VIEW", uri);
                     // FLAG_ACTIVITY_NEW_TASK is needed when context is not an
                     // Activity.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     context.startActivity(intent);
                  } catch (ActivityNotFoundException e) {
                     // Reached when no installed app can handle the VIEW intent, so the user gets
                     // a message instead of a crash.
                     Toast.makeText(context, context.getString(R.string.qr_scan_unknown), Toast.LENGTH_LONG).show();
                  }
               } else if(task.getAchievement() == null || !d_2.x(task.getAchievement().getStatus())) {
                  // The task is marked scanned, saved, and then passed whole to
                  // TaskDisplayActivity under "taskExtra". This happens only when it has no
                  // achievement or d_2.x rejects the achievement's status; otherwise the scan does
                  // nothing.
                  task.setScanned("1");
                  taskHelper.save(task);
                  Intent intent = new Intent(context, TaskDisplayActivity.class);
                  intent.putExtra("taskExtra", task);
                  context.startActivity(intent);
               }
            }
         }
         return;
      }
      default:
         // Any handler type other than 0 ignores the scan.
         return;
      }

   }

   /**
    * handlerType picks the branch taken in handle.
    */
   public QrCodeHandler(int handlerType) {
      this.handlerType = handlerType;
   }

   private final void dispatchScan(Context context, String text, Conference conference) {
   }
}
