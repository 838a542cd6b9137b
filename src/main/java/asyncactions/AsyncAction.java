/*
 * Adapts the poster speaker details screen to BookmarkState. Reads and toggles go to the screen's
 * poster speaker when there is one, otherwise to its presenter data, and do nothing when neither
 * exists. isReadOnly and canBookmark always answer false.
 */
package asyncactions;

import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;

import app.bookmark.BookmarkState;

/**
 * The bookmark state the speaker details menu shows: the poster speaker's bookmark when the screen
 * found one, else the local poster presenter's.
 */
public final class AsyncAction implements BookmarkState {
    public final PosterSpeakerDetailsActivity activity;
    public final int kind;

    public AsyncAction(PosterSpeakerDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void toggle() {
        // The new state is the negation of what isBookmarked reports, taken from the same source
        // the toggle then writes. A bookmarked speaker receives toggleBookmark(false).
        boolean bookmarked = !isBookmarked();
        if (activity.getPosterSpeaker() != null) {
            activity.getPosterSpeaker().toggleBookmark(bookmarked);
        } else if (activity.getPresenterData() != null) {
            activity.getPresenterData().toggleBookmark(bookmarked);
        }
    }

    @Override
    public boolean isBookmarked() {
        if (activity.getPosterSpeaker() != null) {
            return activity.getPosterSpeaker().isBookmarked();
        }
        // With neither a speaker nor presenter data, the answer is false.
        return activity.getPresenterData() != null && activity.getPresenterData().isBookmarked();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    /** Whether the bookmark is locked (the menu then refuses the tap with the event's message): never for a speaker. */
    @Override
    public boolean canBookmark() {
        return false;
    }
}
