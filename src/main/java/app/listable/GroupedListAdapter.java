/*
 * Splits a list of objects into sections by location, with one ESListableAdapter per location and
 * headers drawn from a dark header layout. The given binder turns each object into a ListItem so
 * its location can be read. Objects whose location is null or empty appear in no section.
 */
package app.listable;

import android.widget.ArrayAdapter;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;

import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import app.ui.adapters.ItemArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class GroupedListAdapter extends ItemArrayAdapter {

    public GroupedListAdapter(BaseSearchActivity activity, int itemViewResourceId, List objects, ListItem abstractList, ImageLoaderHelper imageLoader, ImageCache imageCache) {
        this.populate(activity, R.layout.list_header_dark, itemViewResourceId, objects, abstractList, imageLoader, imageCache);

    }

    /**
     * groups is read from the inherited field and never cleared, so calling populate again adds
     * items and sections on top of the earlier ones.
     */
    public final void populate(BaseSearchActivity activity, int headerViewResourceId, int itemViewResourceId, List objects, ListItem abstractList, ImageLoaderHelper imageLoader, ImageCache imageCache) {
        ArrayAdapter adapater = new ArrayAdapter(activity, headerViewResourceId);
        this.headers = adapater;

        // group the items by location; items without one are left out
        int idx = 0;
        HashMap grups = this.groups;
        String loc;
        List abstracList;
        while (idx < objects.size()) {
            loc = abstractList.bind(objects.get(idx)).getLocation();
            // Example: A at "Hall 1", B at "" and C at "Hall 1" give one list [A, C] under "Hall
            // 1"; B is dropped.
            if (loc != null && loc.length() > 0) {
                if (grups.containsKey(loc)) {
                    ((List) grups.get(loc)).add(objects.get(idx));
                } else {
                    abstracList = new ArrayList();
                    abstracList.add(objects.get(idx));
                    grups.put(loc, abstracList);
                }
            }
            ++idx;
        }

        // one section per location
        Iterator idxIterator = grups.keySet().iterator();
        while (idxIterator.hasNext()) {
            String key = (String) idxIterator.next();

            ESListableAdapter adapter = new ESListableAdapter(activity, itemViewResourceId, (List) grups.get(key), abstractList, imageLoader, imageCache);
            this.addSection(key, adapter);
        }
    }

    public GroupedListAdapter() {
    }

}
