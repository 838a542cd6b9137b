/*
 * Implements three interfaces and acts only on the part its mode selects. owner holds the object
 * that mode works on: a ProgressBar for 0, a Messenger for 4, a BoostRoleChecker for 9 and a
 * PosterDisplayActivity for 16. The image load events all end in hideProgress, and the badge
 * action hides whichever view fields are set. The ticket builders copy a person's fields into a
 * PersonProfile and add contact details only when the role check allows it. The bookmark methods
 * flip the poster's flag, store it and queue a sync record. Calling a method of another mode casts
 * owner to the wrong type and throws.
 */
package app.images;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Messenger;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.badges.BadgeActionListener;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

import app.bookmark.BookmarkState;
import app.navigation.AppNavigator;
import app.person.PersonProfile;
import app.sync.SyncDataStore;
import poster.speaker.bio.ContentItem;

/**
 * One listener for several jobs, chosen by the mode it is built with:
 * -1 plain image load listener that does nothing on the load events;
 * 0 image load listener that hides its progress bar once the load ends;
 * 4 callbacks of a media browser client, reached through its Messenger;
 * 9 builds contact tickets for a person, using the account's boost role;
 * 13 carries the "@@@"-separated lock data of an account;
 * 14 badge action that hides the badge holder when there are no badges;
 * 16 bookmark state of the poster shown in a PosterDisplayActivity.
 */
public final class ImageLoadListener implements ImageLoadingListener, BadgeActionListener, BookmarkState {

    /**
     * Only hideProgress checks mode. Every other method just casts owner, so each must be called
     * on a listener built for its mode.
     */
    public final int mode;
    public final Object owner;

    /** Lock data fields (mode 13). */
    public Object data;
    /** Views hidden by the badge action (mode 14); any of them may be set. */
    public View target;
    public GridLayout container;
    public GridLayout gridLayout;

    public ImageLoadListener() {
        // With no owner and mode -1, the load events do nothing, since hideProgress acts only for
        // mode 0.
        this(null, -1);
    }

    public ImageLoadListener(int mode) {
        this(null, mode);
    }

