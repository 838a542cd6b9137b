/*
 * Shows one exhibitor booth, taken as a serialized BoothData from the launching intent. onCreate
 * fills in the logo, name, optional booth number and HTML description, up to four extra logos and
 * the social links, then one inflated row per staff member. It finishes by submitting an exhibitor
 * view report. The options menu shares the booth or opens SendExhibitorInfoActivity with its
 * company id. onResume rebuilds a secondary menu when the booth JSON is set and the home screen
 * version is above 1, adding a speaker profile when findBoothSpeaker finds one.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.RequestBuilder;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.makeramen.roundedimageview.RoundedImageView;

import app.dispatch2.MultiTypeHandler;

import app.booths.BoothSearchStore;
import app.booths.NoOpClickListener;
import app.booths.SocialLinkClickListener;

import app.dispatch5.ActivityHolder;


import java.util.List;

import app.menu3.ActionState;

import app.navigation.AppNavigator;

import app.orm.DaoHolder;

import app.person.PersonProfile;

import app.pool.ExecutorHolder;

import app.schedule.SecondaryMenuParams;

public class BoothDisplayActivity extends BaseActivity {

    @BindView(R.id.logo) ImageView logo = null;
    @BindView(R.id.company_name) TextView companyName = null;
    @BindView(R.id.booth_number) TextView boothNumber = null;
    @BindView(R.id.company_scrollable_data) TextView companyScrollableData = null;
    @BindView(R.id.exLogo1) ImageView exLogo1 = null;
    @BindView(R.id.exLogo2) ImageView exLogo2 = null;
    @BindView(R.id.exLogo3) ImageView exLogo3 = null;
    @BindView(R.id.exLogo4) ImageView exLogo4 = null;
    @BindView(R.id.facebook_link) ImageView facebookLink = null;
    @BindView(R.id.linked_in_link) ImageView linkedInLink = null;
    @BindView(R.id.twitter_link) ImageView twitterLink = null;
    @BindView(R.id.instagram_link) ImageView instagramLink = null;
    @BindView(R.id.badgeScrollView) HorizontalScrollView horizontalScrollView = null;
    @BindView(R.id.staffLayout) LinearLayout staffLayout = null;

    public BoothSearchStore adapter = null;
    /**
     * Set from the intent in onCreate and read by every later method here, so the "boothData"
     * extra must be present.
     */
    public BoothData booth = null;

    public static final int defaultFlags = 0;

    @Override
    public void setupViews() {
        conferenceMenu = c_2.createActionBarType(4, getConference());
    }

    /**
     * Queries through DaoHolder with a filter keyed on the current event id and the booth id. It
     * returns the first matching row, or null when nothing matches.
     */
    public BoothSpeakerData findBoothSpeaker() {

        DaoHolder dh = new DaoHolder(this.getApplicationContext(), 4);

        PresentationFilter filter = new PresentationFilter();

        // Set all filtering params.
        filter.putParam("appEventID", this.getConference().getEventId());
        filter.putParam("boothID", booth.getBoothID());

        List<?> result = dh.v(filter);
        if (result.size() > 0) {
            // When several rows match, only the first is used, and it must be a BoothSpeakerData
            // for the cast to succeed.
            return (BoothSpeakerData) result.get(0);
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.exhibitor_display);
        booth = (BoothData) this.getIntent().getSerializableExtra("boothData");

        adapter = new BoothSearchStore(this.getApplicationContext());

        // ***Start of Logo
        if (booth.hasLogo()) {
            imageLoaderHelper.displayImage(logo, booth.getBitmapURL());
        } else {
            logo.setVisibility(View.GONE);
        }

        companyName.setText(booth.getCompanyDisplayName(false));

        if (EventScribeApplication.getConfigInfo().showExBooths()) {
            // A booth number of 214 is shown as "Booth 214".
            boothNumber.setText("Booth " + booth.getCompanyBoothNumber());
        } else {
            boothNumber.setVisibility(View.GONE);
        }

        // Set up data description
        companyScrollableData.setText(Html.fromHtml(booth.getCompanyDescriptionLong() + "</br></br>"));

        // This stays true only while no extra logo and no social link has been shown, and it
        // controls the divider view R.id.line.
        boolean displayAd = true;

        if (d_2.y(booth.getExLogo1())) {
            exLogo1.setVisibility(View.VISIBLE);
            imageLoaderHelper.displayImage(exLogo1, booth.getExLogo1());

            displayAd = false;
        } else {
            exLogo1.setVisibility(View.GONE);
        }

        if (d_2.y(booth.getExLogo2())) {
            exLogo2.setVisibility(View.VISIBLE);
            imageLoaderHelper.displayImage(exLogo2, booth.getExLogo2());

            displayAd = false;
        } else {
            exLogo2.setVisibility(View.GONE);
        }
        if (d_2.y(booth.getExLogo3())) {
            exLogo3.setVisibility(View.VISIBLE);
            imageLoaderHelper.displayImage(exLogo3, booth.getExLogo3());

            displayAd = false;
        } else {
            exLogo3.setVisibility(View.GONE);
        }
        if (d_2.y(booth.getExLogo4())) {
            exLogo4.setVisibility(View.VISIBLE);
            imageLoaderHelper.displayImage(exLogo4, booth.getExLogo4());

            displayAd = false;
        } else {
            exLogo4.setVisibility(View.GONE);
        }

        // Set up the social links

        if (d_2.y(booth.getCompanyFacebook())) {
            facebookLink.setVisibility(View.VISIBLE);

            facebookLink.setOnClickListener(new SocialLinkClickListener(this, 0));

            displayAd = false;
        } else {
            facebookLink.setVisibility(View.GONE);
        }

        if (d_2.y(booth.getCompanyLinkedIn())) {
            linkedInLink.setVisibility(View.VISIBLE);

            linkedInLink.setOnClickListener(new SocialLinkClickListener(this, 1));

            displayAd = false;
        } else {
            linkedInLink.setVisibility(View.GONE);
        }

        if (d_2.y(booth.getCompanyTwitter())) {
            twitterLink.setVisibility(View.VISIBLE);

            twitterLink.setOnClickListener(new SocialLinkClickListener(this, 2));

            displayAd = false;
        } else {
            twitterLink.setVisibility(View.GONE);

            // With Twitter hidden, LinkedIn is aligned to the parent's right edge to take the slot
            // Twitter would have used.
            RelativeLayout.LayoutParams linkParams = (RelativeLayout.LayoutParams) linkedInLink.getLayoutParams();
            linkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // This check runs again after Instagram, and the later result overrides this one, so a
        // booth with only Instagram still shows the line.
        if (displayAd) {
            this.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        // Set up the instagram link

        if (d_2.y(booth.getCompanyInstagram())) {
            instagramLink.setVisibility(View.VISIBLE);

            instagramLink.setOnClickListener(new SocialLinkClickListener(this, 3));

            displayAd = false;
        } else {
            instagramLink.setVisibility(View.GONE);

            RelativeLayout.LayoutParams linkParams = (RelativeLayout.LayoutParams) instagramLink.getLayoutParams();
            linkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if (displayAd) {
            this.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        // ----STAFF
        try {
            if (booth.getStaff() != null && booth.getStaff()
                                                  .size() > 0) {

                List<BoothStaffItem> staffList = booth.getStaff();
                for (BoothStaffItem staff : staffList) {

                    // The row is inflated with attachToRoot false, so it takes layout params from
                    // staffLayout and is added explicitly by addView below.
                    View v = this.getLayoutInflater()
                                 .inflate(R.layout.booth_staff_layout, staffLayout, false);

                    // Look up UI items.
                    RoundedImageView listIcon = v.findViewById(R.id.list_icon);
                    TextView listContent1 = v.findViewById(R.id.list_content);
                    TextView listContent2 = v.findViewById(R.id.list_subhead);

                    // Load up the profile pic.
                    RequestBuilder<?> staffListener =
                        Glide.with(this)
                                 .load(staff.getPhotoLocation())
                                 .override(Integer.MIN_VALUE, Integer.MIN_VALUE);

                    // Integer.MIN_VALUE for both sides is Glide's value for loading the image at
                    // its original size.
                    staffListener.into(listIcon);

                    // Show the staff name as "last, first".
                    listContent1.setText(staff.getLastName() + ", " + staff.getFirstName());
                    // A missing (null) or empty position leaves the subhead text unchanged.
                    if (staff.getPosition() != null && !staff.getPosition()
                              .isEmpty()) {
                        listContent2.setText(staff.getPosition());
                    }

                    v.setOnClickListener(new NoOpClickListener());

                    // add another staff name to list.
                    staffLayout.addView(v);
                }
            }
        } catch (Exception e) {
            ExecutorHolder.shutdown();
        }

        // One "ExhibitorViewsData" record is submitted per onCreate, keyed by the booth's event id
        // and booth id, so a recreated activity reports again.
        ReportingData reporting = new ReportingData();
        reporting.setAppEventID(booth.getAppEventID());
        reporting.setDataId(booth.getBoothID());
        reporting.setDataType("ExhibitorViewsData");
        AppNavigator.submitReportingTask(reporting);
    }

    /**
     * Share and send-info are handled here and return true, while any other item goes to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.share) {
            AppNavigator.openShareable(this, new BoothShareable(booth));
            return true;
        }

        if (menuItem.getItemId() == R.id.sendInfo) {
            String companyID = booth.getCompanyID();
            Intent intent = new Intent(this, SendExhibitorInfoActivity.class);
            intent.putExtra("companyID", companyID);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The menu is rebuilt on every resume, but only when d_2.y accepts the booth JSON and the
        // home screen version is above 1.
        if (d_2.y(getConference().getConfig()
                                     .getBoothJson()) && getConference().getConfig()
                                                                       .getHomeScreenVersion() > 1) {
            LinearLayout menuItems = this.findViewById(R.id.secondary_menu_icons);
            // Old icons are removed first so repeated resumes do not stack duplicate buttons in
            // the container.
            menuItems.removeAllViews();
            RelativeLayout menuParent = this.findViewById(R.id.secondary_menu);
            ImageView menuBG = this.findViewById(R.id.secondary_menu_background_iv);

            BoothSpeakerData speaker = findBoothSpeaker();

            BoostRoleChecker boostRole = new BoostRoleChecker(EventScribeApplication.getAccountDetails()
                                                                                  .getRole(),
                    (configInfo = EventScribeApplication.getConfigInfo())
                          .getEventJson()
                          .getBoostSettings());

            ActionState menuData = new ActionState(this);
            menuData.conference = this.getConference();
            menuData.account = new ActivityHolder(this, 6);
            menuData.info = new MultiTypeHandler(this, 11);
            menuData.accountDetails = EventScribeApplication.getAccountDetails();
            menuData.session = new io.getstream.chat.android.ui.utils.f_2(this, 18);
            menuData.booth = booth;
            menuData.shareable = new BoothShareable(booth);
            menuData.subject = booth.getCompanyFacebook();

            // Speaker fields are copied into a PersonProfile only when a matching record exists,
            // and otherwise menuData.ticket is left unset.
            if (speaker != null) {
                BoothSpeakerData speakerProfile = findBoothSpeaker();
                PersonProfile ticketData = new PersonProfile();

                ticketData.firstName = speakerProfile.getFirstName();
                ticketData.lastName = speakerProfile.getLastName();
                ticketData.biography = speakerProfile.getBiography();
                ticketData.officePhone = speakerProfile.getWorkPhone();
                ticketData.cellPhone = speakerProfile.getCellPhone();
                ticketData.organization = speakerProfile.getOrganization();
                ticketData.position = speakerProfile.getPosition();
                ticketData.email = speakerProfile.getEmail();

                menuData.ticket = ticketData;
            }

            // Prepare the menu for display.
            SecondaryMenuParams menuParams = new SecondaryMenuParams();
            menuParams.activity = this;
            menuParams.imageCache = imageLoaderHelper;
            menuParams.conference = this.getConference();
            menuParams.title = this.getConference()
                                   .getConfig()
                                   .getBoothJson();
            menuParams.imageView = menuBG;
            menuParams.headerLayout = menuParent;
            menuParams.buttonContainer = menuItems;
            menuParams.menuData = menuData;
            menuParams.buildMenu()
                      .populateMenu();
        }
    }
}
