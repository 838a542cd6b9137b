/*
 * Shows one image from the "uriExtra" intent extra, loaded without disk caching. The share item
 * passes the same URI to AppNavigator.openShareable as an ImageShareable. onDestroy calls cleanup
 * on a PhotoViewAttacher kept in the image view's tag, if there is one.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.c_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.images.ImageShareable;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.navigation.AppNavigator;

import uk.co.senab.photoview.PhotoViewAttacher;

import z9.FileUtils;
import app.cache.ImageCache;

public class SingleImageActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;

    @BindView(R.id.image_iv) ImageView image;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    public String imageUri;
        
    public ImageCache memoryCacheOptions = null;
    public SingleImageLoadingListener loadListener = null;
    public ImageCache noCacheOptions = null;
    
    @Override
    public final void setupViews() {
        conferenceMenu = c_2.createActionBarType(14, getConference());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtils.init();
        setContentViewAndBind(R.layout.single_image);
        
        // May be null when the extra is absent; the value is passed unchanged to both the loader
        // and the share action.
        imageUri = getIntent().getStringExtra("uriExtra");  
        
        // Neither option set uses disk caching; the initial load uses the no-cache set, and the
        // second set only adds memory caching.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder options_builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        options_builder.cacheOnDisk(false);
        options_builder.considerExifParams(false);
        options_builder.imageScaleType(ImageScaleType.NONE);
        noCacheOptions = new ImageCache();
        noCacheOptions.options = options_builder.build();
        
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder cached_options_builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        cached_options_builder.cacheOnDisk(false);
        cached_options_builder.cacheInMemory(true);
        memoryCacheOptions = new ImageCache();
        memoryCacheOptions.options = cached_options_builder.build();
        
        // Two listeners are built with different second arguments; the one built with 1 handles
        // the load below, and the one built with 0 is kept in loadListener.
        loadListener = new SingleImageLoadingListener(this, 0);

        SingleImageLoadingListener defaultListener = new SingleImageLoadingListener(this, 1);
        
        imageLoaderHelper.displayImageWithOptionsAndListener(image, imageUri, noCacheOptions, defaultListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null tag means no attacher was stored. Otherwise the tag must be a PhotoViewAttacher,
        // or the cast throws.
        if(image.getTag()!=null)
        ((PhotoViewAttacher) image.getTag()).cleanup();
    }

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			// The share uses the URI this screen was opened with, together with the current
			// conference.
			AppNavigator.openShareable(this,
				new ImageShareable(imageUri, getConference()));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
