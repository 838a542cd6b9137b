/*
 * Shows a JanusAppData's album image in an ImageView. When d_2.y accepts the album value, the view
 * is made invisible and the value goes to the shared loader along with the cache and a new
 * listener; otherwise the view collapses.
 */
package app.janus.sync;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import app.binding.ViewBinder;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;
import app.cache.ImageCache;

public final class AlbumImageBinder implements ViewBinder {

	public AlbumImageBinder(ImageLoaderHelper imageLoader, ImageCache imageCache) {
		this.imageLoader = imageLoader;
		this.imageCache = imageCache;
	}
	
	@Override
	public void bind(View v, Object item, int position) {
		JanusAppData janusData = (JanusAppData) item;
		
		// Manage basic data views
		ImageView img = (ImageView)v;

		String str = janusData.getAlbum();
		// INVISIBLE keeps the view's layout space while the image is requested, whereas GONE in
		// the other branch takes the view out of the layout entirely.
		if (com.bumptech.glide.d_2.y(str)) {
			img.setVisibility(View.INVISIBLE);
			
			ImageLoadListener imageLoadListener = new ImageLoadListener();
			imageLoader.displayImageWithOptionsAndListener(img, str, imageCache, imageLoadListener);
		} else {
			img.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void bound(View v) {
		ImageView i2=(ImageView)v;
	}
	
	public final ImageLoaderHelper imageLoader;
	public final ImageCache imageCache;
}
