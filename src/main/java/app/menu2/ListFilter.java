/*
 * Contract for a list filter: it queries data, builds its adapter, and reacts to a picked row.
 */
package app.menu2;

import android.widget.ListAdapter;

import androidx.media3.common.BaseStore;

import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.List;

public interface ListFilter {
    public boolean isSearching();

    public boolean hasBookmark();

    public String getFilterName();

    /**
     * Filters the list based on a given search term.
     *
     * @return filteredList
     */
    public List filter(CharSequence s, BaseStore dao, boolean isLiveSchedule);

    /**
     * Implementations in this program keep the adapter they return, so onItemSelected can look up
     * the picked row by its position.
     */
    public ListAdapter createAdapter(BaseSearchActivity baseSearchActivity);

    public void clear2();

    /**
     * The position indexes the adapter returned by createAdapter.
     */
    public void onItemSelected(BaseSearchActivity baseSearchActivity, int position);

    public void setListener(FilterListener listener);

    public void setPresentationFilter(PresentationFilter presentationFilter);
}
