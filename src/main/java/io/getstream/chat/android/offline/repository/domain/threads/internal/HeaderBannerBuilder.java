/*
 * build captures the section in a lambda, and all work happens later, when the binder is applied
 * to an ImageView, so fields set after build still take effect. bind reads the orientation at that
 * moment. It then tries the section's stored banner and falls back to the event's own banner.
 */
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
 * Builds a screen's header banner: build(section) gives the binder that shows the banner stored for
 * that section (its bType), else the event's own banner, in the landscape or portrait form that
 * fits the screen. On the container's screens appInfo is the ContainerInfo, and its banner is shown.
 */
public final class HeaderBannerBuilder {

    /** The event's app info; its banners are the fallback. */
    public Object appInfo;
    /** The banner store (a DatabaseHelper over BannerData). */
    public Object banners;
    /** The loader that shows the banner image. */
    public ImageLoaderHelper imageLoader;
    /** The screen's analytics tracker. */
    public Object analytics;
    /** The screen's UI settings. */
    public Object settings;

    /**
     * Leaves every field null, so bind returns at once until imageLoader and appInfo are set.
     */
    public HeaderBannerBuilder() {
    }

    public HeaderBannerBuilder(Object appInfo, Object banners, ImageLoaderHelper imageLoader, Object analytics) {
        this.appInfo = appInfo;
        this.banners = banners;
        this.imageLoader = imageLoader;
        this.analytics = analytics;
    }

    /** The header banner binder for the section, such as "Home" or "More Info". */
    public ImageViewBinder build(final String section) {
        return imageView -> bind(imageView, section);
    }

    private void bind(ImageView imageView, String section) {
        // A null view or loader makes the binder do nothing rather than fail.
        if (imageView == null || imageLoader == null) {
            return;
        }
        // Read at bind time, so binding again after a rotation picks the other banner form.
        boolean landscape = imageView.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Container screens never consult the banner store or the section; they show only the
        // container's own banner.
        if (appInfo instanceof ContainerInfo) {
            ContainerInfo container = (ContainerInfo) appInfo;
            String url = landscape ? container.getLandBanner() : container.getPortBanner();
            if (d_2.y(url)) {
                imageLoader.displayImage(imageView, url);
            }
            return;
        }
        // Any other appInfo, null included, shows nothing.
        if (!(appInfo instanceof AppInfo)) {
            return;
        }
        AppInfo app = (AppInfo) appInfo;
        String url = null;
        // The store is queried only when it is a DatabaseHelper and the section passes d_2.y. The
        // filter matches this event's id and a bType equal to the section, such as "Home".
        if (banners instanceof DatabaseHelper && d_2.y(section)) {
            PresentationFilter filter = new PresentationFilter();
            filter.putParam("appEventID", app.getEventID());
            filter.putParam("bType", section);
            BannerData banner = (BannerData) ((DatabaseHelper) banners).i(filter);
            if (banner != null) {
                url = landscape ? banner.getLandURL() : banner.getPortURL();
            }
        }
        // When no section banner URL passes the check, the event's landscape or portrait banner is
        // used instead.
        if (!d_2.y(url)) {
            url = landscape ? app.getLandBanner() : app.getPortBanner();
        }
        // If even the fallback URL fails the check, the view is left untouched.
        if (d_2.y(url)) {
            imageLoader.displayImage(imageView, url);
        }
    }
}
