/*
 * Chooses one of seven menu resources for a conference screen from a variant number. It always
 * passes the fixed value 6 as the first ConferenceMenu constructor argument.
 */
package app.menu.conference;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;

import app.menu.ConferenceMenu;

public final class FeedMenu extends ConferenceMenu {
    public final int variant;

    public FeedMenu(int variant, Conference conference) {
        super(6, conference);
        this.variant = variant;
    }

    @Override
    public final int menuResource() {
        switch (variant) {
            case 0:
                return R.menu.feed;
            case 1:
                return R.menu.empty;
            case 2:
                return R.menu.home_v2;
            case 3:
                return R.menu.lead_profile;
            case 4:
                return R.menu.moreinfo;
            case 5:
                return R.menu.search;
            // Any variant outside 0 to 5, negatives included, falls through to the settings menu.
            // For example, variant 9 returns R.menu.settings.
            default:
                return R.menu.settings;
        }
    }
}
