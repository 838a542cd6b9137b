// Stand-in for Twitter Kit's video control bar (Twitter Kit is not served here): a() hides it,
// c() shows it.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VideoControlView extends FrameLayout {
    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a() {
        setVisibility(View.GONE);
    }

    public void c() {
        setVisibility(View.VISIBLE);
    }
}
