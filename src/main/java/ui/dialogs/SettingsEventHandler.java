/*
 * Runnable that shows a long toast from the settings fragment's activity: variant 0 shows
 * event_list_updated and any other variant shows no_internet_connection. The fragment is read when
 * the task runs, so it must still be attached there for getString to work.
 */
package ui.dialogs;

import android.widget.Toast;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;

public final class SettingsEventHandler implements Runnable {
   public final int variant;
   public final JanusSettingsFragment fragment;

   public SettingsEventHandler(JanusSettingsFragment fragment, int variant) {
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch(this.variant) {
      case 0:
         JanusSettingsFragment updated = this.fragment;
         Toast.makeText(updated.getActivity(), updated.getString(R.string.event_list_updated), Toast.LENGTH_LONG).show();
         break;
      default:
         JanusSettingsFragment offline = this.fragment;
         Toast.makeText(offline.getActivity(), offline.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
      }

   }
}
