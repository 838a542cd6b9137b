/*
 * Conference menu that always inflates traversal_menu_v2. It forwards the caller's instance id and
 * conference to ConferenceMenu untouched.
 */
package app.menu.conference;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;

import app.menu.ConferenceMenu;

public final class TraversalMenu extends ConferenceMenu {
    @Override
    public final int menuResource() {
        return R.menu.traversal_menu_v2;
    }

    public TraversalMenu(int instanceId, Conference conference) {
        super(instanceId, conference);
    }
}
