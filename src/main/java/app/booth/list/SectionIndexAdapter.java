/*
 * Groups items into sections keyed by uppercase first letter, and any key outside A–Z collapses
 * into "@". One child adapter is registered per section. The string constructor builds
 * ExhibitorCategoryAdapter sections with the find button on. The BookmarkableItem constructor keys
 * on getHeader(4) and builds PresenterRowAdapter sections in row mode 101.
 */
package app.booth.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.velnevio.avacme.R;

import androidx.fragment.app.FragmentActivity;

import app.listable.BookmarkableItem;
import app.cache.ImageCache;
import app.imageloader.ImageLoaderFactory;
import app.ui.adapters.PresenterRowAdapter;
import app.ui.adapters.ItemArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SectionIndexAdapter extends ItemArrayAdapter {
    public final List items;

    public SectionIndexAdapter(FragmentActivity fragmentActivity, List list) {
        this.items = list;
        this.headers = new ArrayAdapter(fragmentActivity, R.layout.list_header_dark);
        for (int i = 0; i < list.size(); i++) {
            // Digits, punctuation and accented capitals fall outside 'A'..'Z'. For example, "3M"
            // and "Élan" both go under "@", while "apple" goes under "A".
            String upperCase = ("" + ((String) list.get(i)).charAt(0)).toUpperCase();
            if (upperCase.charAt(0) > 'Z' || upperCase.charAt(0) < 'A') {
                upperCase = "@";
            }
            if (!this.sections.containsKey(upperCase)) {
                ArrayList arrayList = new ArrayList();
                arrayList.add((String) list.get(i));
                this.sections.put(upperCase, arrayList);
            } else {
                ((List) this.sections.get(upperCase)).add(list.get(i));
            }
        }
        for (String str : (Set<String>) this.sections.keySet()) {
            List list2 = (List) this.sections.get(str);
            // Each category section's adapter gets the same list object that is stored in the map,
            // along with the row layout it inflates.
            ExhibitorCategoryAdapter exhibitorCategoryAdapter = new ExhibitorCategoryAdapter(fragmentActivity, R.layout.exhibitor_category_row);
            exhibitorCategoryAdapter.showFindButton = true;
            exhibitorCategoryAdapter.layoutResource = R.layout.exhibitor_category_row;
            exhibitorCategoryAdapter.items = list2;
            addSection(str, exhibitorCategoryAdapter);
        }
    }

    public SectionIndexAdapter(Context context, List list, ImageCache imageCache) {
        this.items = list;
        this.headers = new ArrayAdapter(context, R.layout.list_header_dark);
        for (int i = 0; i < this.items.size(); i++) {
            // The key is the whole getHeader(4) string uppercased, not just its first character.
            // An empty header leaves the item out of every section, and a header starting outside
            // A–Z maps to "@".
            String upperCase = ((BookmarkableItem) this.items.get(i)).getHeader(4).toUpperCase();
            if (upperCase != null && upperCase.length() > 0) {
                if (upperCase.charAt(0) > 'Z' || upperCase.charAt(0) < 'A') {
                    upperCase = "@";
                }
                if (!this.sections.containsKey(upperCase)) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add((BookmarkableItem) this.items.get(i));
                    this.sections.put(upperCase, arrayList);
                } else {
                    ((List) this.sections.get(upperCase)).add(this.items.get(i));
                }
            }
        }
        for (String str : (Set<String>) this.sections.keySet()) {
            List list2 = (List) this.sections.get(str);
            PresenterRowAdapter presenterRowAdapter = new PresenterRowAdapter(context, R.layout.poster_presenter_row);
            // The image fields are cleared and then set again below. In the end, every section
            // shares the passed imageCache and receives the loader returned by
            // ImageLoaderFactory.create(0).
            presenterRowAdapter.imageCache = null;
            presenterRowAdapter.imageLoader = null;
            presenterRowAdapter.showImages = true;
            presenterRowAdapter.items = list2;
            presenterRowAdapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            presenterRowAdapter.layoutResource = R.layout.poster_presenter_row;
            presenterRowAdapter.imageLoader = ImageLoaderFactory.create(0);
            presenterRowAdapter.rowMode = 101;
            presenterRowAdapter.imageCache = imageCache;
            addSection(str, presenterRowAdapter);
        }
    }
}
