package services;

import app.bookmark.BookmarkState;
import app.bookmark.BookmarkStateFactory;
import app.menu.DatabaseHelper;
import app.sync2.BoothSyncer;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.team_members.TeamMember;

/**
 * Bookmark state of the team members in the team member list. As a factory (built with no member)
 * it hands out one state per tapped row, whose tag is the TeamMember; as a state it flips that
 * member's "1"/"0" bookmark flag and stores the member through the repository at once.
 */
public final class SyncedDataSource implements BookmarkStateFactory, BookmarkState {
    public final int kind;
    public final DatabaseHelper repository;
    public final BoothSyncer syncer;
    public final TeamMember member;

    public SyncedDataSource(int kind, DatabaseHelper repository, BoothSyncer syncer) {
        this(kind, repository, syncer, null);
    }

    private SyncedDataSource(int kind, DatabaseHelper repository, BoothSyncer syncer, TeamMember member) {
        this.kind = kind;
        this.repository = repository;
        this.syncer = syncer;
        this.member = member;
    }

    @Override
    public BookmarkState create(Object item) {
        return new SyncedDataSource(kind, repository, syncer, (TeamMember) item);
    }

    @Override
    public void toggle() {
        member.toggleBookmark();
        repository.save(member);
    }

    @Override
    public boolean isBookmarked() {
        return d_2.x(member.getBookmarked());
    }

    /** Team members can always be bookmarked and unbookmarked. */
    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean canBookmark() {
        return false;
    }
}
