/*
 * Gates a dynamic menu item on stored event data. If a PresentationFilter query returns no rows, a
 * long toast asks the user to log in to an event; otherwise the item's statsUrl goes to its
 * navigator.
 */
package app.menu3;

import android.view.View;
import android.widget.Toast;

import app.menu.DatabaseHelper;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

public final class JanusLoginClickListener implements View.OnClickListener {
    
    public final DynamicMenuItem owner;

    public JanusLoginClickListener(DynamicMenuItem dynamicMenuItem) {
        this.owner = dynamicMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        DynamicMenuItem owner = this.owner;
        PresentationFilter f = new PresentationFilter();
        // This is built on the owner's activity with the same argument, 10, that
        // DynamicMenuItem.isLocked uses, so the lock state and this check agree.
        DatabaseHelper db = new DatabaseHelper(owner.activity, 10);
        if (db.query(f).size() == 0) {
            Toast.makeText(view.getContext(),
                view.getContext().getString(R.string.janus_please_login_to_event),
                Toast.LENGTH_LONG).show();
            return;
        }
        owner.navigator.handle(owner.statsUrl);
    }
}
