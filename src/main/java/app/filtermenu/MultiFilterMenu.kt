/*
 * Builds a search menu of the distinct values of one field for one event, with filterType choosing
 * the field: country for 0, presenter organization for 1, and state for any other value. filter
 * fetches the unique values and keeps them sorted in values, and createAdapter shows that list.
 * onItemSelected wraps the picked row in a filter and hands it to the owner. values and data carry
 * state between these calls, so the code needs filter, then createAdapter, then onItemSelected.
 */
package app.filtermenu

import app.booth.list.BoothIndexAdapter
import android.support.v4.media.session.g_2
import android.widget.ListAdapter
import androidx.media3.common.BaseStore
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.base.BaseSearchActivity
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presenters.PosterPresenterStore
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import app.core.SessionStore
import app.menu2.FilterListener
import app.ui.adapters.ItemArrayAdapter

// filterType: 0 = country, 1 = presenter organization, otherwise state
class MultiFilterMenu(val filterType : Int) : SessionStore(3) {
    /**
     * Holds the last result of filter and stays null until filter has run; createAdapter passes it
     * to the adapter as it is.
     */
    var values: ArrayList<String>? = null

    /**
     * Every filterType gives false here, since all three branches return false.
     */
    public override fun isSearching(): Boolean {
            when (filterType) {
                1 -> return false
                0 -> return false
                else -> return false
            }
        }

    /**
     * Each branch takes the same steps. It clears the shared query and binds the event id from
     * item. When constraint is non-null, it adds the typed text as a condition on the chosen
     * field. It then fetches the unique values and keeps one property of each row. A null
     * constraint lists every value for the event, and isSearch is not read.
     */
    public override fun filter(constraint: CharSequence?, baseAdsPresenter: BaseStore, isSearch: Boolean): List<String> {

        when (filterType) {
            0 -> {
                val filter1 = query as PresentationFilter
                filter1.reset()
                filter1.putParam("appEventID", item as String)
                if (constraint != null) filter1.putPresenterParam("country", constraint.toString())
                val result1 = (baseAdsPresenter as PosterPresenterStore).getUniqueFieldValues(filter1, "country") as List<PosterPresenterData>
                // The store returns whole presenter rows, so each row is reduced to its country
                // string before the list is stored.
                values = ArrayList(result1.map { it.country })
                values!!.sortWith(String.CASE_INSENSITIVE_ORDER)
                return values!!
            }
            1 -> {
                val filter = query as PresentationFilter
                filter.reset()
                filter.putParam("appEventID", item as String)
                if (constraint != null) filter.putPresenterParam("presenterOrganization", constraint.toString())
                val result = (baseAdsPresenter as PosterPresenterStore).getUniqueFieldValues(filter, "presenterOrganization") as List<PosterPresenterData>
                // The field queried is presenterOrganization, while the value kept from each row
                // is its org property.
                values = ArrayList(result.map { it.org })
                values!!.sortWith(String.CASE_INSENSITIVE_ORDER)
                return values!!
            }
            else -> {
                val filter2 = query as PresentationFilter
                filter2.reset()
                filter2.putParam("appEventID", item as String)
                if (constraint != null) filter2.putPresenterParam("state", constraint.toString())
                val result2 = (baseAdsPresenter as PosterPresenterStore).getUniqueFieldValues(filter2, "state") as List<PosterPresenterData>
                values = ArrayList(result2.map { it.state })
                values!!.sortWith(String.CASE_INSENSITIVE_ORDER)
                return values!!
            }
        }
    }

    public override fun onItemSelected(activity: BaseSearchActivity?, position: Int) {
        when (filterType) {
            0 -> {
                // Reads from the adapter saved by createAdapter, so position indexes the sorted
                // values list the user sees.
                val country = (data as ItemArrayAdapter<String, *>).getItem(position)
                val side = g_2.k("0", item as String)
                val filter = PresentationFilter()
                // The attached filter is a new object, so a later filter call does not change the
                // one attached here.
                filter.reset()
                filter.putParam("country", country)
                side.query = filter
                (owner as FilterListener).attachFilter(side)
            }
            1 -> {
                val org = (data as ItemArrayAdapter<String, *>).getItem(position)
                val side = g_2.k("0", item as String)
                val filter = PresentationFilter()
                filter.putParam("presenterOrganization", org)
                side.query = filter
                (owner as FilterListener).attachFilter(side)
            }
            else -> {
                val state = (data as ItemArrayAdapter<String, *>).getItem(position)
                val side3 = g_2.k("0", item as String)
                val filter = query as PresentationFilter
                filter.reset()
                filter.putParam("state", state)
                side3.query = filter
                (owner as FilterListener).attachFilter(side3)
            }
        }
    }

    public override fun createAdapter(activity: BaseSearchActivity?): ListAdapter {
        when (filterType) {
            // Both branches build the same adapter over values, so the filterType split changes
            // nothing here.
            0, 1 -> {
                val adapter1 = BoothIndexAdapter(activity, R.layout.menu_list_row, values)
                data = adapter1
                return adapter1
            }
            else -> {
                val adapter3 = BoothIndexAdapter(activity, R.layout.menu_list_row, values)
                data = adapter3
                return adapter3
            }
        }
    }
}
