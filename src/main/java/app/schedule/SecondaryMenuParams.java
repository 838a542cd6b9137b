package app.schedule;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Collections;
import java.util.List;

import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import app.menu3.ActionState;
import app.util3.ColorParser;

/**
 * Builder-style parameter holder for creating a {@link SecondaryMenuView}.
 */
public final class SecondaryMenuParams {
    public Activity activity;
    public List actionIds = Collections.emptyList();
    public RelativeLayout headerLayout;
    public LinearLayout buttonContainer;
    public Conference conference;
    public ImageLoaderHelper imageCache;
    public boolean devMode = false;
    public ImageView imageView;
    public JanusJson janusData;
    public String title;
    public ActionState menuData;
    public boolean visible = false;
    public int menuStyle;
    public int selectedIndex = -1;
    public boolean useCustomBar = false;

    public final SecondaryMenuView buildMenu() {
        SecondaryMenuView view = new SecondaryMenuView();
        // The first DisplayImageOptions collects image options: exact scaling plus two boolean flags; a second DisplayImageOptions
        // is then built from it.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.considerExifParams(true);
        builder.cacheOnDisk(true);
        view.imageOptions = new ImageCache();
        DisplayImageOptions options = builder.build();
        view.imageOptions.options = options;
        // Reset to -1 here and overwritten below with the configured selectedIndex.
        view.selectedIndex = -1;
        view.useBarImage = useCustomBar;
        view.imageLoader = imageCache;
        view.janusData = janusData;
        view.conference = conference;
        view.activity = activity;
        view.compact = visible;
        view.imageView = imageView;
        view.headerLayout = headerLayout;
        view.buttonContainer = buttonContainer;
        view.menuData = menuData;
        view.actionIds = actionIds;
        // A null or unparseable title leaves menuJson null, and populateMenu then returns without
        // drawing anything.
        view.menuJson = ColorParser.Companion.parseMenuJson(title);
        view.selectedIndex = selectedIndex;
        view.devMode = devMode;
        view.menuStyle = menuStyle;
        return view;
    }
}
