/*
 * Settings screen fragment. In onActivityCreated it loads the Janus JSON config through
 * janusManager and wires four buttons to click listeners that each receive this fragment. It then
 * colors the root view and the buttons from that config and from color resources. Two event-bus
 * subscribers take JanusUpdateEvent and SyncEvent, stop further delivery, and post a
 * SettingsEventHandler with mode 0 or 1 to the UI thread. janusManager and the @BindView fields
 * must be set before onActivityCreated runs, since both are dereferenced there without checks.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.avacme.R;
import app.menu.DatabaseHelper;
import app.model.SyncEvent;
import app.ui.style.ViewUtils;
import com.velnevio.mydefaultpname.base.BaseViewFragment;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusConfigManager;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusUpdateEvent;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import ui.dialogs.RefreshClickListener;
import ui.dialogs.SettingsEventHandler;
import ui.dialogs.UnlockEventClickListener;
import ui.dialogs.UpdateNowClickListener;
import org.greenrobot.eventbus.Subscribe;

public class JanusSettingsFragment extends BaseViewFragment {

  /**
   * Created lazily in onActivityCreated as indeterminate and not cancellable, so the user cannot
   * dismiss it while work is running.
   */
  public ProgressDialog progressDialog = null;
  /** The remove-content confirmation, closed by JanusCleanupTask when the cleanup is done. */
  public android.app.Dialog dialog = null;

  public JanusConfigManager janusManager;
  public DatabaseHelper analyticsTracker2;
  public DatabaseHelper syncScheduler;
  public JanusJson janusJson;
  public PresentationRepository presentationManager = null;
  public DatabaseHelper dialogHandler = null;
  public Conference conference = null;
  @BindView(R.id.update_now) Button updateNow;
  @BindView(R.id.unlock_event) Button unlockEvent;
  @BindView(R.id.buildNumberTextView) TextView buildNumberView;
  @BindView(R.id.refresh) Button refresh;
  @BindView(R.id.remove) Button remove;

  @Override
  public final int getLayoutId() {
    return R.layout.janus_settings;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The null check keeps a dialog that already exists, so a second onActivityCreated does not
    // create another one.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getContext());
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(false);
    }

    // The color calls below read this cached config, so the load must come before them.
    janusJson = janusManager.loadJson();
    updateNow.setOnClickListener(new UpdateNowClickListener(this));
    unlockEvent.setOnClickListener(new UnlockEventClickListener(this));
    refresh.setOnClickListener(new RefreshClickListener(this));
    remove.setOnClickListener(new androidx.media3.ui.SharedClickListener(this, 16));

    rootView.setBackgroundColor(janusJson.getBackgroundColor());
    ViewUtils.setRoundedBackground(janusJson.getNavigationBackgroundColor(), updateNow);
    ViewUtils.setRoundedBackground(getResources().getColor(R.color.janus_green), unlockEvent);
    ViewUtils.setRoundedBackground(getResources().getColor(R.color.grey), refresh);
    ViewUtils.setRoundedBackground(getResources().getColor(R.color.grey), remove);

    buildNumberView.setText("GM-08-05-2025");
  }

  /**
   * Priority 1 runs this handler before default-priority subscribers, and cancelling delivery
   * stops those from receiving the event. The UI work is posted with runOnUiThread because the
   * event may be posted from a background thread.
   */
  @Subscribe(priority = 1)
  public void onEvent(JanusUpdateEvent updateEvent) {
    eventBus.cancelEventDelivery(updateEvent);
    getActivity().runOnUiThread(new SettingsEventHandler(this, 0));
  }

  /**
   * Uses the default priority. Cancelling still stops delivery to any later subscribers of
   * SyncEvent.
   */
  @Subscribe
  public void onEvent(SyncEvent syncEvent) {
    eventBus.cancelEventDelivery(syncEvent);
    getActivity().runOnUiThread(new SettingsEventHandler(this, 1));
  }


}
