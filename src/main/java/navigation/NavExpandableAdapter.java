/*
 * Supplies an expandable list with one top-level row per entry of items and reports zero children
 * under each row. getGroupView builds each row from the entry's title, using a header layout when
 * isHeader is set and a plain text layout otherwise. There is no constructor, so the public items
 * and inflater fields must both be assigned before the list asks for counts or views.
 */
package navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnevio.avacme.R;

import java.util.List;

/**
 * Adapter for building the expandable list used for the navigation drawer. Note that the second
 * level is not implemented.
 */
public final class NavExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Positions index straight into this list, so every group lookup depends on it staying in step
     * with the count getGroupCount last reported.
     */
    public List<ContentItem> items;
    public LayoutInflater inflater;

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ContentItem item = items.get(groupPosition);

        // the second level is not implemented
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ContentItem item = items.get(groupPosition);

        // the second level is not implemented
        throw null;
    }

    /**
     * Every group reports ID 0 and hasStableIds returns false, so rows can't be told apart by ID.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() { return false; }

    /**
     * Each call inflates a fresh view and ignores convertView; with a null root, the inflated
     * layout's own root layout params are not applied.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ContentItem item = items.get(groupPosition);
        String text = item.title;

        // Header and plain rows use different layouts with different TextView IDs, so each lookup
        // must match the layout just inflated.
        if (item.isHeader) {
            View view = inflater.inflate(R.layout.nav_list_header, null);
            TextView textView = (TextView) view.findViewById(R.id.list_item_section_text);
            textView.setText(text);
            return view;
        }

        View view = inflater.inflate(R.layout.nav_list_text, null);
        TextView textView = (TextView) view.findViewById(R.id.list_content);
        textView.setText(text);

        return view;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // there are no children to handle yet.
        View view;
        NavItemViewHolder holder;
        // Holder pattern: a newly inflated view keeps its TextView in the tag, and a recycled
        // convertView gets it back from there without another findViewById.
        if (convertView == null) {
            view = inflater.inflate(R.layout.nav_expandable_item, parent, false);
            TextView contentView = (TextView) view.findViewById(R.id.list_content);
            holder = new NavItemViewHolder();
            holder.contentView = contentView;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NavItemViewHolder) view.getTag();
        }

        TextView contentView = holder.contentView;

        ContentItem group = items.get(groupPosition);

        // the second level is not implemented
        throw null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
