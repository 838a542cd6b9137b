/*
 * Shows a dialog-style activity with a message, an optional title and an OK button, which is given
 * a FinishOnClickListener. createIntent packs the title and message under the same extra keys that
 * onCreate reads back.
 */
package com.velnevio.mydefaultpname.popups;

import app.dispatch.FullScreenTouchListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;

import app.popup.events.FinishOnClickListener;

import app.ui.style.ViewUtils;

public class PopupActivity extends Activity {

    public static Intent createIntent(Context c, CharSequence title, CharSequence message) {
        Intent i = new Intent(c, PopupActivity.class);
        i.putExtra("messageExtra", message);
        i.putExtra("titleExtra", title);
        return i;
    }

    @BindView(R.id.title_tv)
    TextView titleView;

    @BindView(R.id.message_tv)
    TextView messageView;

    @BindView(R.id.ok_tv)
    TextView ok;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ios_dialog);
        ButterKnife.bind(this);

        CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
        CharSequence message = getIntent().getCharSequenceExtra("messageExtra");

        // If d_2.y accepts the title, the title and the HTML message fill their own views.
        // Otherwise the message goes into the title view and the message view is shrunk to zero
        // size, so a message alone takes the title's place.
        if (d_2.y(title)) {
            titleView.setText(title);
            // Both branches need a messageExtra, since toString is called on it.
            messageView.setText(Html.fromHtml(message.toString()));
        } else {
            titleView.setText(Html.fromHtml(message.toString()));
            ViewUtils.setZeroSize(messageView);
        }

        ok.setOnClickListener(new FinishOnClickListener(this));
        ok.setOnTouchListener(new FullScreenTouchListener(1));
    }
}
