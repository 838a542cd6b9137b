/*
 * Action bar menu for a web page screen that keeps the conference, a URL and a variant. The
 * variant picks the resource, the menu always reports itself as shown, and selecting the
 * open_browser item sends the stored URL to AppNavigator.openLink.
 */
package app.menu.conference;

import android.view.MenuItem;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import app.navigation.AppNavigator;

public final class WebViewMenu extends androidx.appcompat.view.menu.ActionBarMenu {
    public final int variant;
    public final String url;

    public WebViewMenu(Conference conference, String url, int variant) {
        super(conference);
        this.variant = variant;
        this.url = url;
    }

    @Override
    public final int menuResource() {
        switch (variant) {
            case 0:
                return R.menu.container_webview_menu;
            case 1:
                return R.menu.webview_menu_lead_engagement;
            // Variants other than 0 and 1 use webview_menu_v2.
            default:
                return R.menu.webview_menu_v2;
        }

    }

    @Override
    public final boolean isShown() {
        return true;
    }

    @Override
    public final boolean handleItemSelected(BaseActivity baseActivity, MenuItem menuItem) {
        // Only the open_browser item is handled here and reported as consumed. Every other item id
        // is passed to the superclass, and its result is returned unchanged.
        if (menuItem.getItemId() != R.id.open_browser) {
            return super.handleItemSelected(baseActivity, menuItem);
        }
        AppNavigator.openLink(baseActivity, this.url);
        return true;
    }
}
