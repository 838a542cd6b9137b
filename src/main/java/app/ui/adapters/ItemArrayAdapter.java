/*
 * Flattens ordered sections into one list adapter: each section takes a header row followed by its
 * adapter's rows. Counting, item lookup, view types and views all walk the sections in insertion
 * order, subtracting each section's size until the position falls inside one. Header views come
 * from headers by section number, so headers must be set before the first addSection for titles
 * and sections to line up.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list in sections: each section is a header row (drawn by the headers adapter from the
 * section's title) followed by the rows of the section's own adapter. Subclasses collect their
 * items into sections (or groups) by key and add one adapter per key with addSection, in the
 * order the sections are to show.
 *
 * @param <T> the items of the sections
 * @param <A> the adapters of the sections
 */
public class ItemArrayAdapter<T, A extends Adapter> extends BaseAdapter implements SectionIndexer {
    private static final int TYPE_HEADER = 0;

    /** Draws the header rows; its items are the section titles. */
    public ArrayAdapter headers;
    /** The subclasses' working maps of items by section key. */
    public final Map sections = new LinkedHashMap();
    public final HashMap groups = new LinkedHashMap();
    /** The length of the longest row text, for sizing a popup to its rows. */
    public int maxLength;

    /**
     * Keyed by title in insertion order; adding a title again replaces that section's adapter in
     * its old place, while headers gets the title a second time.
     */
    private final Map<String, A> sectionAdapters = new LinkedHashMap<>();

    /** Adds a section under the title, after those added before. */
    public void addSection(String title, A adapter) {
        if (headers != null) headers.add(title);
        sectionAdapters.put(title, adapter);
        // maxLength only grows and is measured from the items' toString; items "Ann" and "Robert"
        // leave it at 6.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null) maxLength = Math.max(maxLength, item.toString().length());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // Each section adds its rows plus one header, so sections of 2 and 3 items give 7 rows.
        for (A adapter : sectionAdapters.values()) count += adapter.getCount() + 1;
        return count;
    }

    /** The section title at a header row, else the section's item. */
    @Override
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // With section A of 2 items and section B of 3, position 4 skips A's 3 rows, leaving 1,
        // which is B's first item; position 3 is B's header and returns "B".
        for (Map.Entry<String, A> section : sectionAdapters.entrySet()) {
            int size = section.getValue().getCount() + 1;
            if (position == 0) return (T) section.getKey();
            if (position < size) return (T) section.getValue().getItem(position - 1);
            position -= size;
        }
        return null;
    }

    /** The section titles, for the side index. */
    @Override
    public Object[] getSections() {
        return sectionAdapters.keySet().toArray(new String[0]);
    }

    /** The row of the section's header. */
    @Override
    public int getPositionForSection(int section) {
        // Adds up the sizes of the sections before the requested one: in that example section 1
        // starts at row 3, and an index past the end gives the total count.
        int position = 0;
        for (A adapter : sectionAdapters.values()) {
            if (section-- <= 0) break;
            position += adapter.getCount() + 1;
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (A adapter : sectionAdapters.values()) {
            // Position 4 minus A's 3 rows is 1, which is not negative; minus B's 4 rows it drops
            // below zero, giving section 1. Positions past the end give the last section.
            position -= adapter.getCount() + 1;
            if (position < 0) return section;
            section++;
        }
        return Math.max(0, section - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is reserved for headers, and each section's own types are shifted past those of
        // earlier sections so that none collide.
        int count = 1;
        for (A adapter : sectionAdapters.values()) count += adapter.getViewTypeCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (A adapter : sectionAdapters.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) return TYPE_HEADER;
            // If A's adapter has 2 view types, A's rows use types 1 and 2 and B's rows start at 3.
            if (position < size) return type + adapter.getItemViewType(position - 1);
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /** Header rows are not selectable. */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;
        for (A adapter : sectionAdapters.values()) {
            int size = adapter.getCount() + 1;
            // The header view is requested by section number, which matches its title only when
            // every title was added to headers.
            if (position == 0) return headers.getView(sectionIndex, convertView, parent);
            if (position < size) return adapter.getView(position - 1, convertView, parent);
            position -= size;
            sectionIndex++;
        }
        return null;
    }
}
