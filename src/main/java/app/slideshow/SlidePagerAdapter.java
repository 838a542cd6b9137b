/*
 * Builds one ViewPager page per slide, pairing each slide image with an annotation layer stacked
 * above it. instantiateItem loads the slide bitmap and takes a layer bitmap from the activity's
 * size-keyed cache. It then creates a canvas on that layer and registers a SlideHolder in
 * slideHolders, reusing strokes already in memory or reading them from the database. destroyItem
 * cancels the image task and drops the view and canvas, but keeps the holder with its notes and
 * strokes, so revisiting a page keeps annotations not yet saved.
 */
package app.slideshow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import android.view.ViewGroup;

import android.util.Size;
import app.cache.ImageCache;
import app.imaging.ImageTask;
import app.slides.SlideHolder;
import androidx.viewpager.widget.PagerAdapter;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays Slide images with their annotation layer inside a ViewPager
 */
public final class SlidePagerAdapter extends PagerAdapter
{
    public final LayoutInflater inflater;
    public final SlideShowActivity activity;

    public ImageCache imageLoaderOptions = null;
    public final Presentation presentation;

    public SlidePagerAdapter(final SlideShowActivity ssa, final Presentation pres)
    {
        super();
        this.activity = ssa;
        this.presentation = pres;
        this.inflater = ssa.getLayoutInflater();

        // Slide images are loaded ignoring EXIF data and cached in memory; these options are
        // handed to getSlideBitmap for every page.
        DisplayImageOptions.Builder original = new DisplayImageOptions.Builder();
        original.considerExifParams(false);
        original.cacheInMemory(true);

        this.imageLoaderOptions = new ImageCache();
        this.imageLoaderOptions.options = original.build();
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object)
    {
        return view == object;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position)
    {

        final SlideShowActivity s = this.activity;
        // Pager positions start at 0 and slides at 1, so position 0 shows slide 1.
        final int currentSlide = position + 1;
        final View itemView = this.inflater.inflate(R.layout.slide_pager_image, container, false);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.pager_image);

        final SlideHolder holder = new SlideHolder();

        // If loading fails below, this holder is never put into slideHolders and the page shows
        // only the inflated layout.
        holder.view = null;
        holder.canvas = null;
        holder.imageTask = null;
        holder.notes = null;
        holder.coords = null;

        Bitmap slide = null;

        try
        {
            slide = s.presentation.getSlideBitmap(currentSlide, s.useAltLayout, imageLoaderOptions, s.selectedSpeakerId);
            final BitmapDrawable slideImage = new BitmapDrawable(s.getResources(), slide);
            final Size key = new Size(slide.getWidth(), slide.getHeight());
            // getOrCreateBitmap returns the same bitmap for equal sizes, so the layer and the
            // canvas at 905 draw on one bitmap. Every page of that size shares it, and
            // redrawCanvas repaints it with the current slide's strokes.
            final BitmapDrawable annotationImage = new BitmapDrawable(s.getResources(), s.getOrCreateBitmap(key));

            final Drawable[] layers = new Drawable[]
                    {
                            slideImage,
                            annotationImage
                    };
            final LayerDrawable ld = new LayerDrawable(layers);
            imageView.setImageDrawable(ld);
            final ImageTask iv = new ImageTask(imageView);
            holder.canvas = new Canvas(s.getOrCreateBitmap(key));
            holder.imageTask = iv;

            holder.setView(itemView);
            final NotesData nd = s.loadOrCreateNotes(currentSlide, s.selectedSpeakerId);

            holder.notes = nd;

            // Strokes already held for this slide are reused, so ones drawn but not saved survive
            // the page being recreated.
            if (s.slideHolders.get(currentSlide) != null && s.slideHolders.get(currentSlide).coords != null)
            {
                holder.coords = s.slideHolders.get(currentSlide).coords;
            }
            else
            {
                // Otherwise the notes are tagged with the selected speaker, and the stored strokes
                // are copied into a fresh mutable list that touch drawing appends to.
                nd.setPresenterID(String.valueOf(s.selectedSpeakerId));
                final List<CoordsData> coords = s.queryCoordsForNotes(nd);
                holder.coords = new ArrayList<CoordsData>(coords);
            }


            s.slideHolders.put(currentSlide, holder);

            // The pager also creates neighbouring pages, so only the page matching the current
            // slide drives navigation, mode, redraw, bookmark icon and notes text.
            if (currentSlide == s.currentSlideIndex)
            {
                s.goToSlide(currentSlide);
                s.restoreMode();
                s.redrawCanvas(holder.coords, holder.canvas);
                SlideShowActivity.updateBookmarkIcon(s, currentSlide);
                s.loadNotesText();
            }

            // With no slides the single page still loads the notes text.
            if (s.presentation.getSlidesCount(s.useAltLayout, s.selectedSpeakerId) == 0)
            {
                s.loadNotesText();
            }

        }
        catch (SlideNotDownloadedException e)
        {
            s.runOnUiThread(new io.getstream.chat.android.ui.feature.messages.list.TaskRunnable(s, 8));
        }

        // The view itself is returned as the page key, which matches the identity check in
        // isViewFromObject.
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public final int getCount()
    {
        // Zero slides still give one page, so the pager is never empty.
        return this.presentation.getSlidesCount(this.activity.useAltLayout, this.activity.selectedSpeakerId) == 0 ? 1 : this.presentation.getSlidesCount(this.activity.useAltLayout, this.activity.selectedSpeakerId);
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        final SlideShowActivity s = this.activity;

        final int currentSlide = position + 1;

        if (s.slideHolders.get(currentSlide) != null)
        {
            final SlideHolder holder = s.slideHolders.get(currentSlide);
            // Only the parts bound to the view are released; the holder stays in slideHolders.
            holder.imageTask.cancel();
            SlideHolder.release(holder.view);
            holder.view = null;
            holder.canvas = null;
        }

        container.removeView((View) object);
    }

}
