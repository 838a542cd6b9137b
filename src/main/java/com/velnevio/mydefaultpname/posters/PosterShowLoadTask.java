/*
 * Turns a list of media cues into caption text and shows it in the activity's subtitle card. The
 * card is visible only while captions are active and there is text to show.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;

import java.util.Iterator;
import java.util.List;

public final class PosterShowLoadTask extends
        com.velnevio.mydefaultpname.base.AsyncTaskCoroutine {
    public final app.model.ItemList results;
    public final PosterShowActivity activity;

    public PosterShowLoadTask(PosterShowActivity activity, app.model.ItemList results) {
        this.results = results;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] noParams) {
        // Starts empty, so an empty cue list yields an empty string and the card is hidden.
        String captionText = "";
        Iterator iterator = ((List<androidx.media3.common.text.Cue>) results.items).iterator();
        // Each pass overwrites the previous text, so only the last cue's text is returned; for
        // cues A then B the result is B's text. A null cue text becomes the string "null".
        while (iterator.hasNext()) {
            androidx.media3.common.text.Cue entry = (androidx.media3.common.text.Cue) iterator.next();
            captionText = String.valueOf(entry.text);
        }
        return captionText;
    }

    @Override
    public final void onPostExecute(Object captionText) {
        if (captionText != null && !((String) captionText).isEmpty() &&
                activity.isActive) {
            activity.subTitleCardView.setVisibility(View.VISIBLE);
        } else {
            activity.subTitleCardView.setVisibility(View.GONE);
        }

        // The text is set even when the card is hidden, so it is already in place if captions are
        // turned back on.
        activity.subTitleTextView.setText((String) captionText);
    }

    @Override
    public final void onPreExecute() {
        // No caption text is known here, so visibility depends on isActive alone.
        if (activity.isActive) {
            activity.subTitleCardView.setVisibility(View.VISIBLE);
        } else {
            activity.subTitleCardView.setVisibility(View.GONE);
        }
    }
}
