package io.getstream.chat.android.offline.repository.domain.threads.internal;

import android.content.res.Configuration;
import android.widget.ImageView;

import app.images.ImageLoaderHelper;
import app.menu.DatabaseHelper;
import banner.ImageViewBinder;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

/**
 * Builds a screen's header banner: d(section) gives the binder that shows the banner stored for
 * that section (its bType), else the event's own banner, in the landscape or portrait form that
 * fits the screen. On the container's screens b is the ContainerInfo, and its banner is shown.
 */
public final class c_2 {

    /** The event's app info; its banners are the fallback. */
    public Object b;
    /** The banner store (a DatabaseHelper over BannerData). */
    public Object c;
    /** The loader that shows the banner image. */
    public ImageLoaderHelper d;
    /** The screen's analytics tracker. */
    public Object e;
    /** The screen's UI settings. */
    public Object f;

    public c_2() {
    }

    public c_2(Object appInfo, Object banners, ImageLoaderHelper imageLoader, Object analytics) {
        this.b = appInfo;
        this.c = banners;
        this.d = imageLoader;
        this.e = analytics;
    }

    /** The header banner binder for the section, such as "Home" or "More Info". */
    public ImageViewBinder d(final String section) {
        return imageView -> bind(imageView, section);
    }

    private void bind(ImageView imageView, String section) {
        if (imageView == null || d == null) {
            return;
        }
        boolean landscape = imageView.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        if (b instanceof ContainerInfo) {
            ContainerInfo container = (ContainerInfo) b;
            String url = landscape ? container.getLandBanner() : container.getPortBanner();
            if (d_2.y(url)) {
                d.displayImage(imageView, url);
            }
            return;
        }
        if (!(b instanceof AppInfo)) {
            return;
        }
        AppInfo app = (AppInfo) b;
        String url = null;
        if (c instanceof DatabaseHelper && d_2.y(section)) {
            PresentationFilter filter = new PresentationFilter();
            filter.putParam("appEventID", app.getEventID());
            filter.putParam("bType", section);
            BannerData banner = (BannerData) ((DatabaseHelper) c).i(filter);
            if (banner != null) {
                url = landscape ? banner.getLandURL() : banner.getPortURL();
            }
        }
        if (!d_2.y(url)) {
            url = landscape ? app.getLandBanner() : app.getPortBanner();
        }
        if (d_2.y(url)) {
            d.displayImage(imageView, url);
        }
    }
}
