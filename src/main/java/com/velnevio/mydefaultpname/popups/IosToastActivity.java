/*
 * Shows a timed, toast-style message in its own activity, colored from strings passed as intent
 * extras. onCreate schedules dismissRunnable on a Handler after the requested duration, minus any
 * elapsed time saved by onSaveInstanceState from a previous instance. onDestroy removes the
 * pending callback, so it cannot run after this instance is gone.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import androidx.activity.d_2;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.avacme.R;

import colors.ColorUtils;

public class IosToastActivity extends Activity {

    public static final int initialDelay = 0;
    public Handler handler;
    public long startTime;
    // Runs when the delay has elapsed
    public final d_2 dismissRunnable = new d_2(this, 24);
    @BindView(R.id.message_tv)
    TextView messageView;
    @BindView(R.id.toastBackground)
    CardView toastBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ios_toast);
        ButterKnife.bind(this);

        CharSequence message = getIntent().getCharSequenceExtra("messageExtra");
        // The messageExtra extra is required, since toString is called on it before it is parsed
        // as HTML.
        messageView.setText(Html.fromHtml(message.toString()));

        // Both color extras must be present and hold strings that Color.parseColor accepts, such
        // as #RRGGBB; otherwise onCreate throws.
        int backgroundColor = Color.parseColor(getIntent().getStringExtra("bgExtra"));
        int foregroundColor = Color.parseColor(getIntent().getStringExtra("fgExtra"));

        messageView.setTextColor(foregroundColor);
        // The card background is drawn with 0.8 alpha, so it is partly see-through while the text
        // stays opaque.
        toastBg.setCardBackgroundColor(ColorUtils.applyAlpha(0.8f, backgroundColor));

        // startTime is recorded fresh on every creation, and onSaveInstanceState measures from it.
        startTime = System.currentTimeMillis();

        long delayElapsed = 0;

        // If this isn't the first time onCreate is being called, get how much time has elapsed
        if (savedInstanceState != null) {
            delayElapsed = savedInstanceState.getLong("timeElapsed", 0);
        }

        // For example, with the default 2500 ms and 1000 ms saved as elapsed, the callback is
        // posted 1500 ms ahead. If the elapsed time is larger than the duration, the delay is
        // negative and Handler runs the callback as soon as possible.
        long duration = getIntent().getLongExtra("durationExtra", 2500);
        long totalDelay = duration - delayElapsed;

        // Creates and runs a delay handler for the duration specified
        handler = new Handler();
        handler.postDelayed(dismissRunnable, totalDelay);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending delayed callback
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Put the time elapsed on the bundle
        outState.putLong("timeElapsed", System.currentTimeMillis() - startTime);
    }
}
