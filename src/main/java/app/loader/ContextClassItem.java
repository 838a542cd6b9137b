/*
 * Glide factory that, when the registry builds loaders, asks it for a File loader and a Uri loader
 * of the stored data class and wraps both in a MediaStoreUriLoader with the stored context.
 * teardown releases nothing.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;

/**
 * Builds the media store uri loader for one data class from the registry's file and uri loaders.
 */
public final class ContextClassItem implements ModelLoaderFactory<Uri, Object> {
  public final Context context;
  public final Class actionClass;

  public ContextClassItem(Context context, Class actionClass) {
    this.context = context;
    this.actionClass = actionClass;
  }

  @Override
  public ModelLoader<Uri, Object> build(MultiModelLoaderFactory multiFactory) {
    // The File loader fills the httpLoader slot, used on legacy storage, and the Uri loader fills
    // streamLoader.
    return new MediaStoreUriLoader<Object>(context, multiFactory.build(File.class, actionClass),
        multiFactory.build(Uri.class, actionClass), actionClass);
  }

  @Override
  public void teardown() {
  }
}
