/*
 * Handles a click on a child row of the search results by asking the user to confirm deletion. It
 * reads the group's content type and the child's data object from the activity's section lists. It
 * then hands both, with the group and child positions, to a DeleteContentListener on the dialog's
 * Yes button, so the deletion runs only after confirmation.
 */
package app.search;

import app.booth.list.DialogButtonListener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;

import app.sections.ListEntry;

import java.util.List;

public final class ChildDeleteClickListener implements ExpandableListView.OnChildClickListener {
    public final SearchResultsAdapter searchResultsAdapter;
    public final SearchContentActivity searchContentActivity;

    public ChildDeleteClickListener(SearchContentActivity searchContentActivity, SearchResultsAdapter adapter) {
        this.searchResultsAdapter = adapter;
        this.searchContentActivity = searchContentActivity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        SearchContentActivity activity = this.searchContentActivity;
        int contentType = ((ListEntry) activity.sectionHeaders.get(groupPosition)).contentType;
        // sectionItems is keyed by the header object rather than by position, so the header is
        // fetched again to find the child list.
        Object item = ((List) activity.sectionItems.get(activity.sectionHeaders.get(groupPosition))).get(childPosition);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(activity.getString(R.string.delete_content_confirmation));
        dialog.setCancelable(false);
        // Slots -1 and -2 are the dialog's positive and negative buttons; the positions passed
        // here are fixed at click time.
        dialog.setButton(-1, activity.getString(R.string.yes), new DeleteContentListener(this, contentType, item, groupPosition, childPosition));
        dialog.setButton(-2, activity.getString(R.string.no), new DialogButtonListener(8));
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
        // Returning false leaves the click unconsumed.
        return false;
    }
}
