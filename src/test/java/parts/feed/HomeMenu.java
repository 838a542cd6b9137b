/*
 * Finds the home screen's badge icons by walking the window's view tree depth-first and keeping
 * the parent of every view whose id is badgeIcon, in tree order. icon() returns one by index and
 * first clears the intents the home already started, so the click that follows is the next intent
 * read.
 */
package parts.feed;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.home.BrickWallActivity;

import java.util.ArrayList;

/** The home's action bar icons (parts.HomeScreen opens the home) that the feed tests start from. */
public final class HomeMenu {
    private HomeMenu() {
    }

    /** The action bar's chat icon (index 0) or notification bell (index 1), as the user sees them. */
    public static View icon(BrickWallActivity home, int index) {
        ArrayList<View> icons = new ArrayList<>();
        collect(home.getWindow().getDecorView(), icons);
        // Fails with the number of icons found when the index is past the end.
        if (icons.size() <= index) throw new AssertionError("the action bar shows " + icons.size() + " badge icons");
        shadowOf(home).clearNextStartedActivities();
        return icons.get(index);
    }

    private static void collect(View view, ArrayList<View> icons) {
        // The view's own id is badgeIcon; its parent, the clickable icon, is kept and the walk
        // stops descending here.
        if (view.findViewById(R.id.badgeIcon) == view) {
            icons.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), icons);
        }
    }
}
