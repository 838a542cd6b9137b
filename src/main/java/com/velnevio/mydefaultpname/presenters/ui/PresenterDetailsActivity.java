/*
 * Shows one presenter's profile above a list of that presenter's presentations. onCreate loads the
 * presenter by the "presenterID" extra and builds the repositories and role checks. It then
 * inflates a bio header (photo, name, position, location, social badges, role-gated notes and
 * biography), adds it to the list, and adds optional secondary and tertiary action menus.
 * filterItems queries and narrows the presentations into the presentations field, and
 * onFilterResults wraps that field in an adapter; because the header sits at list position 0,
 * onItemClick shifts the tapped position back by one. handle reacts to an action code by adding
 * the presenter to contacts and persisting that flag.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.room.SessionTitleFormatter;
import androidx.work.AppHelpers;

import app.images.ImageLoadListener;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.badges.BadgeLinksBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import taskrows.StringResources;

import app.checkin2.MultiRoleDelegate;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import app.schedule.ActionHandler;
import app.schedule.SecondaryMenuParams;

import app.ui.adapters.PresentationListAdapter;

import app.menu3.ActionState;

import app.ui.style.ViewUtils;

import views.ChannelUtils;

import app.navigation.AppNavigator;

import app.cache.ImageCache;

public class PresenterDetailsActivity extends BaseSearchActivity
        implements ActionHandler {

    /**
     * Filled by filterItems and read by onFilterResults; it stays null until a query succeeds.
     */
    public PresentationList presentations = null;
    public PresentationListAdapter presentationAdapter = null;
    public PresentationRepository presentationRepository = null;
    public PresenterDataSource presenterRepository = null;

    /**
     * Set once in onCreate; when the lookup yields nothing, onCreate finishes the activity before
     * any header is built.
     */
    public Presenter presenter = null;

    /**
     * Built in onCreate only when a config is loaded; setupViews uses an empty action bar text
     * while it is null.
     */
    public StringResources labels = null;
    /**
     * Answers the viewer's role questions (isSpeaker, isAppUser) that gate VIP colouring, the
     * photo border and the notes sections of the header.
     */
    public BoostRoleChecker boostPermissions = null;

    /**
     * Sets the empty list view if there are no search results
     */
    @Override
    public final void setupViews() {
        conferenceMenu = (com.bumptech.glide.c_2.createActionBarType(15, getConference()));
        // The action bar text is two configurable labels joined by a single space, or empty when
        // no labels were loaded.
        String textToDisplay = "";
        if (labels != null) {
            String presString = labels.getLabel(1);
            String presString2 = labels.getLabel(24);

            textToDisplay = presString + " " + presString2;
        }
        this.conferenceMenu.c = textToDisplay;

        this.imageViewBinder = (new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
                loadAppInfo(), getAppDataHelper(), this.imageLoaderHelper, loadAnalyticsTracker()))
                .build("People");
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.presenter_view;
    }

    @Override
    public final List filterItems(CharSequence charSequence) {
        try {
            // Presentations for this presenter matching the typed text, ordered by start time and
            // then by title ignoring case.
            presentations = presentationRepository
                    .getPresentationsForPresenter(presenter.getId(),
                            charSequence, new HashMap<>(),
                            "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE",
                            false);
            // The raw result goes through PresentationListHelpers.withoutPrivateBuildCodes with
            // the current config and account details and is rewrapped with the conference; each
            // getConfigInfo call here also refreshes the inherited configInfo field.
            presentations = new PresentationList(io.getstream.chat.android.ui.utils.PresentationListHelpers
                    .withoutPrivateBuildCodes(presentations.items,
                            configInfo = EventScribeApplication.getConfigInfo(),
                            EventScribeApplication.getAccountDetails()), getConference());
        } catch (SQLException ignored) {
            // On a database error the field keeps its previous value, null on the first call, and
            // that value is what gets returned.
            showDatabaseError();
        }
        return presentations;
    }

    @Override
    public final boolean isBookmarkEnabled() {
        return false;
    }

    @Override
    public final boolean isSearchEnabled() {
        return false;
    }

    @Override
    public final boolean hasSessionInfoBar() {
        return false;
    }

    @Override
    public final void onFilterResults(List listToFilter) {
        // The adapter is built from the presentations field set by filterItems, not from
        // listToFilter, so filterItems must have run first. The image options cache on disk and in
        // memory and honour EXIF orientation.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.cacheInMemory(true);
        ImageCache imageCache = new ImageCache();
        imageCache.options = optionsBuilder.build();
        // The title formatter takes the presentation number format and whether numbers are shown;
        // the session formatter takes the session number format, all read fresh from the config.
        presentationAdapter = new PresentationListAdapter(this,
                R.layout.speakers_presentation_list, presentations,
                presentationRepository, imageLoaderHelper, true, true,
                true, true,
                new PresentationTitleFormatter(
                        (configInfo = EventScribeApplication
                                .getConfigInfo())
                                .getPresNumberFormat(),
                        (configInfo = EventScribeApplication
                                .getConfigInfo())
                                .hasPresentationNumbers()),
                getConference(), imageCache,
                new SessionTitleFormatter((configInfo = EventScribeApplication
                        .getConfigInfo())
                        .getSessionNumberFormat()));
        setListAdapter(presentationAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a loaded config, labels stays null and the rest of setup still runs.
        if ((configInfo = EventScribeApplication.getConfigInfo()) != null) {
            labels = new StringResources(
                    (configInfo = EventScribeApplication
                            .getConfigInfo()).getLabels());
        }
        // Both repositories are scoped to the current conference; presenterRepository also
        // supplies the DAO and conference used by the lookup below.
        presentationRepository = new PresentationRepository(
                getApplicationContext(), getConference());
        presenterRepository = new PresenterDataSource(
                getApplicationContext(), getConference());

        // The query must return exactly one row for this presenter, event and client. Zero or
        // several rows are turned into an SQLException, which is swallowed, so presenter stays
        // null, and the screen closes, as it has no presenter to show.
        String presenterId = getIntent().getStringExtra("presenterID");
        Dao dao = presenterRepository.dao;
        Conference conference = presenterRepository.conference;
        Presenter found = null;
        try {
            QueryBuilder builder = dao.queryBuilder();
            builder.where().eq("presenterID", presenterId).and().eq("appEventID", conference.getEventId()).and()
                    .eq("appClientID", conference.getClientId());
            List rows = dao.query(builder.prepare());
            if (rows.size() == 0 || rows.size() > 1) {
                throw new SQLException("Invalid number of rows returned: " + rows.size() + ".  Should be one");
            }
            found = new Presenter((PresenterData) rows.get(0), conference);
        } catch (SQLException ignored) {
        }
        presenter = found;
        if (presenter == null) {
            // Returning right after finish keeps the rest of setup from dereferencing a null
            // presenter.
            finish();
            return;
        }
        // Combines the signed-in account's role with the event's boost settings; the result gates
        // VIP colouring, the photo border and the notes sections below.
        boostPermissions = new BoostRoleChecker(EventScribeApplication
                .getAccountDetails().getRole(),
                (configInfo = EventScribeApplication.getConfigInfo())
                        .getEventJson().getBoostSettings());

        final LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; it is attached only later, through addHeaderView.
        final View view = inflater.inflate(
                R.layout.speaker_bio_list_header, null);

        final RoundedImageView imageView = (RoundedImageView) view
                .findViewById(R.id.bio_pic);
        // The photo loads only when the config enables speaker photos and the check on the photo
        // file name passes; its URL is the fixed upload base path followed by that file name.
        if (EventScribeApplication.getConfigInfo().showSpeakerPhotos()
                && com.bumptech.glide.d_2.y(
                presenter.getPresenterPhotoFileName())) {
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.considerExifParams(true);
            optionsBuilder.cacheInMemory(true);
            final com.nostra13.universalimageloader.core.DisplayImageOptions options = optionsBuilder.build();
            imageLoaderHelper.imageLoader.displayImage(
                    "http://www.speakerphotos.example/Uploads/photos/"
                            + presenter.getPresenterPhotoFileName(),
                    imageView, options, new ImageLoadListener());
            // A VIP border is drawn only when the presenter is VIP and the viewer passes
            // isSpeaker; the same pair of tests colours the name below.
            if (presenter.isVip() && boostPermissions.isSpeaker()) {
                imageView.setBorderColor(
                        getResources().getColor(R.color.vip));
            }
        } else {
            // Without a photo, the image view is removed from the layout (GONE), not just made
            // invisible.
            imageView.setVisibility(View.GONE);
        }

        final TextView nameTitle = (TextView) view
                .findViewById(R.id.name);
        if (presenter.isVip() && boostPermissions.isSpeaker()) {
            nameTitle.setTextColor(
                    getResources().getColor(R.color.vip));
        }

        // Speaker notes are shown for app-user roles when the check on the notes passes, and
        // explicitly hidden otherwise, so the layout's default visibility never decides.
        if (boostPermissions.isAppUser()
                && com.bumptech.glide.d_2.y(presenter.getNotes())) {
            ((TextView) view.findViewById(R.id.boostSpeakerNotes))
                    .setText(presenter.getNotes());
            view.findViewById(R.id.boostSpeakerNotes)
                    .setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.boostSpeakerNotes)
                    .setVisibility(View.GONE);
        }

        nameTitle.setText(android.support.v4.media.session.g_2.m(
                presenter.getPresenterFullName(),
                presenter.getPronouns(),
                nameTitle.getTextSize()));

        final TextView position = (TextView) view
                .findViewById(R.id.position);
        // Position, organization and city/state each pass their raw value both as the value
        // checked and as the text shown; the Twitter handle below checks the raw handle but shows
        // it formatted.
        ChannelUtils.setTextOrHide(position,
                presenter.getPresenterPosition(),
                presenter.getPresenterPosition());

        final TextView organization = (TextView) view
                .findViewById(R.id.organization);
        ChannelUtils.setTextOrHide(organization,
                presenter.getPresenterOrganization(),
                presenter.getPresenterOrganization());

        final TextView cityState = (TextView) view
                .findViewById(R.id.city_state_tv);
        ChannelUtils.setTextOrHide(cityState,
                presenter.getCityState(), presenter.getCityState());

        TextView country = (TextView) view.findViewById(R.id.country_tv);
        // A country of exactly "United States" or "US" (case-sensitive) collapses the row to zero
        // height; any other value, such as "usa", goes through setTextOrHide.
        if ("United States".equals(presenter.getCountry())
                || "US".equals(presenter.getCountry())) {
            ViewUtils.setHeight(0, country);
        } else {
            ChannelUtils.setTextOrHide(country,
                    presenter.getCountry(), presenter.getCountry());
        }

        TextView twitterHandler = (TextView) view
                .findViewById(R.id.twitter_handler_tv);
        // Visibility is decided on the raw handle, while the shown text is the handle inserted
        // into the twitter_handle string resource.
        ChannelUtils.setTextOrHide(twitterHandler,
                presenter.getTwitterHandle(),
                String.format(getString(R.string.twitter_handle),
                        presenter.getTwitterHandle()));

        TableLayout socialGridLayout = (TableLayout) view
                .findViewById(R.id.presenter_social_grid);
        // The number of badge columns per table row comes from the presenter_social_badge_cols
        // integer resource.
        int finalBadgesPerRow = getResources()
                .getInteger(R.integer.presenter_social_badge_cols);
        String finalSMLink = presenter.getLinkedInLink();
        String finalSMLink2 = presenter.getSocialWebsite();
        String finalSMLink3 = presenter.getSocialWebsite2();
        String finalSMLink4 = presenter.getBlog();
        String finalSMLink5 = presenter.getTwitterLink();
        String finalSMLink6 = presenter.getFacebookLink();
        String finalSMLink7 = presenter.getInstagram();
        String finalSMLink8 = presenter.getPinterest();
        String finalSMLink9 = presenter.getYoutube();
        String finalSMLink10 = presenter.getGooglePlus();

        // Each of the ten link getters feeds one builder field, and populateLinks is called only
        // after all of them are assigned.
        BadgeLinksBuilder presenterSocialGrid = new BadgeLinksBuilder();

        presenterSocialGrid.hostActivity = this;
        presenterSocialGrid.linkedInUrl = finalSMLink;
        presenterSocialGrid.twitterUrl = finalSMLink5;
        presenterSocialGrid.facebookUrl = finalSMLink6;
        presenterSocialGrid.pinterestUrl = finalSMLink8;
        presenterSocialGrid.websiteUrl = finalSMLink2;
        presenterSocialGrid.secondaryWebsiteUrl = finalSMLink3;
        presenterSocialGrid.blogUrl = finalSMLink4;
        presenterSocialGrid.instagramUrl = finalSMLink7;
        presenterSocialGrid.youtubeUrl = finalSMLink9;
        presenterSocialGrid.googlePlusUrl = finalSMLink10;

        presenterSocialGrid.populateLinks(socialGridLayout,
                finalBadgesPerRow);

        TextView vipNotes = (TextView) view
                .findViewById(R.id.vip_notes);
        // VIP notes appear for speaker roles when the check on the notes passes; otherwise the
        // view is collapsed to zero height rather than hidden.
        if (boostPermissions.isSpeaker()
                && com.bumptech.glide.d_2.y(presenter.getVipNotes())) {
            vipNotes.setText(presenter.getVipNotes());
        } else {
            ViewUtils.setHeight(0, vipNotes);
        }

        TextView arsNotes = (TextView) view
                .findViewById(R.id.ars_notes);
        // The ARS notes row keeps its layout text and is collapsed unless the viewer passes
        // isSpeaker and the presenter is ARS.
        if (!(boostPermissions.isSpeaker() && presenter.isArs())) {
            ViewUtils.setHeight(0, arsNotes);
        }

        TextView bio = (TextView) view.findViewById(R.id.bio);
        // The biography is treated as HTML, so Html.fromHtml turns its tags into styled text.
        bio.setText(Html.fromHtml(presenter.getPresenterBiography()));

        // Bio header above the presentation list
        getListView().addHeaderView(view, null, false);
        // The false passed to addHeaderView makes the header unselectable; removing dividers and
        // their height lets the header and the rows sit flush.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);

        // The secondary menu is built only when the check on the config's presenter JSON passes;
        // its title comes from the conference config's copy of that JSON.
        if (com.bumptech.glide.d_2.y(
                (configInfo = EventScribeApplication.getConfigInfo())
                        .getPresenterJson())) {
            // The action state hands this activity in as the ActionHandler, and carries the
            // presenter's Facebook, Twitter and LinkedIn links as subject, body and location.
            final ActionState actionState = new ActionState(this);
            actionState.conference = getConference();
            actionState.account = new MultiRoleDelegate(this, 24);
            actionState.action = this;
            actionState.subject = (actionState.presenter = presenter).getFacebookLink();
            actionState.body = presenter.getTwitterLink();
            actionState.shareable = new PresenterShareable(
                    presenter);
            actionState.accountDetails = EventScribeApplication.getAccountDetails();
            actionState.location = presenter.getLinkedInLink();

            final ImageView backgroundIV = (ImageView) findViewById(R.id.secondary_menu_background_iv);
            final LinearLayout iconsLL = (LinearLayout) findViewById(R.id.secondary_menu_icons);
            final RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.secondary_menu);

            final SecondaryMenuParams smParams = new SecondaryMenuParams();
            smParams.activity = this;
            smParams.imageCache = imageLoaderHelper;
            smParams.conference = getConference();
            smParams.title = getConference().getConfig()
                    .getPresenterJson();
            smParams.imageView = backgroundIV;
            smParams.headerLayout = headerLayout;
            smParams.buttonContainer = iconsLL;
            smParams.menuData = actionState;

            smParams.buildMenu().populateMenu();
        }

        ConfigInfo config = (configInfo = EventScribeApplication.getConfigInfo());
        String role = EventScribeApplication.getAccountDetails().getRole();
        // The tertiary menu JSON is used only when the account's role is listed among the event's
        // boost speaker roles; any other role gets an empty name.
        String jsonName = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson()
                .getBoostSettings().getBoostSpeakerRoles()
                .contains(role)
                ? config.getMeetingPlannerSpeakerSecondaryMenuJson() : "";

        ImageView backgroundRL = findViewById(R.id.tertiary_menu_background_iv);
        LinearLayout buttonsLL = findViewById(R.id.tertiary_menu_icons);
        RelativeLayout headerLayout = findViewById(R.id.tertiary_menu);

        if (com.bumptech.glide.d_2.y(jsonName)) {
            final ActionState actionState = new ActionState(this);
            actionState.conference = getConference();
            actionState.account = new MultiRoleDelegate(this, 24);
            actionState.action = this;
            actionState.subject = (actionState.presenter = presenter).getFacebookLink();
            actionState.body = presenter.getTwitterLink();
            actionState.shareable = new PresenterShareable(
                    presenter);
            actionState.accountDetails = EventScribeApplication.getAccountDetails();
            actionState.location = presenter.getLinkedInLink();

            SecondaryMenuParams smParams = new SecondaryMenuParams();
            smParams.activity = this;
            smParams.imageCache = imageLoaderHelper;
            smParams.conference = getConference();
            smParams.title = jsonName;
            smParams.imageView = backgroundRL;
            smParams.headerLayout = headerLayout;
            smParams.buttonContainer = buttonsLL;
            smParams.menuData = actionState;
            // useCustomBar is set only for this tertiary menu, not for the secondary one above.
            smParams.useCustomBar = true;

            smParams.buildMenu().populateMenu();

            // Bottom padding of twice json_secondary_menu_height leaves room below the last row;
            // for a 56px dimension, the padding is 112px.
            findViewById(android.R.id.list).setPadding(
                    0,
                    0,
                    0,
                    getResources().getDimensionPixelSize(
                            R.dimen.json_secondary_menu_height) * 2);
        } else {
            // Without a tertiary menu, its header is collapsed to zero height.
            ViewUtils.setHeight(0, headerLayout);
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view,
                                  int position, long id) {
        // The position counts the bio header as row 0, hence the minus one: tapping the first
        // presentation gives position 1 and index 0, read through the adapter's list.
        AppNavigator.openPresentationDisplay(this,
                presentationAdapter.presentations.items.get(position - 1).getId());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The share item opens a PresenterShareable for the loaded presenter; any other item falls
        // through to the base class.
        if (item.getItemId() == R.id.share) {
            AppNavigator.openShareable(this,
                    new PresenterShareable(
                            presenter));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void handle(String code) {

        // plus (39)
        if (code.equals("39")) {
            // An already-added presenter gets only a short notice; the flag is read from the
            // presenter, so it holds across visits once persisted.
            if (presenter.hasBeenAddedToContacts()) {
                Toast.makeText(
                        this,
                        "Contact has already been added.",
                        Toast.LENGTH_SHORT).show();
            } else {
                // AppHelpers.mayAddToContacts allows or refuses the add, based on the presenter,
                // the account role and the event's boost speaker phone roles.
                if (AppHelpers
                        .mayAddToContacts(
                                presenter,
                                getConference().getAccount()
                                        .getRole(),
                                getConference().getConfig()
                                        .getEventJson()
                                        .getBoostSettings()
                                        .getBoostSpeakerPhoneRoles())) {
                    Toast.makeText(this, "Contact Added",
                            Toast.LENGTH_SHORT).show();
                    // The flag is set to "1" and written back through the DAO so the already-added
                    // check holds on later visits; a failed update is only printed, after the
                    // success toast has shown.
                    presenter.setAddedToContacts("1");
                    try {
                        presenterRepository.dao.update(presenter.getPresenterData());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this,
                            "Contact could not be added.",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
