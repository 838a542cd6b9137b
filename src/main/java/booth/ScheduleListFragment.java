package booth;

import com.velnevio.mydefaultpname.actionbar.fragments.SearchableListFragment;

/**
 * A searchable list of schedule sessions. Its refresh shows a modal loading dialog rather than the
 * inline loading view other lists use.
 */
public abstract class ScheduleListFragment extends SearchableListFragment {
}
