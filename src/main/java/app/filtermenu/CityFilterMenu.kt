/*
 * Builds a search menu of the distinct cities for one event. filter asks the store for the unique
 * city values under the event id held in item, and createAdapter shows that list. onItemSelected
 * turns the picked row into a city filter and hands it to the owner. cities is the state these
 * calls share, so filter must run before createAdapter. createAdapter must run before
 * onItemSelected, which reads rows back from the adapter stored in data.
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

class CityFilterMenu(type: Int) : SessionStore(type) {
    var cities: ArrayList<String>? = null

    public override fun filter(constraint: CharSequence?, baseAdsPresenter: BaseStore, init: Boolean): List<String> {
        val filter = query as PresentationFilter
        filter.reset()
        filter.putParam("appEventID", item as String)
        if(constraint != null) filter.putPresenterParam("city", constraint.toString())
        val result = (baseAdsPresenter as PosterPresenterStore).getUniqueFieldValues(filter, "city") as List<PosterPresenterData>
        cities = ArrayList(result.map { it.city })
        // Sorting ignores case, so "berlin" falls between "Athens" and "Cairo" rather than after
        // every capitalised name.
        cities!!.sortWith(String.CASE_INSENSITIVE_ORDER)
        return cities!!
    }

    public override fun onItemSelected(activity: BaseSearchActivity?, position: Int) {
        val city = (data as ItemArrayAdapter<String, *>).getItem(position)
        val side = g_2.k("0", item as String)
        val filter = PresentationFilter()
        // A separate filter is attached, so it holds only the city and not the event id, and
        // later runs of filter do not change it.
        filter.reset()
        filter.putParam("city", city)
        side.query = filter
        (owner as FilterListener).attachFilter(side)
    }

    public override fun createAdapter(activity: BaseSearchActivity?): ListAdapter {
        val adapter = BoothIndexAdapter(activity, R.layout.menu_list_row, cities)
        data = adapter
        return adapter
    }
}
