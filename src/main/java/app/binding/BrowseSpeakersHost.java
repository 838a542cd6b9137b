/*
 * Contract for a speaker-browsing host that keeps section and item lists, filters sections by a
 * query with an options store and a flag, builds a RecyclerViewAdapter for a
 * BrowsePresentationSpeakersActivity, attaches to that activity and scrolls it to a section.
 */
package app.binding;

import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public interface BrowseSpeakersHost {

    void clear2();

    boolean isSearching();

    ArrayList filterSections(CharSequence query, androidx.media3.common.BaseStore options, boolean enabled);

    RecyclerViewAdapter createAdapter(
            BrowsePresentationSpeakersActivity activity,
            List items,
            BrowsePresentationSpeakersActivity listener
    );

    void attachTo(BrowsePresentationSpeakersActivity adapter);

    void scrollToSection(BrowsePresentationSpeakersActivity activity, int position);

    ArrayList getSections();

    ArrayList getItems();

    boolean hasBookmark();

}
