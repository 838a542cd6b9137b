package scroll;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses image loading while a list flings and resumes it when the list comes to rest, so rows
 * passing by quickly do not start downloads.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
    public ImageLoader imageLoader;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (imageLoader == null) {
            return;
        }
        if (scrollState == SCROLL_STATE_FLING) {
            imageLoader.pause();
        } else if (scrollState == SCROLL_STATE_IDLE) {
            imageLoader.resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