    public ImageLoadListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        hideProgress();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        hideProgress();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        hideProgress();
    }

    /**
     * Both checks guard the cast: a null owner or any mode but 0 leaves the bar alone. Because
     * onLoadingStarted does nothing, the bar stays until the load ends by success, failure or
     * cancel.
     */
    private void hideProgress() {
        if (mode == 0 && owner instanceof ProgressBar) {
            ((ProgressBar) owner).setVisibility(View.GONE);
        }
    }

    /** The binder of the client's Messenger (mode 4), which identifies the connection. */
    public IBinder asBinder() {
        // owner must be a Messenger, so only a mode 4 listener can answer this.
        return ((Messenger) owner).getBinder();
    }

    @Override
    public void onBadgeAction() {
        // Each view is checked on its own, so any mix of set fields works; nothing here shows them
        // again.
        if (target != null) {
            target.setVisibility(View.GONE);
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (gridLayout != null) {
            gridLayout.setVisibility(View.GONE);
        }
    }

    /** Contact ticket for a poster presenter (mode 9). */
    public PersonProfile ticketFor(PosterPresenterData presenter) {
        PersonProfile person = new PersonProfile();
        // A null presenter yields an empty profile rather than null, so callers need no null
        // check.
        if (presenter == null) {
            return person;
        }
        // text() turns null into "", so every copied field ends up a non-null string.
        person.firstName = text(presenter.getFn());
        person.lastName = text(presenter.getLn());
        person.middleInitial = text(presenter.getMi());
        person.organization = text(presenter.getOrg());
        person.position = text(presenter.getPos());
        person.city = text(presenter.getCity());
        person.state = text(presenter.getState());
        person.biography = text(presenter.getBio());
        person.username = text(presenter.getUsername());
        person.harvesterId = text(presenter.getHarvesterId());
        person.linkedInUrl = text(presenter.getLin());
        person.facebookUrl = text(presenter.getFb());
        person.twitterUrl = text(presenter.getTwithand());
        // Contact details are handed on only to a boosted speaker role.
        if (((BoostRoleChecker) owner).isSpeaker()) {
            person.email = text(presenter.getEmail());
            person.cellPhone = text(presenter.getCellPhone());
        }
        return person;
    }

    /** Contact ticket for a poster presenter (mode 9), as the speaker screen names it. */
    public PersonProfile ticketForPresenter(PosterPresenterData presenter) {
        return ticketFor(presenter);
    }

    /** Contact ticket for a poster speaker row (mode 9), from the presenter fields of its poster. */
    public PersonProfile ticketForSpeaker(ContentItem speaker) {
        PersonProfile person = new PersonProfile();
        // A null row, or a row without a poster, yields an empty profile. Fields this builder does
        // not copy, such as middleInitial and username, keep the values a new PersonProfile has.
        if (speaker == null || speaker.poster == null) {
            return person;
        }
        PosterData poster = speaker.poster;
        person.firstName = text(poster.getPosterPresenterFirstName());
        person.lastName = text(poster.getPosterPresenterLastname());
        person.organization = text(poster.getPosterPresenterOrganization());
        person.position = text(poster.getPosterPresenterPosition());
        person.city = text(poster.getPosterPresenterCity());
        person.state = text(poster.getPosterPresenterState());
        person.biography = text(poster.getPosterPresenterBiography());
        person.harvesterId = text(poster.getPosterHarvesterPID());
        person.linkedInUrl = text(poster.getLin());
        person.facebookUrl = text(poster.getFB());
        person.twitterUrl = text(poster.getTwitterHand());
        // Contact details are handed on only to a boosted speaker role.
        if (((BoostRoleChecker) owner).isSpeaker()) {
            person.email = text(poster.getEmail());
            person.cellPhone = text(poster.getCellPhone());
        }
        return person;
    }

    /**
     * Contact ticket for an app user (mode 9). The email and phone are left out when hidden, and
     * for the tertiary menu also unless the account has a boosted app user role.
     */
    public PersonProfile buildMenuItems(AppUser user, boolean tertiary, boolean hideEmail, boolean hidePhone) {
        PersonProfile person = new PersonProfile();
        if (user == null) {
            return person;
        }
        // Unlike the presenter builders, this one copies accountId and blogUrl but not state.
        person.accountId = text(user.getAccountID());
        person.firstName = text(user.getFirstName());
        person.lastName = text(user.getLastName());
        person.organization = text(user.getOrganization());
        person.position = text(user.getPosition());
        person.city = text(user.getCity());
        person.biography = text(user.getBio());
        person.linkedInUrl = text(user.getLinkedIn());
        person.facebookUrl = text(user.getFacebook());
        person.blogUrl = text(user.getBlog());
        boolean boosted = ((BoostRoleChecker) owner).isAppUser();
        // The email is copied unless it is hidden, and in the tertiary menu it also needs the
        // boosted role. For example, hideEmail false, tertiary true and boosted false give no
        // email, while tertiary false gives the email whatever boosted is.
        if (!hideEmail && (!tertiary || boosted)) {
            person.email = text(user.getEmail());
        }
        // hidePhone governs the cell and office phones together, under the same tertiary rule.
        if (!hidePhone && (!tertiary || boosted)) {
            person.cellPhone = text(user.getCellPhone());
            person.officePhone = text(user.getOfficePhone());
        }
        return person;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    // Bookmark state of the poster (mode 16).

    @Override
    public void toggle() {
        // owner must be the PosterDisplayActivity whose poster is shown. The flag is flipped in
        // memory first, so every later step works on the new state.
        PosterDisplayActivity host = (PosterDisplayActivity) owner;
        host.poster.toggleBookmark(EventScribeApplication.getAccountDetails());
        // A failed write leaves the flag changed in memory; it is saved with the next sync.
        host.posterRepository.z(host.poster);
        // The bookmark is queued for the server (sync type 5, PosterBookmark2015-01) and pushed.
        SyncData sync = new SyncData();
        // The record is built from the already-flipped poster, so its post data carries the new
        // bookmark state. It is stored before startSync receives the same object.
        sync.setDataId(host.poster.getPosterID());
        sync.setDataType("PosterData");
        sync.setPostData(host.poster.getSyncPostData(EventScribeApplication.getAccountDetails()));
        new SyncDataStore(host, host.getConference()).save(sync);
        AppNavigator.startSync(host, sync, null, null);
    }

    @Override
    public boolean isBookmarked() {
        // Read from the poster on each call, so it reflects a toggle at once.
        return com.bumptech.glide.d_2.x(((PosterDisplayActivity) owner).poster.getBookmarked());
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean canBookmark() {
        return false;
    }
}
