/*
 * Bundles several unrelated callbacks into one class, and type decides which role a call plays.
 * The delegate field holds the object for that role, and each method casts it to the class it
 * expects. A call made under the wrong type throws ClassCastException or falls into another role's
 * branch. The attendee lookups ignore type and only need delegate to be the event database helper.
 */
package app.checkin2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.e_2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.ProfileLocations;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.bookmark.BookmarkState;
import app.database.EventDatabaseHelper;
import app.leads.MultiTouchListener;
import app.menu.DatabaseHelper;
import leadscan.LeadScannerUtil;
import okhttp3.ResponseBody;
import poster.speaker.bio.PosterSpeakerBioFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One delegate for several roles, chosen by type:
 * 4 and 24 the bookmark of a poster presenter (PosterSpeakerBioFragment) or a presenter
 * (PresenterDetailsActivity), 9 the map image listener of MapTraverseActivity, 12 the country
 * states of a DatabaseHelper, 16 the attendee photo listener of AttendeeProfileActivity, 23 the
 * result of a screen started from a delegated login screen, 29 the kiosk badge print call of
 * LoginScannerActivity. Built around the event database alone it looks up scanned attendees.
 * The extended FAB keeps its running animator in delegate.
 */
public final class MultiRoleDelegate implements LeadScannerUtil, BookmarkState, ImageLoadingListener,
        Callback<ResponseBody>, ActivityResultCallback<ActivityResult> {

    /**
     * Not final, so the holder can be repointed; in the extended FAB role it holds the running
     * animator.
     */
    public Object delegate;
    /**
     * Fixed at construction; the interface methods branch on it.
     */
    public final int type;

    public MultiRoleDelegate(Object delegate, int type) {
        this.delegate = delegate;
        this.type = type;
    }

    /** Lead scanner lookups against the event database's attendees. */
    public MultiRoleDelegate(Object storage) {
        // Sets type 0, which none of the type checks below tests for.
        this(storage, 0);
    }

    // Country states (type 12)

    /** States of the named country, in stored order; empty when the country is unknown. */
    public ArrayList<String> getStatesForCountry(String country) {
        // A new list on every call, so callers may change it; it stays empty for an unknown
        // country, a null state collection or a database error.
        ArrayList<String> states = new ArrayList<>();
        try {
            // The country name is the row id, so one queryForId finds it.
            ProfileLocations.Country found =
                    (ProfileLocations.Country) ((com.j256.ormlite.dao.Dao) ((DatabaseHelper) delegate).j()).queryForId(country);
            if (found != null && found.getStates() != null) {
                // State names keep the order of the country's state collection.
                for (ProfileLocations.State state : found.getStates()) {
                    states.add(state.getStateName());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return states;
    }

    // Lead scanner lookups

    @Override
    public int lookupByMemberId(String memberId) {
        // A single-field lookup passes no names, so only this one column has to match.
        return lookup("memberID", memberId, null, null);
    }

    @Override
    public int lookupByEmail(String email) {
        return lookup("email", email, null, null);
    }

    @Override
    public int lookupByRegId(String regId) {
        return lookup("regID", regId, null, null);
    }

    /** Every value given must match; null values are left out. */
    @Override
    public int lookupByContact(String email, String firstName, String lastName) {
        // If email and both names are null, the lookup returns -1 without querying.
        return lookup("email", email, firstName, lastName);
    }

    private int lookup(String column, String value, String firstName, String lastName) {
        try {
            Dao dao = ((EventDatabaseHelper) delegate).daoFor(AppUser.class);
            QueryBuilder builder = dao.queryBuilder();
            Where where = builder.where();
            // Counts the clauses pushed onto the Where, because and(n) joins the last n of them.
            int clauses = 0;
            if (value != null) {
                where.eq(column, new SelectArg(value));
                clauses++;
            }
            if (firstName != null) {
                where.eq("firstName", new SelectArg(firstName));
                clauses++;
            }
            if (lastName != null) {
                where.eq("lastName", new SelectArg(lastName));
                clauses++;
            }
            // With no input there is nothing to match, so -1 comes back without a query.
            if (clauses == 0) {
                return -1;
            }
            // A single clause stands alone; and is only needed to combine two or three.
            if (clauses > 1) {
                where.and(clauses);
            }
            // When several users match, queryForFirst gives the first row the database returns;
            // when none match, it gives null.
            AppUser user = (AppUser) builder.queryForFirst();
            // Account ids are stored as text; for example "1042" gives 1042, while "A12" throws
            // NumberFormatException and becomes -1.
            return user == null ? -1 : Integer.parseInt(user.getAccountID());
        } catch (SQLException | NumberFormatException e) {
            return -1;
        }
    }

    // Presenter bookmark (types 4 and 24)

    @Override
    public void toggle() {
        // Type 4 uses the poster fragment's presenter data; every other type is treated as the
        // presenter details screen.
        if (type == 4) {
            PosterSpeakerBioFragment fragment = (PosterSpeakerBioFragment) delegate;
            // toggleBookmark receives the new state, which is the opposite of the current one.
            fragment.getPresenterData().toggleBookmark(!fragment.getPresenterData().isBookmarked());
        } else {
            Presenter presenter = ((PresenterDetailsActivity) delegate).presenter;
            presenter.toggleBookmark(!presenter.isBookmarked());
        }
    }

    @Override
    public boolean isBookmarked() {
        // Uses the same branch as toggle, so both act on the same presenter.
        if (type == 4) {
            return ((PosterSpeakerBioFragment) delegate).getPresenterData().isBookmarked();
        }
        return ((PresenterDetailsActivity) delegate).presenter.isBookmarked();
    }

    @Override
    public boolean isReadOnly() {
        // The same answer for every type: the bookmark is never reported as read-only.
        return false;
    }

    @Override
    public boolean canBookmark() {
        return false;
    }

    // Image loading (types 9 and 16)

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Only the map screen shows a spinner while its image loads; the other roles do nothing at
        // start.
        if (type == 9) {
            ((MapTraverseActivity) delegate).progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure the map hides its spinner and the map stays hidden, while the attendee screen
        // falls back to its default photo.
        if (type == 9) {
            ((MapTraverseActivity) delegate).progressBar.setVisibility(View.GONE);
        } else if (type == 16) {
            ((AttendeeProfileActivity) delegate).loadDefaultPhoto();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Type 16 has no work on success; only the map role reacts.
        if (type == 9) {
            // The map stays gone until its image is loaded; then it takes pan and zoom touches.
            MapTraverseActivity activity = (MapTraverseActivity) delegate;
            activity.progressBar.setVisibility(View.GONE);
            activity.mapView.setVisibility(View.VISIBLE);
            // Pan and zoom touches are handled by a listener built with this delegate and kind 5.
            activity.mapView.setOnTouchListener(new MultiTouchListener(this, 5));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load only hides the spinner, so the map stays hidden, as after a failure.
        if (type == 9) {
            ((MapTraverseActivity) delegate).progressBar.setVisibility(View.GONE);
        }
    }

    // Kiosk badge print (type 29)

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // In this role delegate must be a Context, which is needed for the string resources.
        Context context = (Context) delegate;
        // Only a 2xx status counts as sent; any other code shows the same failure text as a call
        // that never completed.
        e_2.v(context, context.getString(response.isSuccessful()
                ? R.string.kiosk_badge_sent : R.string.kiosk_badge_failed));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Retrofit calls this when the request could not be made or its response could not be
        // read.
        Context context = (Context) delegate;
        e_2.v(context, context.getString(R.string.kiosk_badge_failed));
    }

    // Delegated screen result (type 23)

    /** The started screen returns no data; the login screen stays as it is. */
    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
