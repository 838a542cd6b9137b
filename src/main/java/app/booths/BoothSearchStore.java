/*
 * Booth store on top of BaseStore: the constructor gets the BoothData DAO from the base field b,
 * and j and k return that DAO and the string "boothID" to the base class. searchCompanyKeywords
 * runs the base query v and turns the returned booths' pipe-separated keyword fields into a sorted
 * list of distinct keywords.
 */
package app.booths;

import android.content.Context;

import androidx.media3.common.BaseStore;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.j256.ormlite.dao.Dao;

import sorting.IndexComparator;
import app.database.EventDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BoothSearchStore extends BaseStore {
    public static final String[] searchFields = new String[]{"companyName", "companyBoothNumber", "companyKeywords", "companyCity", "companyState", "companyCountry", "companyEmail", "companyFacebook", "companyTwitter", "internalSearchField", "companyDescriptionLong"};
    public Dao dao = null;

    public BoothSearchStore(Context context) {
        super(context, 2);
        this.dao = ((EventDatabaseHelper)this.b).daoFor(BoothData.class);
    }

    /**
     * Writes companyKeywords into the caller's filter as an empty session param and a schedule
     * code, and sets multiField, before querying. Each keyword accepted by d_2.y is trimmed,
     * skipped if already collected and, for a non-empty query, kept only if it contains the query
     * ignoring case. For example, "Solar| Wind" with query "win" gives ["Wind"] if d_2.y accepts
     * both parts.
     */
    public final ArrayList searchCompanyKeywords(PresentationFilter filter, CharSequence query) {
        filter.putSessionParam("companyKeywords", "");
        filter.addScheduleCodes("companyKeywords");
        filter.multiField = true;
        List booths = this.v(filter);
        ArrayList keywords = new ArrayList();
        Iterator iterator = booths.iterator();

        while(true) {
            while(iterator.hasNext()) {
                String[] parts = ((BoothData)iterator.next()).getCompanyKeywords().split("\\|");
                int count = parts.length;

                for(int index = 0; index < count; ++index) {
                    String keyword = parts[index];
                    if(d_2.y(keyword) && !keywords.contains(keyword.trim())) {
                        if(query != null && !"".equals(query)) {
                            if(keyword.toUpperCase().contains(query.toString().toUpperCase())) {
                                keywords.add(keyword.trim());
                            }
                        } else {
                            keywords.add(keyword.trim());
                        }
                    }
                }
            }

            // With no booths or no matches, the empty list is still sorted and returned.
            Collections.sort(keywords, new IndexComparator(14));
            return keywords;
        }
    }

    @Override
    public final Dao j() {
        return this.dao;
    }

    @Override
    public final String k() {
        return "boothID";
    }
}
