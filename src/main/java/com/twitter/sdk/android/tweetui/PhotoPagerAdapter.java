/*
 * Supplies a ViewPager with one full-size ImageView per photo, created when the pager asks for a
 * page and removed when it drops that page. The page view itself is the key object returned to the
 * pager, which is why isViewFromObject compares by identity.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velnevio.mydefaultpname.photos.PhotoData;

import java.util.Collections;
import java.util.List;

import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;

/**
 * The app's photo pager adapter (its own class, in the Twitter Kit's package): one page a photo
 * of the list, its picture loaded from the file the photo was saved to.
 */
public final class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List photos;
    /**
     * One loader is made per adapter and reused for every page.
     */
    private final ImageLoaderHelper imageLoader = ImageLoaderFactory.create(0);

    public PhotoPagerAdapter(Context context, List photos) {
        this.context = context;
        // A null list becomes an empty one, so the pager shows no pages instead of failing in
        // getCount.
        this.photos = photos == null ? Collections.emptyList() : photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each element must be a PhotoData; because the list is raw, any other type fails only
        // here, with a ClassCastException.
        imageLoader.displayImage(imageView, ((PhotoData) photos.get(position)).getFilename());
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
