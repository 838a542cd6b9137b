/*
 * Dialog-style activity that asks for an unlock code. It inflates its layout, binds views, fills
 * the title and message from the titleExtra and messageExtra intent extras, and attaches click and
 * touch listeners to cancel and continue. It then forces the soft keyboard open.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import app.dispatch.FullScreenTouchListener;
import app.ui.style.ViewUtils;

public class UnlockCodePopup extends Activity {

  public static final int DEFAULT_FLAGS = 0;

  @BindView(R.id.title_tv) TextView titleView;
  @BindView(R.id.message_tv) TextView messageView;

  @BindView(R.id.cancel_tv) TextView cancel;
  @BindView(R.id.continue_tv) TextView continueTv;

  @BindView(R.id.unlock_code) EditText unlockCode;


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.ios_unlock_code_dialog);
    ButterKnife.bind(this);

    CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
    CharSequence message = getIntent().getCharSequenceExtra("messageExtra");

    // When d_2.y accepts the title, the title and the HTML message fill their own views. Otherwise
    // the HTML message moves into the title view and messageView is shrunk to zero size. Both
    // branches call toString on message, so the extra must be present.
    if (d_2.y(title)) {
      titleView.setText(title);
      messageView.setText(Html.fromHtml(message.toString()));
    } else {
      titleView.setText(Html.fromHtml(message.toString()));
      ViewUtils.setZeroSize(messageView);
    }

    cancel.setOnClickListener(new SettingsProgressHandler(this));
    cancel.setOnTouchListener(new FullScreenTouchListener(1));

    continueTv.setOnClickListener(new UnlockCodeClickListener(this));
    continueTv.setOnTouchListener(new FullScreenTouchListener(1));

    //Make the keyboard visible
    InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
    // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

}
