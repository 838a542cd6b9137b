/*
 * Adapts a presenter to the BookmarkState contract: each instance wraps its own Presenter built
 * from the given data and conference, and every query and toggle goes to that wrapper.
 */
package common;

import app.bookmark.BookmarkState;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

/**
 * The bookmark of one presenter of the conference: toggling saves the flag on the presenter's row
 * and queues its sync record, as {@link Presenter#toggleBookmark} does. The kind says which screen
 * asked for it.
 */
public final class PresenterBookmarkState implements BookmarkState {

    public final int kind;
    public final Presenter presenter;

    public PresenterBookmarkState(int kind, PresenterData data, Conference conference) {
        this.kind = kind;
        // A new Presenter is built per state object, so the bookmark is read live from it rather
        // than cached here.
        this.presenter = new Presenter(data, conference);
    }

    @Override
    public void toggle() {
        // Reads the current flag and passes its opposite, so two toggles in a row restore the
        // start.
        presenter.toggleBookmark(!presenter.isBookmarked());
    }

    @Override
    public boolean isBookmarked() {
        return presenter.isBookmarked();
    }

    @Override
    public boolean isReadOnly() {
        // Always writable and always bookmarkable, whatever kind is.
        return false;
    }

    @Override
    public boolean canBookmark() {
        return true;
    }
}
