/*
 * Value holder for a schedule's PDF token and address, from which the file name is derived.
 */
package com.velnevio.mydefaultpname.schedules;

import android.net.Uri;

import com.bumptech.glide.d_2;

/**
 * The handout PDF of a schedule entry: where it is served and the name it is saved under in
 * Downloads.
 */
public final class SchedulePdf {
    public final String token;
    public final String url;

    public SchedulePdf(String token, String url) {
        this.token = token;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The token names the file, so each schedule's PDF keeps its own file; else the url's last part. */
    public String getFilename() {
        // When d_2.y passes for the token, token "abc" gives "abc.pdf". Otherwise a url ending in
        // /docs/handout.pdf gives "handout.pdf", and a url with no path gives null.
        if (d_2.y(token)) {
            return token + ".pdf";
        }
        return Uri.parse(url).getLastPathSegment();
    }
}
