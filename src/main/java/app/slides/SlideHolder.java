/*
 * Per-page state for one slide of the show, kept in public fields that callers set and read
 * directly. The static release clears a page view's image so the drawables it holds can be freed
 * once the page is gone.
 */
package app.slides;

import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import app.imaging.ImageTask;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.ArrayList;

/**
 * One slide page of the slide show: its page view, the canvas drawn on its annotation layer, the
 * image task of its slide image, its notes and the strokes drawn on it.
 */
public final class SlideHolder {
    public View view;
    public Canvas canvas;
    public ImageTask imageTask;
    public NotesData notes;
    public ArrayList<CoordsData> coords;

    /**
     * Same as assigning view directly; nothing else is updated.
     */
    public void setView(final View view) {
        this.view = view;
    }

    /**
     * Lets go of a page view's slide image, so the layered slide and annotation drawables can be
     * collected once the page is gone. A null view is ignored.
     */
    public static void release(final View view) {
        if (view == null) {
            return;
        }
        // The page view may be the ImageView itself or a layout holding one under pager_image; a
        // layout without that child leaves image null, and nothing is cleared.
        final ImageView image = view instanceof ImageView
                ? (ImageView) view
                : (ImageView) view.findViewById(R.id.pager_image);
        if (image != null) {
            image.setImageDrawable(null);
        }
    }
}
