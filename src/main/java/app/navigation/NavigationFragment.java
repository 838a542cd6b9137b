/*
 * Builds the panel's whole view in code as an ExpandableListView whose groups are a title header,
 * a home entry and a settings entry. The header text comes from the stored event matching the
 * fragment's argument. Taps go to AppNavigator, and then the fragment pops itself off the parent's
 * back stack.
 */
package app.navigation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import app.menu.DatabaseHelper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.ArrayList;
import java.util.List;

import navigation.ContentItem;
import navigation.NavConferenceItem;
import navigation.NavExpandableAdapter;

/**
 * The navigation panel laid over a screen: the name of the event in "eventIdExtra" as its header,
 * then the event's home and the settings. Choosing one opens it and closes the panel.
 */
public class NavigationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays empty when there is no event id argument or no stored event name, so the header
        // row still shows, just blank.
        String title = "";
        String eventId = getArguments() == null ? null : getArguments().getString("eventIdExtra");
        if (eventId != null) {
            PresentationFilter filter = new PresentationFilter();
            filter.putParam("eventID", eventId);
            // The record read here is cast to AppInfo; a null result or a missing name leaves the
            // title empty.
            AppInfo app = (AppInfo) new DatabaseHelper(requireContext().getApplicationContext(), 26).i(filter);
            if (app != null && app.getEventName() != null) {
                title = app.getEventName();
            }
        }
        final List<ContentItem> items = new ArrayList<>();
        ContentItem header = new ContentItem(title);
        // Marking the first item as the header makes the click listener swallow taps on it.
        header.isHeader = true;
        items.add(header);
        items.add(new NavConferenceItem(getString(R.string.home), EventScribeApplication.getConference()));
        items.add(new ContentItem(getString(R.string.settings)));

        NavExpandableAdapter adapter = new NavExpandableAdapter();
        adapter.items = items;
        adapter.inflater = inflater;
        ExpandableListView list = new ExpandableListView(requireContext());
        list.setBackgroundColor(Color.WHITE);
        // Removing the group indicator hides the expand arrow on every row.
        list.setGroupIndicator(null);
        list.setAdapter(adapter);
        // The group position indexes items directly, so items must keep the same order the adapter
        // shows.
        list.setOnGroupClickListener((parent, v, position, id) -> {
            ContentItem item = items.get(position);
            if (item.isHeader) {
                // Returning true consumes the tap, so the header neither navigates nor expands.
                return true;
            }
            if (item instanceof NavConferenceItem) {
                AppNavigator.openHome(requireContext());
            } else {
                // Every entry that is neither the header nor the home item opens settings, so a
                // new kind of row needs its own branch above this one.
                AppNavigator.openSettings(requireContext(), 0);
            }
            // Closes the panel once the chosen screen has been started.
            getParentFragmentManager().popBackStack();
            return true;
        });
        return list;
    }
}
