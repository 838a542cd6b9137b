/*
 * A menu item whose label, icon, tap action and lock state all switch on menuType: 0, 1, or any
 * other value, and the no-argument constructor sets it to 2. Type 0 is never locked and picks its
 * icon from the code held in statsUrl. Type 1 opens through JanusLoginClickListener and stays
 * locked until a PresentationFilter query on a DatabaseHelper returns rows. Every other type shows
 * the stats label and icon and leaves locking to SecondaryMenuItem. For types 0 and 2 or above,
 * the tap listener comes from the same odd-named class, built with 12 and 16 respectively.
 */
package app.menu3;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.menu.DatabaseHelper;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

public final class DynamicMenuItem extends SecondaryMenuItem {

    public final int menuType;

    /**
     * For type 1, this string is what JanusLoginClickListener hands to the navigator; for type 0,
     * it is matched against short codes to choose an icon. Of the two constructors, only the
     * no-argument one sets it.
     */
    public String statsUrl;

    public DynamicMenuItem() {
        super();
        menuType = 2;
        statsUrl = "https://www.stats-portal.example/app/velriVik/endpoints/stats.asp?lfp=";
    }

    public DynamicMenuItem(int menuType) {
        super();
        this.menuType = menuType;
    }

    @Override
    public final CharSequence getContentDescription(Context context) {
        switch (menuType) {
            case 0:
                return "";
            case 1:
                return "";
            default:
                String result = null;

                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        result = resources.getString(R.string.stats);
                    }
                }
                // String.valueOf turns a missing context or missing resources into the text "null"
                // rather than returning null.
                return String.valueOf(result);
        }
    }

    @Override
    public final int getIconResId() {
        switch (menuType) {
            case 0:
                switch (statsUrl) {
                    case "100":
                        return R.drawable.ic_janus_find_event_flag;
                    case "101":
                        return R.drawable.ic_janus_calender_upcoming;
                    case "104":
                        return R.drawable.ic_janus_setting_gear;
                    case "105":
                        return R.drawable.ic_janus_search_whit;
                    case "127":
                        return R.drawable.ic_lms_icon;
                }
                // Any code other than the five listed falls back to the home icon.
                return R.drawable.home;

            case 1:
                return R.drawable.ic_janus_event_list;

            default:
                return R.drawable.ic_stats;
        }

    }

    @Override
    public final View.OnClickListener getDefaultClickListener() {
        switch (menuType) {
            case 0:
                return new io.getstream.chat.android.ui.feature.messages.list.u_2(this, 12);
            case 1:
                return new JanusLoginClickListener(this);
            default:
                return new io.getstream.chat.android.ui.feature.messages.list.u_2(this, 16);
        }
    }

    @Override
    public boolean isLocked() {
        switch (menuType) {
            case 0:
                return false;
            case 1:
                PresentationFilter f = new PresentationFilter();
                return new DatabaseHelper(activity, 10).query(f).size() == 0;
            default:
                return super.isLocked();
        }

    }
}
