/*
 * Presents a raw data list as a live list of wrapper objects without copying it. Reads such as
 * get, remove(int) and set build a new wrapper around the stored data object, passing in the
 * shared conference. Writes and lookups cast the argument to the wrapper type for the mode and
 * pass its underlying data object to the backing list. Every change therefore lands directly in
 * the list passed to the constructor, and size and emptiness match it exactly. The bulk operations
 * addAll and containsAll throw in both modes, so callers must work one element at a time.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import poster.speaker.bio.ContentItem;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/**
 * List view over a backing data list: mode 0 exposes presenter data as {@link Presenter}s,
 * any other mode exposes poster data as {@link ContentItem}s.
 */
public final class PresenterListView extends AbstractList {
    /**
     * Only 0 versus any other value matters, and it never changes after construction. With mode 0,
     * every argument must be a Presenter; otherwise every argument must be a ContentItem, or the
     * cast throws ClassCastException.
     */
    public final int mode;
    /**
     * Handed to each wrapper that get, remove(int) and set create.
     */
    public final Conference conference;
    /**
     * The constructor keeps the caller's reference rather than a copy, so changes made through
     * this view and through the original list affect each other.
     */
    public final List backingList;

    public PresenterListView(List list, Conference conference, int mode) {
        super();
        this.mode = mode;
        this.backingList = list;
        this.conference = conference;
    }

    @Override
    public final boolean add(Object item) {
        switch (this.mode) {
            case 0: {
                Presenter presenter = (Presenter)item;
                return this.backingList.add(presenter.getPresenterData());
            }
            default: {
                ContentItem contentItem = (ContentItem)item;
                return this.backingList.add(contentItem.poster);
            }
        }
    }

    @Override
    public final void add(int index, Object item) {
        switch (this.mode) {
            case 0: {
                Presenter presenter = (Presenter)item;
                this.backingList.add(index, presenter.getPresenterData());
                break;
            }
            default: {
                ContentItem contentItem = (ContentItem)item;
                this.backingList.add(index, contentItem.poster);
            }
        }

    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            case 0:
                this.backingList.clear();
                break;
            default:
                this.backingList.clear();
        }

    }

    @Override
    public final boolean contains(Object item) {
        switch (this.mode) {
            case 0: {
                Presenter presenter = (Presenter)item;
                return this.backingList.contains(presenter.getPresenterData());
            }
            default: {
                ContentItem contentItem = (ContentItem)item;
                return this.backingList.contains(contentItem.poster);
            }
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final Object get(int index) {
        switch (this.mode) {
            case 0:
                return new Presenter((PresenterData)this.backingList.get(index), this.conference);
            default:
                return new ContentItem((PosterData)this.backingList.get(index), this.conference);
        }
    }

    @Override
    public final int indexOf(Object item) {
        switch (this.mode) {
            case 0: {
                Presenter presenter = (Presenter)item;
                return this.backingList.indexOf(presenter.getPresenterData());
            }
            default: {
                ContentItem contentItem = (ContentItem)item;
                return this.backingList.indexOf(contentItem.poster);
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.backingList.isEmpty();
            default:
                return this.backingList.isEmpty();
        }
    }

    @Override
    public final int lastIndexOf(Object item) {
        switch (this.mode) {
            case 0: {
                Presenter presenter = (Presenter)item;
                return this.backingList.lastIndexOf(presenter.getPresenterData());
            }
            default: {
                ContentItem contentItem = (ContentItem)item;
                return this.backingList.lastIndexOf(contentItem.poster);
            }
        }
    }

    @Override
    public final Object remove(int index) {
        switch (this.mode) {
            case 0:
                return new Presenter((PresenterData)this.backingList.remove(index), this.conference);
            default:
                return new ContentItem((PosterData)this.backingList.remove(index), this.conference);
        }
    }

    @Override
    public final boolean remove(Object item) {
        switch (this.mode) {
            case 0: {
                Presenter presenter = (Presenter)item;
                return this.backingList.remove(presenter.getPresenterData());
            }
            default: {
                ContentItem contentItem = (ContentItem)item;
                return this.backingList.remove(contentItem.poster);
            }
        }
    }

    @Override
    public final Object set(int index, Object item) {
        switch (this.mode) {
            case 0: {
                Presenter presenter = (Presenter)item;
                return new Presenter((PresenterData)this.backingList.set(index, presenter.getPresenterData()), this.conference);
            }
            default: {
                ContentItem contentItem = (ContentItem)item;
                return new ContentItem((PosterData)this.backingList.set(index, contentItem.poster), this.conference);
            }
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
                return this.backingList.size();
            default:
                return this.backingList.size();
        }
    }
}
