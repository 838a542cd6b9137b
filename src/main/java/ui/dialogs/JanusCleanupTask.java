/*
 * Runnable whose job is picked by the constructor: the two-argument form, which ignores its
 * DialogInterface, does the cleanup, and the one-argument form shows a short confirmation toast
 * and closes the fragment's dialog. The cleanup takes the event IDs returned by analyticsTracker2,
 * loads those apps newest start first, adds the events named in their containers fields, and for
 * each one whose end has passed deletes presentation and poster downloads and starts
 * CleanDataService. It then posts the confirmation task to the UI thread, and it overwrites the
 * fragment's conference, presentationManager and dialogHandler fields as it goes.
 */
package ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.service.CleanDataService;

import app.menu.DatabaseHelper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class JanusCleanupTask implements Runnable {
   public final int variant;
   public final JanusSettingsFragment fragment;

   public JanusCleanupTask(JanusSettingsFragment fragment) {
      this.variant = 1;
      this.fragment = fragment;
   }

   public JanusCleanupTask(JanusSettingsFragment fragment, DialogInterface dialogInterface) {
      this.variant = 0;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch(this.variant) {
      case 0: {
         // Removes downloaded content of expired events, including their container events.
         PresentationFilter filter = new PresentationFilter();
         JanusSettingsFragment fragment = this.fragment;
         List myApps = fragment.analyticsTracker2.query(filter);
         ArrayList eventIds = new ArrayList<>(myApps.size());
         for (JanusMyAppsData myApp : (List<JanusMyAppsData>) myApps) {
            eventIds.add(myApp.getJanusEventId());
         }
         filter.reset();
         filter.putListParam("appEventID", eventIds);
         filter.orderBy = "start desc";
         List apps = fragment.syncScheduler.query(filter);
         ArrayList containerIds = new ArrayList<>();
         ArrayList allApps = new ArrayList<>();
         for (JanusAppData app : (List<JanusAppData>) apps) {
            // A containers value of "0" is skipped, as is any ID equal to the app's own event ID;
            // with "a,b" on event "a", only "b" is added.
            if (d_2.y(app.getContainers()) && !"0".equals(app.getContainers())) {
               String[] ids = app.getContainers().split(",");
               for (int i = 0; i < ids.length; i++) {
                  if (d_2.y(ids[i]) && !ids[i].equals(app.getEventId())) {
                     containerIds.add(ids[i]);
                  }
               }
            }
            allApps.add(app);
         }
         filter.reset();
         filter.putListParam("appEventID", containerIds);
         // Container IDs are not de-duplicated against the apps already loaded, so one event may
         // be processed twice.
         allApps.addAll(fragment.syncScheduler.query(filter));
         // now is in seconds, so getEnd must hold a numeric seconds value; a non-numeric end
         // throws NumberFormatException.
         long now = System.currentTimeMillis() / 1000L;
         for (int i = 0; i < allApps.size(); i++) {
            JanusAppData app = (JanusAppData) allApps.get(i);
            // The assignment inside the condition replaces fragment.conference for every expired
            // app, even when the later null checks fail.
            if (now > Long.parseLong(app.getEnd())
                  && (fragment.conference = Conference.getConference(app.getEventId())).getConfig() != null
                  && fragment.conference.getEventId() != null && fragment.conference.getAccount().getAppEventID() != null) {
               if (fragment.conference.getConfig().hasPresentations()) {
                  String eventId = app.getEventId();
                  // requireActivity throws IllegalStateException if the fragment has left its
                  // activity during the run.
                  fragment.presentationManager = new PresentationRepository(fragment.requireActivity().getApplicationContext(), fragment.conference);
                  PresentationFilter eventFilter = new PresentationFilter();
                  eventFilter.putParam("appEventID", eventId);
                  for (PresentationData presentationData : (List<PresentationData>) fragment.presentationManager.query(eventFilter)) {
                     Conference conference = fragment.conference;
                     new Presentation(presentationData, conference).deleteDownloads();
                  }
               }
               if (fragment.conference.getConfig().hasPosters()) {
                  String eventId = app.getEventId();
                  fragment.dialogHandler = new DatabaseHelper(fragment.requireActivity().getApplicationContext(), 11);
                  PresentationFilter eventFilter = new PresentationFilter();
                  eventFilter.putParam("appEventID", eventId);
                  for (PosterData posterData : (List<PosterData>) fragment.dialogHandler.query(eventFilter)) {
                     Conference conference = fragment.conference;
                     posterData.deleteDownloads(conference.getConfig(), conference.getAccount().getPosterQuality());
                  }
               }
               FragmentActivity activity = fragment.requireActivity();
               String eventId = app.getEventId();
               Intent intent = new Intent(activity, CleanDataService.class);
               intent.putExtra("eventIdExtra", eventId);
               // A service started this way must call startForeground soon after it starts, or the
               // platform raises an error.
               ContextCompat.startForegroundService(activity, intent);
            }
         }
         // The toast and dialog dismissal touch the UI, so they go through runOnUiThread, which
         // runs them at once if already on that thread.
         fragment.requireActivity().runOnUiThread(new JanusCleanupTask(fragment));
         return;
      }
      default: {
         JanusSettingsFragment fragment = this.fragment;
         Toast.makeText(fragment.requireContext(), R.string.removed_event_content_confirmed_msg, Toast.LENGTH_SHORT).show();
         Dialog dialog = fragment.dialog;
         if (dialog != null && dialog.isShowing()) {
            fragment.dialog.dismiss();
         }
         return;
      }
      }
   }
}
