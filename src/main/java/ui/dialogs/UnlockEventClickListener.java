/*
 * Click listener that opens UnlockCodePopup with the unlock_code title and the unlock_code_info
 * message as intent extras.
 */
package ui.dialogs;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.janus.settings.UnlockCodePopup;

public final class UnlockEventClickListener implements View.OnClickListener {
   public final JanusSettingsFragment fragment;

   public UnlockEventClickListener(JanusSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      JanusSettingsFragment fragment = this.fragment;
      FragmentActivity activity = fragment.getActivity();
      String title = fragment.getString(R.string.unlock_code);
      String message = fragment.getString(R.string.unlock_code_info);
      Intent intent = new Intent(activity, UnlockCodePopup.class);
      // The CharSequence casts select the putExtra(String, CharSequence) overload, so both values
      // travel as CharSequence extras.
      intent.putExtra("messageExtra", (CharSequence) message);
      intent.putExtra("titleExtra", (CharSequence) title);
      // Started through the fragment, so the fragment must be attached at click time.
      fragment.startActivity(intent);
   }
}
