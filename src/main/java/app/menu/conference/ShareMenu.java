/*
 * Picks one of three share menu resources by variant. Whatever the variant, it passes 12 as the
 * first ConferenceMenu constructor argument.
 */
package app.menu.conference;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.conference.Conference;

import app.menu.ConferenceMenu;

public final class ShareMenu extends ConferenceMenu {
    public final int variant;

    public ShareMenu(int variant, Conference conference) {
        super(12, conference);
        this.variant = variant;
    }

    @Override
    public final int menuResource() {
        switch (variant) {
            case 0:
                return R.menu.share_v2;
            case 1:
                return R.menu.share_reverse;
            // Every variant other than 0 or 1 selects share_reverse_v2, including negative values.
            default:
                return R.menu.share_reverse_v2;
        }
    }
}
