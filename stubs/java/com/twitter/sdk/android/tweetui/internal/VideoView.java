// Stand-in for Twitter Kit's video view (Twitter Kit is not served here; the obfuscated member
// names are kept as the app calls them): b() whether the video plays, t its control bar.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {
    public VideoControlView t;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the video is playing. */
    public boolean b() {
        return isPlaying();
    }
}
