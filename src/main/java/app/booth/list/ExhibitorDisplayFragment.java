/*
 * Shows the detail screen for one exhibitor booth. onCreate first loads the booth named by the
 * "boothIdExtra" argument, then queues a view report, inserts an impression row for later sync,
 * hides the keyboard and registers a result launcher. onCreateView then fills the labels, logos,
 * badges, categories, contact text, social icons, notes and staff rows from that booth, and
 * onResume builds the secondary action menu. The booth field is the state these steps and the
 * click listeners share, so it must be loaded before any view work. A SyncEvent hands a refresh
 * runnable to the UI thread, and updateNotes can be called again to show or collapse the notes.
 */
package app.booth.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.google.android.flexbox.FlexboxLayout;
import com.j256.ormlite.dao.Dao;
import com.makeramen.roundedimageview.RoundedImageView;

import android.support.v4.media.session.g_2;

import app.booths.BoothSearchStore;
import org.greenrobot.eventbus.Subscribe;
import app.person.PersonProfile;
import app.database.EventDatabaseHelper;
import app.model.SyncEvent;
import app.images.ImageLoadListener;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.menu3.ActionState;
import app.navigation.AppNavigator;
import app.orm.DaoHolder;
import app.pool.ExecutorHolder;
import app.schedule.SecondaryMenuParams;
import location.LocationFormatter;
import app.ui.style.ViewUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExhibitorDisplayFragment extends BaseConferenceFragment {
    /**
     * Loaded once in onCreate and read by onCreateView, onResume, updateNotes and loadSpeakerData;
     * the listeners built in this class are given the fragment, not the booth.
     */
    public BoothData booth = null;

    public ImageView logoView = null;
    public TextView blueLabelView = null;
    public TextView yellowLabelView = null;
    public TextView redLabelView = null;
    public TextView companyNameView = null;
    public TextView boothNumberView = null;
    public TextView descriptionView = null;
    public TextView contactInfoView = null;
    public BoothSearchStore dataHelper = null;
    public ImageView exLogoView1 = null;
    public ImageView exLogoView2 = null;
    public ImageView exLogoView3 = null;
    public ImageView exLogoView4 = null;
    public ImageView facebookLinkView = null;
    public ImageView linkedInLinkView = null;
    public ImageView twitterLinkView = null;
    public ImageView instagramLinkView = null;
    public Button brochureButton = null;
    public TextView myNotesView = null;
    public TextView exNotesView;
    public LinearLayout badgeContainer = null;
    public HorizontalScrollView badgeScrollView = null;
    public FlexboxLayout categoryLayout = null;
    public LinearLayout staffContainer = null;

    /**
     * Registered during onCreate with a LeadCallbacks bound to this fragment, because AndroidX
     * launchers must be registered while the fragment is being created and not later.
     */
    public ActivityResultLauncher<android.content.Intent> activityResultLauncher = null;

    public ExhibitorDisplayFragment() {
        super();
        // Retaining the instance keeps onCreate, and with it the booth load, report and impression
        // insert, from rerunning on configuration changes, while onCreateView still rebuilds the
        // views each time.
        setRetainInstance(true);
    }

    @Override
    public final String getScreenName() {
        return FragmentType.EXHIBITOR_DISPLAY.getName();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.exhibitor_display;
    }

    /**
     * Left empty because all view binding for this screen happens in onCreateView.
     */
    @Override
    public final void setupViews() {
    }

    /**
     * Filters by the current event id and the given booth id and casts the first result; at least
     * one match is required, since get(0) on an empty list throws IndexOutOfBoundsException and
     * onCreate would fail with it.
     */
    public final BoothData loadBooth(String boothId) {
        PresentationFilter filters = new PresentationFilter();
        filters.putParam("appEventID", getEventId());
        filters.putParam("boothID", boothId);
        return (BoothData) dataHelper.v(filters).get(0);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before loadBooth below, which queries through this store.
        dataHelper = new BoothSearchStore(getActivity().getApplicationContext());
        // Load Booth
        String boothId = getArguments().getString("boothIdExtra");
        booth = loadBooth(boothId);
        // Track Booth view
        getActivity().getApplicationContext();
        // The view report is keyed by the booth's event id and booth id with the type
        // "ExhibitorViewsData".
        ReportingData reportingData = new ReportingData();
        reportingData.setAppEventID(booth.getAppEventID());
        reportingData.setDataId(booth.getBoothID());
        reportingData.setDataType("ExhibitorViewsData");
        AppNavigator.submitReportingTask(reportingData);
        // Mark for sync
        Conference conference = getConference();
        EventDatabaseHelper dbHelper = EventDatabaseHelper.getInstance(getActivity());
        Dao dao = dbHelper.daoFor(SyncData.class);
        // Besides the immediate report, an "ExhibitorImpressionsData" row for this booth is stored
        // locally so a later sync can send it.
        SyncData data = new SyncData();
        data.setDataId(booth.getBoothID());
        data.setDataType("ExhibitorImpressionsData");
        ArrayList<Object> postData = new ArrayList<>();
        postData.add(getAccount().getAccountEventID());
        postData.add(getAccount().getAccountClientID());
        postData.add(booth.getCompanyID());
        postData.add(getAccount().getAccountKey());
        postData.add(getAccount().getAccountID());
        // Five values are joined in a fixed order, event, client, company, key, account id, with
        // "@@@" between them; for example E, C, 7, K and 42 become "E@@@C@@@7@@@K@@@42", so
        // reordering the adds changes each field's position in the stored string.
        data.setPostData(TextUtils.join("@@@", postData));
        // A SQLException from the insert is swallowed: the screen still opens but that impression
        // is not stored.
        try {
            data.setAppClientID(conference.getClientId());
            data.setAppEventID(conference.getEventId());
            // Each new row starts with synced set to "0" before being created through the SyncData
            // DAO.
            data.setSynced("0");
            dao.create(data);
        } catch (SQLException ignored) {
        }
        // Hide the soft keyboard
        Activity activity = getActivity();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // When nothing has focus a new View is used so getWindowToken has an object to call on;
        // the hide call is skipped if the input service lookup returns null.
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // Setup to handle result
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LeadCallbacks(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first so the view lookups below find the views of the layout named by getLayoutId,
        // and its result is what this method returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        logoView = (ImageView) findViewById(R.id.logo);

        blueLabelView = (TextView) findViewById(R.id.blue_label_tv);
        yellowLabelView = (TextView) findViewById(R.id.yellow_label_tv);
        redLabelView = (TextView) findViewById(R.id.red_label_tv);

        companyNameView = (TextView) findViewById(R.id.company_name);
        boothNumberView = (TextView) findViewById(R.id.booth_number);
        descriptionView = (TextView) findViewById(R.id.company_scrollable_data);
        contactInfoView = (TextView) findViewById(R.id.company_contact_info);

        exLogoView1 = (ImageView) findViewById(R.id.exLogo1);
        exLogoView2 = (ImageView) findViewById(R.id.exLogo2);
        exLogoView3 = (ImageView) findViewById(R.id.exLogo3);
        exLogoView4 = (ImageView) findViewById(R.id.exLogo4);

        facebookLinkView = (ImageView) findViewById(R.id.facebook_link);
        linkedInLinkView = (ImageView) findViewById(R.id.linked_in_link);
        twitterLinkView = (ImageView) findViewById(R.id.twitter_link);
        instagramLinkView = (ImageView) findViewById(R.id.instagram_link);

        brochureButton = (Button) findViewById(R.id.brochureBtn);

        myNotesView = (TextView) findViewById(R.id.my_notes_tv);
        exNotesView = (TextView) findViewById(R.id.ex_notes_tv);

        badgeContainer = (LinearLayout) findViewById(R.id.badgeLayout);
        badgeScrollView = (HorizontalScrollView) findViewById(R.id.badgeScrollView);

        categoryLayout = (FlexboxLayout) findViewById(R.id.category_flexlayout);

        staffContainer = (LinearLayout) findViewById(R.id.staffLayout);

        // General Settings

        EventJson.GeneralSettings generalSettings = getConference().getConfig().getEventJson().getGeneralSettings();

        // The blue, yellow and red labels follow one rule: when d_2.y accepts the text, the label
        // is shown and styled by g_2.E with that color's foreground and background from the
        // general settings, otherwise it is GONE and takes no space.
        if (d_2.y(booth.getBlueText())) {
            blueLabelView.setVisibility(View.VISIBLE);
            g_2.E(getActivity(), blueLabelView, booth.getBlueText(), generalSettings.getBlueMessageColorFG(), generalSettings.getBlueMessageColorBG());
        } else
            blueLabelView.setVisibility(View.GONE);

        if (d_2.y(booth.getYellowText())) {
            yellowLabelView.setVisibility(View.VISIBLE);
            g_2.E(getActivity(), yellowLabelView, booth.getYellowText(), generalSettings.getYellowMessageColorFG(), generalSettings.getYellowMessageColorBG());
        } else
            yellowLabelView.setVisibility(View.GONE);

        if (d_2.y(booth.getRedText())) {
            redLabelView.setVisibility(View.VISIBLE);
            g_2.E(getActivity(), redLabelView, booth.getRedText(), generalSettings.getRedMessageColorFG(), generalSettings.getRedMessageColorBG());

        } else
            redLabelView.setVisibility(View.GONE);

        // Taps on a shown logo go to WebsiteClickListener; with no logo the view is removed from
        // the layout.
        if (booth.hasLogo()) {
            loader.displayImageWithListener(logoView, booth.getBitmapURL(), new ImageLoadListener());
            logoView.setOnClickListener(new WebsiteClickListener(this));
        } else {
            logoView.setVisibility(View.GONE);
        }

        // Only a null badges object hides the strip; a non-null one with an empty list leaves the
        // strip visible with no icons.
        if (booth.getBadges() != null) {
            for (Badge b : booth.getBadges().getBadges()) {
                ImageView iv = new ImageView(getActivity());
                // getDimension returns the resource in pixels and the cast truncates it, so 31.5
                // px becomes 31; that value is used for both width and height.
                int sizeInPixels = (int) getContext().getResources().getDimension(R.dimen.presentation_badge_size);
                ImageLoaderHelper img = ImageLoaderFactory.create(0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeInPixels, sizeInPixels);
                // The 15 margin is raw pixels and does not scale with screen density.
                params.leftMargin = 15;
                iv.setLayoutParams(params);
                iv.setBackgroundColor(Color.TRANSPARENT);
                img.displayImage(iv, b.getBadgeIconUrl());
                // Each listener holds its own Badge, so a tap acts on the icon that was tapped.
                iv.setOnClickListener(new BadgeClickListener(this, b));
                // Add Icon into container
                badgeContainer.addView(iv);
            }
        } else {
            badgeScrollView.setVisibility(View.GONE);
        }

        // Category pills appear only when the booth has keywords and the config enables exhibitor
        // categories; blank keywords are skipped one at a time.
        if (booth.getKeywordsList().length != 0 && EventScribeApplication.getConfigInfo().showExCats()) {
            for (String key : booth.getKeywordsList()) {
                if (!TextUtils.isEmpty(key)) {
                    Button keyBtn = new Button(getActivity());
                    keyBtn.setText(key);
                    // Turning off all caps keeps each keyword's own casing.
                    keyBtn.setAllCaps(false);
                    keyBtn.setTextColor(Color.WHITE);
                    Drawable pill = getContext().getResources().getDrawable(R.drawable.rounded_edges);
                    // The pill is tinted with the navigation background color in MULTIPLY mode,
                    // which blends with the drawable's color instead of replacing it;
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    pill.setColorFilter(Color.parseColor(getConference().getConfig().getNavBgColor()), PorterDuff.Mode.MULTIPLY);
                    keyBtn.setBackground(pill);
                    // Padding and margins are raw pixels: 35 left and right, 20 top and bottom,
                    // and 18 to the right of and below each pill to space them in the flex layout.
                    keyBtn.setPadding(35, 20, 35, 20);
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 18, 18);
                    keyBtn.setLayoutParams(layoutParams);
                    categoryLayout.addView(keyBtn);
                }
            }
        }

        companyNameView.setText(booth.getCompanyDisplayName(false));

        // When booth numbers are enabled but d_2.y rejects the number, the view stays visible with
        // its layout text; a number of 412 is shown as "Booth 412".
        if (EventScribeApplication.getConfigInfo().showExBooths()) {
            if (d_2.y(booth.getCompanyBoothNumber())) {
                boothNumberView.setText("Booth " + booth.getCompanyBoothNumber());
            }
        } else {
            boothNumberView.setVisibility(View.GONE);
        }

        // The long description is parsed as HTML, so its tags are rendered rather than shown
        // literally.
        descriptionView.setText(Html.fromHtml(booth.getCompanyDescriptionLong()));

        // Create contact info
        StringBuilder sb = new StringBuilder();
        // Contact details are assembled as HTML, one line per value that d_2.y accepts, each ended
        // with <br/> except the email, which comes last with no trailing break.
        if (d_2.y(booth.getCompanyAddress1())) {
            sb.append(booth.getCompanyAddress1());
            sb.append("<br/>");
        }
        if (d_2.y(booth.getCompanyAddress2())) {
            sb.append(booth.getCompanyAddress2());
            sb.append("<br/>");
        }
        if (d_2.y(booth.getCompanyAddress3())) {
            sb.append(booth.getCompanyAddress3());
            sb.append("<br/>");
        }
        // City and state share one line built by LocationFormatter, and the zip is appended after
        // a space only inside this branch, so a zip without a city or state is never shown.
        if (d_2.y(booth.getCompanyCity()) || d_2.y(booth.getCompanyState())) {
            sb.append(LocationFormatter.format(booth.getCompanyCity(), booth.getCompanyState()));
            if (d_2.y(booth.getCompanyZip())) {
                sb.append(" " + booth.getCompanyZip());
            }
            sb.append("<br/>");
        }
        // Country is left out when it is "United States" or "US", so "Canada" gets its own line
        // but "US" does not.
        if (d_2.y(booth.getCompanyCountry()) && !"United States".equals(booth.getCompanyCountry()) && !"US".equals(booth.getCompanyCountry())) {
            sb.append(booth.getCompanyCountry());
            sb.append("<br/>");
        }
        if (d_2.y(booth.getCompanyTelephone())) {
            sb.append(booth.getCompanyTelephone());
            sb.append("<br/>");
        }
        if (d_2.y(booth.getCompanyEmail())) {
            sb.append(booth.getCompanyEmail());
        }

        contactInfoView.setText(Html.fromHtml(sb.toString()));

        // The brochure button appears only for a booth file that d_2.y accepts and when the
        // exhibitor-button config does not contain "72"; otherwise its visibility stays as the
        // layout sets it.
        if (d_2.y(booth.getBoothFile()) && !getConference().getConfig().getExButtons().contains("72")) {
            brochureButton.setText(getConference().getConfig().getExBrochureLabel());
            brochureButton.setVisibility(View.VISIBLE);
            brochureButton.setOnClickListener(new BoothFileClickListener(this));
        }

        // URLUtil.isValidUrl returns false for null, empty or unrecognized-scheme strings, hiding
        // that slot; the four logo blocks differ only in which slot they fill.
        if (URLUtil.isValidUrl(booth.getExLogo1())) {
            exLogoView1.setVisibility(View.VISIBLE);
            loader.displayImage(exLogoView1, booth.getExLogo1());
        } else {
            exLogoView1.setVisibility(View.GONE);
        }

        if (URLUtil.isValidUrl(booth.getExLogo2())) {
            exLogoView2.setVisibility(View.VISIBLE);
            loader.displayImage(exLogoView2, booth.getExLogo2());
        } else {
            exLogoView2.setVisibility(View.GONE);
        }

        if (URLUtil.isValidUrl(booth.getExLogo3())) {
            exLogoView3.setVisibility(View.VISIBLE);
            loader.displayImage(exLogoView3, booth.getExLogo3());
        } else {
            exLogoView3.setVisibility(View.GONE);
        }

        if (URLUtil.isValidUrl(booth.getExLogo4())) {
            exLogoView4.setVisibility(View.VISIBLE);
            loader.displayImage(exLogoView4, booth.getExLogo4());
        } else {
            exLogoView4.setVisibility(View.GONE);
        }

        // set click listeners for social icons if links exist
        if (d_2.y(booth.getCompanyFacebook())) {
            // Each social icon is shown with its own listener only when d_2.y accepts that
            // network's link, and is GONE otherwise.
            facebookLinkView.setVisibility(View.VISIBLE);
            facebookLinkView.setOnClickListener(new FacebookClickListener(this));
        } else {
            facebookLinkView.setVisibility(View.GONE);
        }
        if (d_2.y(booth.getCompanyLinkedIn())) {
            linkedInLinkView.setVisibility(View.VISIBLE);
            linkedInLinkView.setOnClickListener(new LinkedInClickListener(this));
        } else {
            linkedInLinkView.setVisibility(View.GONE);
        }
        if (d_2.y(booth.getCompanyTwitter())) {
            twitterLinkView.setVisibility(View.VISIBLE);
            twitterLinkView.setOnClickListener(new TwitterClickListener(this));
        } else {
            twitterLinkView.setVisibility(View.GONE);
            // Without the Twitter icon, the LinkedIn icon is anchored to the parent's right edge.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) linkedInLinkView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if (d_2.y(booth.getCompanyInstagram())) {
            instagramLinkView.setVisibility(View.VISIBLE);
            instagramLinkView.setOnClickListener(new InstagramClickListener(this));
        } else {
            instagramLinkView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) instagramLinkView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // Notes
        updateNotes();

        // Any exception while building staff rows is logged and ends the loop, while rows already
        // added stay on screen.
        try {
            if (booth.getStaff() != null && booth.getStaff().size() > 0) {
                // Staff layout
                for (BoothStaffItem item : booth.getStaff()) {
                    // Inflated without attaching so the container's layout params apply, then
                    // attached explicitly by addView at the end of the loop body.
                    View view1 = getLayoutInflater().inflate(R.layout.booth_staff_layout, staffContainer, false);
                    RoundedImageView icon = view1.findViewById(R.id.list_icon);
                    // Put the image on the view
                    Glide.with(this).load(item.getPhotoLocation())
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(icon);
                    // Set title
                    TextView title = view1.findViewById(R.id.list_content);
                    // The title is built as last name, comma, first name, then passed to g_2.m
                    // together with the pronouns and the title's current text size.
                    title.setText(g_2.m(item.getLastName() + ", " + item.getFirstName(), item.getPronouns(), title.getTextSize()));
                    // Set subTitle
                    TextView subHead = view1.findViewById(R.id.list_subhead);
                    // A missing (null) or empty position leaves the subhead at its layout text.
                    if (item.getPosition() != null && !item.getPosition().isEmpty()) {
                        subHead.setText(item.getPosition());
                    }
                    // On click listener
                    view1.setOnClickListener(new ClickHandler(0, ExhibitorDisplayFragment.this, item));
                    // Add to screen
                    staffContainer.addView(view1);
                }
            }
        } catch (Exception e) {
            Log.e("ExhibitorDisplayFragment", "Failed to build staff rows", e);
        }
        return view;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(final SyncEvent message) {
        // EventBus delivers to a default subscriber on the thread that posted the event, so the
        // refresh is handed to the UI thread before touching views.
        getActivity().runOnUiThread(new ExhibitorDisplayRunnable(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The secondary menu is built only when d_2.y accepts the booth JSON config, and that same
        // string is used as the menu title.
        if (d_2.y(getConference().getConfig().getBoothJson())) {
            // Get references to the views for the secondary menu
            LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.secondary_menu_icons);
            RelativeLayout header = (RelativeLayout) findViewById(R.id.secondary_menu);
            ImageView background = (ImageView) findViewById(R.id.secondary_menu_background_iv);

            getAccount().getRole();
            getConference().getConfig().getEventJson().getBoostSettings();

            BoothSpeakerData speaker = loadSpeakerData();


            // Both account and session receive a BoothBookmarkAction bound to this fragment, info
            // receives a BoothVisitedAction, and the loaded booth is passed directly and wrapped
            // in a BoothShareable.
            ActionState actionState = new ActionState(getActivity());
            actionState.conference = getConference();
            actionState.account = new BoothBookmarkAction(ExhibitorDisplayFragment.this);
            actionState.info = new BoothVisitedAction(this);
            actionState.accountDetails = getAccount();
            actionState.session = new BoothBookmarkAction(ExhibitorDisplayFragment.this);
            actionState.booth = booth;
            actionState.shareable = new BoothShareable(booth);
            actionState.subject = booth.getCompanyFacebook();
            // A speaker tied to this booth is copied field by field into a PersonProfile stored as
            // the ticket; with no speaker the ticket is left unset.
            if (speaker != null) {
                BoothSpeakerData speakerData = loadSpeakerData();
                PersonProfile person = new PersonProfile();
                person.firstName = speakerData.getFirstName();
                person.lastName = speakerData.getLastName();
                person.biography = speakerData.getBiography();
                person.officePhone = speakerData.getWorkPhone();
                person.cellPhone = speakerData.getCellPhone();
                person.organization = speakerData.getOrganization();
                person.position = speakerData.getPosition();
                person.email = speakerData.getEmail();
                actionState.ticket = person;
            }

            SecondaryMenuParams params = new SecondaryMenuParams();
            params.activity = getActivity();
            params.imageCache = loader;
            params.conference = getConference();
            params.title = getConference().getConfig().getBoothJson();
            params.imageView = background;
            params.headerLayout = header;
            params.buttonContainer = buttonContainer;
            params.menuData = actionState;
            // buildMenu turns these parameters into a menu that populateMenu fills into the
            // header, background and button container found above; this runs on every resume, not
            // just the first.
            params.buildMenu().populateMenu();
        }

    }

    /**
     * Queries a DaoHolder built with 4, filtered by the conference event id and this booth's id,
     * and returns the first result or null when the list is empty, so callers must check for null.
     */
    public final BoothSpeakerData loadSpeakerData() {
        androidx.media3.common.BaseStore daoHolder = new DaoHolder(getActivity().getApplicationContext(), 4);
        PresentationFilter filters = new PresentationFilter();
        filters.putParam("appEventID", getConference().getEventId());
        filters.putParam("boothID", booth.getBoothID());
        List<BoothSpeakerData> results = daoHolder.v(filters);
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * Looks up this booth's notes by booth, company and event id through a DaoHolder built with 2.
     * With a result, both notes views wrap their content and exNotesView shows the text; without
     * one, both shrink to height 0, which hides them while keeping them in the layout so a later
     * call can show them again.
     */
    public final void updateNotes() {
        BoothData booth = this.booth;
        androidx.media3.common.BaseStore daoHolder = new DaoHolder(getActivity().getApplicationContext(), 2);
        PresentationFilter filters = new PresentationFilter();
        filters.putParam("notesBoothID", booth.getBoothID());
        filters.putParam("notesCompanyID", booth.getCompanyID());
        filters.putParam("notesEventID", booth.getAppEventID());
        ExhibitorNotesData notes = (ExhibitorNotesData) daoHolder.i(filters);
        if (notes != null) {
            ViewUtils.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT, myNotesView);
            ViewUtils.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT, exNotesView);
            exNotesView.setText(notes.getNotesText());
            return;
        }
        ViewUtils.setHeight(0, myNotesView);
        ViewUtils.setHeight(0, exNotesView);
    }
}
