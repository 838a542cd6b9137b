/*
 * Click listener that passes 0 under the key janusDownloadTime to g_2.F and then shows the
 * janus_refresh string in a long toast from the fragment's activity.
 */
package ui.dialogs;

import android.view.View;
import android.widget.Toast;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;

import android.support.v4.media.session.g_2;

public final class RefreshClickListener implements View.OnClickListener {
   public final JanusSettingsFragment fragment;

   public RefreshClickListener(JanusSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      g_2.F(0L, "janusDownloadTime");
      JanusSettingsFragment fragment = this.fragment;
      Toast.makeText(fragment.getActivity(), fragment.getString(R.string.janus_refresh), Toast.LENGTH_LONG).show();
   }
}
