/*
 * Builds sectioned list adapters. Items are grouped into the inherited sections map, and each
 * group becomes a child adapter registered with addSection under its key. Headers use a
 * list_header_dark ArrayAdapter. One constructor groups strings by the uppercase first character
 * of their NFD form. The other groups BoothData either by booth-number range (mode 2) or by first
 * letter (mode 1), re-sorts the keys and registers any "@" section before the others.
 */
package app.booth.list;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import androidx.fragment.app.FragmentActivity;

import app.booths.BoothSearchStore;
import app.images.ImageLoaderHelper;
import app.ui.adapters.HtmlListAdapter;
import app.ui.adapters.ItemArrayAdapter;
import app.dispatch.ValueUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BoothIndexAdapter extends ItemArrayAdapter {
    /**
     * Working list: NFD-normalized strings in the string constructor, a shallow copy of the booths
     * in the booth constructor.
     */
    public ArrayList items = null;

    /**
     * NFD splits an accented letter into a base letter plus a combining mark, so "Élan" starts
     * with "E" and lands in section "E" rather than "É".
     */
    public BoothIndexAdapter(Context context, int i, List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(Normalizer.normalize((String) it.next(), Normalizer.Form.NFD));
        }
        this.items = arrayList;
        this.headers = new ArrayAdapter(context, R.layout.list_header_dark);
        // str carries over between iterations. A null or empty entry is filed under the previous
        // non-empty entry's key, and entries before the first non-empty one are skipped while the
        // key is still empty.
        String str = "";
        for (int i3 = 0; i3 < this.items.size(); i3++) {
            if (!(this.items.get(i3) == null || ((String) this.items.get(i3)).isEmpty())) {
                str = ("" + ((String) this.items.get(i3)).charAt(0)).toUpperCase();
            }
            if (!str.isEmpty()) {
                if (!this.sections.containsKey(str)) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add((String) this.items.get(i3));
                    this.sections.put(str, arrayList2);
                } else {
                    ((List) this.sections.get(str)).add(this.items.get(i3));
                }
            }
        }
        for (String str2 : (Set<String>) this.sections.keySet()) {
            HtmlListAdapter htmlListAdapter = new HtmlListAdapter(context, i, (List) this.sections.get(str2));
            htmlListAdapter.items = (List) this.sections.get(str2);
            htmlListAdapter.layoutResource = i;
            addSection(str2, htmlListAdapter);
        }
    }

    /**
     * i2 picks the grouping: 2 groups by booth number and 1 by first letter; any other value runs
     * neither grouping loop. The remaining arguments go unchanged to every BoothSearchAdapter.
     */
    public BoothIndexAdapter(FragmentActivity fragmentActivity, List booths, BoothSearchStore boothSearchStore, int i, ImageLoaderHelper imageLoaderHelper, boolean z, boolean z2, Conference conference, int i2) {
        this.items = null;
        this.items = new ArrayList(booths);
        this.headers = new ArrayAdapter(fragmentActivity, R.layout.list_header_dark);
        BoothSearchAdapter boothSearchAdapter;
        int i3;
        if (i2 == 2) {
            // The bucket width is 100, narrowed to 10 when the last booth's number passes d_2.y
            // and parses below 100. Only the last booth is checked, so the result depends on list
            // order, and a non-numeric number keeps 100.
            int i4 = 100;
            if (this.items.size() > 0) {
                BoothData lastBooth = (BoothData) ValueUtils.getFromEnd(1, this.items);
                if (com.bumptech.glide.d_2.y(lastBooth.getCompanyBoothNumber())) {
                    try {
                        if (Integer.parseInt(lastBooth.getCompanyBoothNumber()) < 100) {
                            i4 = 10;
                        }
                    } catch (NumberFormatException unused) {
                    }
                }
            }
            for (int i5 = 0; i5 < this.items.size(); i5++) {
                String companyBoothNumber = ((BoothData) this.items.get(i5)).getCompanyBoothNumber();
                String str = "0";
                if (com.bumptech.glide.d_2.y(companyBoothNumber)) {
                    // The pattern takes the leading digits, which are floored to a multiple of the
                    // width. With width 100, "237B" gives 237/100*100 = 200, key "200". With width
                    // 10, "47" gives "40". "A12" matches an empty group and stays in "0".
                    Matcher matcher = Pattern.compile("([0-9]*)").matcher(companyBoothNumber);
                    if (matcher.find() && !matcher.group(1).equals("")) {
                        str = Integer.toString((Integer.parseInt(matcher.group(1)) / i4) * i4);
                    }
                }
                if (!this.sections.containsKey(str)) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add((BoothData) this.items.get(i5));
                    this.sections.put(str, arrayList);
                } else {
                    ((List) this.sections.get(str)).add(this.items.get(i5));
                }
            }
        } else if (i2 == 1) {
            for (i3 = 0; i3 < this.items.size(); i3++) {
                // The key is the first character of the sort name, or of the display name when the
                // sort name fails d_2.y.
                String upperCase = (com.bumptech.glide.d_2.y(((BoothData) this.items.get(i3)).getNameSort()) ? "" + ((BoothData) this.items.get(i3)).getNameSort().charAt(0) : "" + ((BoothData) this.items.get(i3)).getCompanyDisplayName(false).charAt(0)).toUpperCase();
                if (!this.sections.containsKey(upperCase)) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add((BoothData) this.items.get(i3));
                    this.sections.put(upperCase, arrayList2);
                } else {
                    ((List) this.sections.get(upperCase)).add(this.items.get(i3));
                }
            }
        }
        // Keys are copied into natural order, then into a map ordered by RecordComparator(0), and
        // that order replaces the contents of sections.
        TreeMap treeMap = new TreeMap(this.sections);
        TreeMap treeMap2 = new TreeMap(new RecordComparator(0));
        treeMap2.putAll(treeMap);
        this.sections.clear();
        this.sections.putAll(treeMap2);
        // The "@" group is sorted by RecordComparator(1) and registered first. It is then removed
        // so the loop below does not add it again.
        if (this.sections.containsKey("@")) {
            List list = (List) this.sections.get("@");
            Collections.sort(list, new RecordComparator(1));
            boothSearchAdapter = new BoothSearchAdapter(fragmentActivity, list, boothSearchStore, i, imageLoaderHelper, z, z2, conference);
            addSection("@", boothSearchAdapter);
            this.sections.remove("@");
        }
        for (String str2 : (Set<String>) this.sections.keySet()) {
            boothSearchAdapter = new BoothSearchAdapter(fragmentActivity, (List) this.sections.get(str2), boothSearchStore, i, imageLoaderHelper, z, z2, conference);
            addSection(str2, boothSearchAdapter);
        }
        new ArrayList(this.items);
    }

    public BoothIndexAdapter() {
    }
}
