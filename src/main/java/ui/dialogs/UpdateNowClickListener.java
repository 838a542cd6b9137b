/*
 * Click listener that reads the activity and strings from its settings fragment at click time, so
 * the fragment must be attached when clicked.
 */
package ui.dialogs;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;

import androidx.core.content.ContextCompat;

public final class UpdateNowClickListener implements View.OnClickListener {
   public final JanusSettingsFragment fragment;

   public UpdateNowClickListener(JanusSettingsFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Shows a long toast, since 1 is Toast.LENGTH_LONG, then starts JanusDownloadService through
    * ContextCompat.startForegroundService.
    */
   @Override
   public void onClick(View view) {
      JanusSettingsFragment fragment = this.fragment;
      Toast.makeText(fragment.getActivity(), fragment.getString(R.string.updating_event_list), Toast.LENGTH_LONG).show();
      // getActivity is called twice here and returns null once the fragment is detached; the
      // started service must call startForeground shortly after it starts.
      ContextCompat.startForegroundService(fragment.getActivity(), new Intent(fragment.getActivity(), JanusDownloadService.class));
   }
}
