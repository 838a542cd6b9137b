/*
 * Conference menu that always inflates the news traversal resource. It passes the caller's
 * instance id straight to ConferenceMenu.
 */
package app.menu.conference;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;

import app.menu.ConferenceMenu;

public final class NewsTraversalMenu extends ConferenceMenu {
    @Override
    public final int menuResource() {
        return R.menu.news_traversal_menu_v2;
    }

    public NewsTraversalMenu(int instanceId, Conference conference) {
        super(instanceId, conference);
    }
}
