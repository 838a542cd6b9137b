/*
 * Supplies the click listener that a tile attaches for its widget.
 */
package app.home;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

public interface ClickListenerFactory {
    View.OnClickListener createClickListener(HomeScreenWidget widget);
}
