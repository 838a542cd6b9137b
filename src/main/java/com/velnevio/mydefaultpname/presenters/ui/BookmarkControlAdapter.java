/*
 * Exposes a Presenter through the BookmarkState interface. Reading and toggling the bookmark go to
 * the presenter, while canBookmark and isReadOnly always answer false.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import app.bookmark.BookmarkState;

import com.velnevio.mydefaultpname.presenters.Presenter;

public final class BookmarkControlAdapter implements BookmarkState {
    public final Presenter presenter;

    public BookmarkControlAdapter(Presenter presenter){
        this.presenter = presenter;
    }

    @Override
    public final boolean isBookmarked() {
        return this.presenter.isBookmarked();
    }

    @Override
    public final void toggle() {
        Presenter presenter = this.presenter;
        // Reads the current state and passes its negation, so a bookmarked presenter is cleared
        // and an unbookmarked one is set.
        presenter.toggleBookmark(!presenter.isBookmarked());
    }

    @Override
    public final boolean canBookmark() {
        return false;
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }
}
