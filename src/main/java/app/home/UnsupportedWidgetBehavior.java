/*
 * Fallback widget behavior that shows nothing: createView returns a plain View with zero-size
 * TableRow layout parameters, so a widget of an unknown type takes up no space in its row.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.reporting.ReportingException;

public final class UnsupportedWidgetBehavior extends HomeScreenWidgetBehavior {

    public UnsupportedWidgetBehavior(final HomeScreenGrid grid,
            final HomeScreenWidget widget, final Conference conference,
            final int columnCount, final ClickListenerFactory listener) {
        super(grid, widget, conference, columnCount, listener);
    }

    @Override
    public final View createView(final Context context) {
        // The exception is built with the unknown widget type in its message but is not thrown, so
        // the call still returns a view.
        new ReportingException("Home Screen View Behavior does not exist: "
                + this.widget.getType());
        View view = new View(context);
        TableRow.LayoutParams rowParam = new TableRow.LayoutParams(0, 0);
        view.setLayoutParams(rowParam);
        return view;
    }
}
