/*
 * Base for one button in a secondary menu. createView copies a caller-filled ActionState onto the
 * item's public fields. It then builds either a labelled, optionally badged icon column (when a
 * menu button definition exists) or a plain image button. Lock state comes from isLocked, which
 * combines unlock codes and account access levels through AccessChecker; locked items are faded
 * and get no touch listener. createClickListener wraps the subclass's default listener in an
 * AvailabilityClickListener carrying the same checks, and the listeners in this package read the
 * item's public fields.
 */
package app.menu3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import access.AccessChecker;
import app.availability.AvailabilityClickListener;
import app.bookmark.BookmarkState;
import app.util3.ColorParser;
import androidx.core.content.ContextCompat;
import app.dispatch5.ActivityHolder;
import app.images.ImageLoaderHelper;
import app.cache.ImageCache;
import app.imageloader.ImageLoaderFactory;
import app.leads.actions.ColorTintFilter;
import app.person.PersonProfile;
import androidx.core.content.res.ResourcesCompat;
import app.schedule.ActionHandler;
import app.schedule.AvailabilityWindow;
import app.schedule.MenuItemState;
import app.schedule.Refreshable;
import app.schedule.TrackingClickListener;
import app.webview2.AnalyticsTracker;
import app.dispatch.FullScreenTouchListener;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.bumptech.glide.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.twitter.sdk.android.tweetui.ViewUtils;

public abstract class SecondaryMenuItem {
    /**
     * Set by createView only when a menu button, a conference and a presentation are all present;
     * otherwise it is null. createView therefore calls isAvailableNow only inside that same
     * condition.
     */
    public AvailabilityWindow unlockState;

    /**
     * When non-null, createView wraps the click listener in a TrackingClickListener with this
     * handler.
     */
    public AnalyticsTracker actionHandler;
    /**
     * Passed together with the conference to ConferenceMenuItem.sendInformationRequest by the
     * booth link listener.
     */
    public PersonProfile linkData;
    public boolean hidden;
    public String linkUrl;
    public ShareableImpl shareable;
    public String subtitle;
    public String facebookUrl;

    public SecondaryMenuJson menuJson;
    public AccountDetails account = null;
    public ScheduleData scheduleData;
    public MenuItemState booth = null;
    public BookmarkState sessionInfo = null;
    public com.velnevio.mydefaultpname.conference.Conference conference = null;
    /**
     * Refreshed by the exhibitor map image listener when the conference config has a map image.
     */
    public Refreshable exhibitorInfo = null;
    public Presentation presentation = null;
    public Presenter presenter;
    public PosterPresenterData posterPresenterData;
    public BoothData boothData = null;
    public PosterData posterData = null;
    /**
     * Number shown as a badge over the icon, kept as a string. An empty value means no badge, and
     * "0" builds the badge but hides its count.
     */
    public String badgeCount = null;
    /**
     * Read by the map listener: when there is no navigator, the value "ExpoHub" keeps the map from
     * opening.
     */
    public String sourceType = null;
    /**
     * When set, the click listeners in this package hand it a code string instead of starting an
     * activity themselves.
     */
    public ActionHandler navigator = null;

    public SecondaryMenuButton menuButton;
    /**
     * Passed to ColorTintFilter through getPosition when the icon is custom.
     */
    public int position;

    public Activity activity;
    /**
     * Prefix for icon addresses; createBadgedIcon joins it to the button's image name with a
     * slash.
     */
    public String imageBaseUrl = null;
    public final ImageLoaderHelper imageLoader;
    /**
     * Display options shared by every icon load of this item, built once in the constructor.
     */
    public final ImageCache imageOptions;

    /**
     * Drawable resource for the plain image button. It is also the target when a locked icon
     * loads, and the value given to the tint filter when no tint colour is configured.
     */
    public abstract int getIconResId();

    /**
     * Action that runs after the availability checks pass, or directly when the item has no
     * account or no menu button.
     */
    public abstract View.OnClickListener getDefaultClickListener();

    /**
     * Accessibility text used when the menu button has no accessibility label, and always used for
     * the plain image button.
     */
    public abstract CharSequence getContentDescription(Context context);

    /**
     * The Universal Image Loader options scale each bitmap to exactly the target view size
     * (EXACTLY) and respect EXIF orientation, so rotated photos show upright.
     */
    public SecondaryMenuItem() {
        imageLoader = ImageLoaderFactory.create(0);

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        optionsBuilder.considerExifParams(true);
        ImageCache options = new ImageCache();
        options.options = optionsBuilder.build();
        imageOptions = options;
    }

    /**
     * Without both an account and a menu button, the default listener is returned unwrapped.
     * Otherwise AvailabilityClickListener receives the button's action, error messages and
     * activity, plus the presentation-level audio and PDF results. It also gets three flags
     * computed here: whether the button's audio codes and visual codes match the conference
     * account's codes (false when there is no conference account), and whether the account's level
     * satisfies the button's (true when either level is missing).
     */
    public final View.OnClickListener createClickListener() {
        if (account != null) {
            SecondaryMenuButton thisButton = this.menuButton;
            if (thisButton != null) {
                return new AvailabilityClickListener(
                        String.valueOf(thisButton.getAction()),
                        thisButton.getAccessLevelErrorMessage(),
                        thisButton.getUnlockCodeErrMsg(),
                        isAudioUnlocked(),
                        isPdfUnlocked(),
                        conference != null &&
                        conference.getAccount() != null &&
                        AccessChecker.isUnlockCodeValid(
                                conference.getAccount()
                                        .getAccountUCodesMp3(),
                                thisButton.getAudioUnlockCodes()),
                        conference != null &&
                        conference.getAccount() != null &&
                        AccessChecker.isUnlockCodeValid(
                                conference.getAccount()
                                        .getAccountUCodesPDF(),
                                thisButton.getVisualUnlockCodes()),
                        thisButton.getAccessLevel() == null || account.getAccountAccessLevel() == null ||
                        AccessChecker.hasAccessLevel(
                                account.getAccountAccessLevel(),
                                thisButton.getAccessLevel()),
                        getDefaultClickListener(),
                        this.unlockState,
                        thisButton.getActivity());
            }
        }
        return getDefaultClickListener();
    }
    /**
     * The phone heading is used only when it is non-empty and the islarge resource is false; large
     * screens always get the regular heading. menuButton and activity must already be set, so this
     * runs only after createView's assignments.
     */
    public final String getLabelText() {
        if (StringUtils.isNotEmpty(
                menuButton.getPhoneHeading()) &&
            !this.activity.getResources().getBoolean(R.bool.islarge)) {
            return menuButton.getPhoneHeading();
        }
        else {
            return menuButton.getHeading();
        }
    }
    /**
     * Subclasses return true to load the icon from its address with a position-based tint,
     * bypassing the locked and colour-tint branches of createBadgedIcon.
     */
    public boolean isCustomIcon() {
        return false;
    }
    /**
     * A true result fades the button and withholds its touch listener. Cases "53" and "80" lock
     * when the presentation's PDF codes do not match the account's, when the item has no account,
     * or when both access levels exist and the account's level fails the button's. Case "54"
     * applies the same rules and also requires the presentation's audio codes. A missing access
     * level on either side never locks the button by itself.
     */
    public boolean isLocked() {
        // With no menu button there are no codes or access level to check, as in the default case.
        if(menuButton == null) {
            return conference == null || conference.getAccount() == null || account == null;
        }
        switch (String.valueOf(menuButton.getAction())) {
            case "53":
            case "80":
                if(!isPdfUnlocked()) {
                    return true;
                }
                else if(account == null) {
                    return true;
                }
                else {
                    if(account.getAccountAccessLevel() != null &&
                            menuButton.getAccessLevel() != null) {
                        return !AccessChecker.hasAccessLevel(
                                account.getAccountAccessLevel(),
                                menuButton.getAccessLevel());
                    }
                    else {
                        return false;
                    }
                }
            case "54":
                if(!isPdfUnlocked() || !isAudioUnlocked()) {
                    return true;
                } else {
                    if(account == null) {
                        return true;
                    }
                    else {
                        if(account.getAccountAccessLevel() != null &&
                                menuButton.getAccessLevel() != null) {
                            return !AccessChecker.hasAccessLevel(
                                    account.getAccountAccessLevel(),
                                    menuButton.getAccessLevel());
                        }
                        else {
                            return false;
                        }
                    }
                }
            default:
                // unlocked only when the audio codes, the visual codes and the access level all match
                if(conference != null && conference.getAccount() != null &&
                        AccessChecker.isUnlockCodeValid(
                                conference.getAccount().getAccountUCodesMp3(),
                                menuButton.getAudioUnlockCodes()))
                {
                    // Once the audio codes match, a failed match of the visual codes or a missing
                    // item account still locks the button.
                    if(!(conference != null && conference.getAccount() != null &&
                            AccessChecker.isUnlockCodeValid(
                                    conference.getAccount().getAccountUCodesPDF(),
                                    menuButton.getVisualUnlockCodes())) ||
                            this.account == null) {
                        return true;
                    }
                    if(menuButton.getAccessLevel() != null &&
                            account.getAccountAccessLevel() != null) {
                        return !AccessChecker.hasAccessLevel(
                                account.getAccountAccessLevel(),
                                menuButton.getAccessLevel());
                    }
                    return false;
                }
                return true;
        }
    }
    /**
     * Compares the conference account's PDF codes with the presentation's PDF unlock codes. With
     * no conference or conference account, it reports false. With both present but no
     * presentation, there is nothing to unlock, so it reports true.
     */
    public final boolean isPdfUnlocked() {
        if(conference != null &&
                conference.getAccount() != null) {
            if(this.presentation != null) {
                return AccessChecker.isUnlockCodeValid(
                        this.conference.getAccount()
                                .getAccountUCodesPDF(),
                        this.presentation.getPresentationData()
                                .getPdfUnlockCodes());
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as isPdfUnlocked, but using the MP3 codes and the presentation's audio unlock
     * codes.
     */
    public final boolean isAudioUnlocked() {
        if(conference != null &&
                conference.getAccount() != null) {
            if(this.presentation != null) {
                return AccessChecker.isUnlockCodeValid(
                        this.conference.getAccount()
                                .getAccountUCodesMp3(),
                        this.presentation.getPresentationData()
                                .getAudioUnlockCodes());
            }
            return true;
        }
        return false;
    }
    public int getPosition() {
        return position;
    }

    /**
     * Must run before anything that reads the item's fields, because isLocked, getLabelText and
     * the listeners all depend on them. Every ActionState field is copied first. Pairs follow
     * these assignments, not the names: badgeCount takes userName, sourceType takes userEmail, and
     * facebookUrl takes subject.
     */
    public final View createView(ActionState actionState) {
        this.booth = actionState.info;
        this.shareable = actionState.shareable;
        this.sessionInfo = actionState.account;
        this.conference = actionState.conference;
        this.exhibitorInfo = actionState.session;
        this.presentation = actionState.presentation;
        this.boothData = actionState.booth;
        this.posterData = actionState.poster;
        this.badgeCount = actionState.userName;
        this.sourceType = actionState.userEmail;
        this.navigator = actionState.action;
        this.account = actionState.accountDetails;
        this.imageBaseUrl = actionState.label;
        this.menuButton = actionState.menuButton;
        this.menuJson = actionState.menu;
        this.scheduleData = actionState.schedule;
        this.presenter = actionState.presenter;
        this.posterPresenterData = actionState.posterPresenter;
        this.facebookUrl = actionState.subject;
        this.linkUrl = actionState.body;
        this.subtitle = actionState.location;
        this.actionHandler = actionState.sponsor;
        this.linkData = actionState.ticket;
        this.position = actionState.rank;
        this.hidden = actionState.enabled;
        this.activity = actionState.activity;

        // With a menu button, a vertical column is built. The icon area has weight 2 and the label
        // weight 1 out of a sum of 3, so a height of 90 pixels inside the padding gives the icon
        // 60 and the label 30.
        if(this.menuButton != null) {
            // unlockState exists only when both conference and presentation are known; the check
            // at the end of the layout uses the same condition.
            if(this.conference != null &&
               this.presentation != null) {
                this.unlockState = new AvailabilityWindow(
                        this.conference,
                        this.presentation,
                        this.menuButton);
            }
            else {
                this.unlockState = null;
            }

            LinearLayout mainWrapper = new LinearLayout(activity);
            mainWrapper.setOrientation(LinearLayout.VERTICAL);
            mainWrapper.setWeightSum(3f);
            mainWrapper.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.getResources().getDimensionPixelSize(
                            R.dimen.json_secondary_menu_txt_width),
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1f));
            mainWrapper.setPadding(0, ViewUtils.dpToPx(5),
                    0, ViewUtils.dpToPx(5));

            TextView buttonLabel = new TextView(activity);
            buttonLabel.setLayoutParams(
                    new LinearLayout.LayoutParams(
                    activity.getResources().getDimensionPixelSize(
                            R.dimen.json_secondary_menu_txt_width),
                    0,
                    1f));
            LinearLayout.LayoutParams buttonLabelLp =
                    (LinearLayout.LayoutParams)buttonLabel.getLayoutParams();
            buttonLabelLp.gravity = Gravity.CENTER;
            // These margins are raw pixels, unlike the column's padding, which is converted from
            // dp.
            buttonLabelLp.setMargins(20,0,20,0);
            buttonLabel.setLayoutParams(buttonLabelLp);
            buttonLabel.setSingleLine(true);
            buttonLabel.setMaxLines(1);
            // The dimension is already resolved to pixels, which is why COMPLEX_UNIT_PX is used.
            buttonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimension(
                            R.dimen.secondary_menu_text_size));
            buttonLabel.setGravity(Gravity.CENTER);
            buttonLabel.setText(getLabelText());
            // Text colour precedence is the button's RGBA string, then the menu JSON's, then
            // white. menuJson must be set whenever the button has no colour of its own.
            if(StringUtils.isNotEmpty(
                    this.menuButton.getBtnTextColorRGBA())) {
                buttonLabel.setTextColor(
                        ColorParser.parseColor(
                                menuButton.getBtnTextColorRGBA()));
            }
            else if(StringUtils.isNotEmpty(
                    this.menuJson.getBtnTextColorRGBA())) {
                buttonLabel.setTextColor(
                        ColorParser.parseColor(
                                this.menuJson.getBtnTextColorRGBA()));
            }
            else {
                buttonLabel.setTextColor(
                        ContextCompat.getColor(activity,
                                R.color.white));
            }

            // A non-empty badge string places a RelativeLayout in the icon's weight-2 slot. The
            // icon is centred inside it and the count is pinned to the right edge.
            if(StringUtils.isNotEmpty(this.badgeCount)) {
                RelativeLayout badgedIconWrapper =
                        new RelativeLayout(activity);
                LinearLayout.LayoutParams wrapperParams =
                        new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0,
                        2f);
                wrapperParams.gravity = Gravity.CENTER_HORIZONTAL;
                badgedIconWrapper.setLayoutParams(wrapperParams);
                RelativeLayout.LayoutParams iconParams =
                        new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Passing these params makes createBadgedIcon use RelativeLayout sizing instead of
                // its own LinearLayout weight.
                ImageView buttonIcon = createBadgedIcon(activity,
                        iconParams);
                badgedIconWrapper.addView(buttonIcon);
                String badgeCount = this.badgeCount;

                TextView badgeCountLabel = new TextView(activity);
                RelativeLayout.LayoutParams badgeCountParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                badgeCountLabel.setMinimumWidth(
                        activity.getResources().getDimensionPixelSize(
                                R.dimen.secondary_menu_badge_tv_size));
                badgeCountLabel.setGravity(Gravity.CENTER);
                badgeCountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                badgeCountLabel.setLayoutParams(badgeCountParams);
                badgeCountLabel.setBackground(
                    ResourcesCompat.getDrawable(activity.getResources(),
                            R.drawable.circle_alert, null));
                badgeCountLabel.setTextColor(
                        ResourcesCompat.getColor(activity.getResources(),
                            R.color.white, null));
                badgeCountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimension(
                                R.dimen.secondary_menu_badge_text));

                // badgeCount must parse as a decimal integer, because parseInt throws
                // NumberFormatException for text such as "3+". A value of "0" hides the label with
                // GONE, while "12" shows 12.
                int totalCount = Integer.parseInt(badgeCount);

                if(totalCount == 0) {
                    badgeCountLabel.setVisibility(View.GONE);
                }
                else {
                    badgeCountLabel.setText(badgeCount);
                }

                RelativeLayout.LayoutParams labelParams =
                        (RelativeLayout.LayoutParams)badgeCountLabel
                                .getLayoutParams();
                // The fixed id given in createBadgedIcon lets the badge's right edge line up with
                // the icon rather than only with the wrapper.
                labelParams.addRule(RelativeLayout.ALIGN_RIGHT,
                        buttonIcon.getId());
                badgedIconWrapper.addView(badgeCountLabel);
                // Turning off clipping lets the badge draw outside its own bounds where it
                // overhangs the icon.
                badgedIconWrapper.setClipChildren(false);
                mainWrapper.addView(badgedIconWrapper);
            }
            else {
                mainWrapper.addView(
                        createBadgedIcon(activity, null));
            }

            mainWrapper.addView(buttonLabel);
            // The tracking wrapper wraps the same listener that createClickListener returns, so
            // access gating is identical with or without tracking.
            if(this.actionHandler != null) {
                mainWrapper.setOnClickListener(
                        new TrackingClickListener(
                                this.menuButton,
                                this.actionHandler,
                                createClickListener()));
            }
            else {
                mainWrapper.setOnClickListener(createClickListener());
            }

            // When a presentation exists, the button is active only if the availability window is
            // open now and isLocked is false; otherwise isLocked alone decides. Active buttons get
            // the touch listener. Inactive ones are drawn at half opacity but keep their click
            // listener.
            if(this.conference != null &&
               this.presentation != null) {
                if(this.unlockState.isAvailableNow() &&
                   !isLocked()) {
                    mainWrapper.setOnTouchListener(
                            new FullScreenTouchListener(3));
                }
                else {
                    mainWrapper.setAlpha(0.5f);
                }
            }
            else if(isLocked()) {
                mainWrapper.setAlpha(0.5f);
            }
            else {
                mainWrapper.setOnTouchListener(
                        new FullScreenTouchListener(3));
            }

            // The button's own accessibility label takes precedence over the subclass description.
            if(StringUtils.isNotEmpty(this.menuButton
                    .getAccessibilityLabel())) {
                mainWrapper.setContentDescription(
                        this.menuButton
                                .getAccessibilityLabel());
            }
            else {
                mainWrapper.setContentDescription(
                        this.getContentDescription(activity));
            }
            return mainWrapper;
        }
        else {
            // Without a menu button, a plain image button fills its slot and shows the subclass's
            // icon resource.
            ImageButton imageButton = new ImageButton(activity);
            imageButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1f));

                // Horizontal padding is 5 raw pixels, while vertical padding is 5 dp.
                imageButton.setPadding(5, ViewUtils.dpToPx(5), 5, ViewUtils.dpToPx(5));
                imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageButton.setAdjustViewBounds(true);
            imageButton.setClickable(true);
            imageButton.setBackground(
                    ResourcesCompat.getDrawable(activity.getResources(),
                            R.drawable.image_button_selection, null));

            imageButton.setOnClickListener(createClickListener());

            Drawable mDrawable =
                    ResourcesCompat.getDrawable(activity.getResources(),
                            getIconResId(), null);
            // mutate gives this button its own drawable state, so alpha 70 out of 255 (about 27
            // percent) fades only this copy, not other users of the same resource. A null resource
            // leaves the button without an image.
            if(isLocked()) {
                Drawable newDrawable = null;

                if(mDrawable != null) {
                    newDrawable = mDrawable.mutate();
                    newDrawable.setAlpha(70);
                }


                imageButton.setImageDrawable(newDrawable);
            }
            else {
                imageButton.setImageDrawable(mDrawable);
            }

            imageButton.setContentDescription(
                    this.getContentDescription(activity));
            return imageButton;
        }
    }
    /**
     * Builds the icon view for the column layout. It needs menuButton, so only createView's
     * menu-button branch reaches it. With null params it sizes itself as a direct child of the
     * column (weight 2, centred horizontally). The image always loads from imageBaseUrl, a slash
     * and the image name, so base "img" and name "map.png" give "img/map.png"; only the listener
     * passed to the loader changes.
     */
    public final ImageView createBadgedIcon(Activity activity,
                                       RelativeLayout.LayoutParams buttonIconParams) {
        final ImageView buttonIcon = new ImageView(activity);
        // The badge label aligns to this fixed id.
        buttonIcon.setId(R.id.badgedIconId);
        buttonIcon.setPadding(15, 0, 15, 5);
        buttonIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        buttonIcon.setAdjustViewBounds(true);
        if(buttonIconParams == null) {
            LinearLayout.LayoutParams singleParams =
            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    0,
                                    2f);
            singleParams.gravity = Gravity.CENTER_HORIZONTAL;
            buttonIcon.setLayoutParams(singleParams);
        }
        else {
            buttonIcon.setLayoutParams(buttonIconParams);
        }

        // A custom icon gets a ColorTintFilter built from the position, and a locked icon gets an
        // ActivityHolder targeting the icon resource. Otherwise the tint comes from the button's
        // RGBA string, then from the menu JSON's. If neither is set, the filter's colour is set to
        // the icon resource id.
        if(isCustomIcon()) {
            imageLoader.displayImageWithOptionsAndListener(
                    buttonIcon,
                    this.imageBaseUrl + "/" +
                            this.menuButton.getImageName(),
                    imageOptions,
                    new ColorTintFilter(
                            this.getPosition(),
                            7));
        }
        else {
            if(this.isLocked()) {
                String imageUrl = this.imageBaseUrl + "/" +
                        this.menuButton.getImageName();
                this.getPosition();
                Integer iconResId = this.getIconResId();
                ActivityHolder iconHolder = new ActivityHolder(29);
                iconHolder.target = iconResId;
                imageLoader.displayImageWithOptionsAndListener(
                        buttonIcon,
                        imageUrl,
                        imageOptions,
                        iconHolder);
            }
            else {
                if(StringUtils.isNotEmpty(
                        this.menuButton.getBtnImageTintColorRGBA())) {
                    imageLoader.displayImageWithOptionsAndListener(
                            buttonIcon,
                            this.imageBaseUrl + "/" +
                                    this.menuButton.getImageName(),
                            imageOptions,
                            new ColorTintFilter(
                                    ColorParser.parseColor(
                                            this.menuButton
                                                    .getBtnImageTintColorRGBA()),
                                    7));
                }
                else {
                    if(StringUtils.isNotEmpty(
                            menuJson
                                    .getBtnImageTintColorRGBA())) {
                        imageLoader.displayImageWithOptionsAndListener(
                                buttonIcon,
                                this.imageBaseUrl + "/" +
                                        this.menuButton.getImageName(),
                                imageOptions,
                                new ColorTintFilter(
                                        ColorParser.parseColor(
                                                this.menuJson
                                                        .getBtnImageTintColorRGBA()),
                                        7));
                    }
                    else {
                        String imageUrl = this.imageBaseUrl + "/" +
                                this.menuButton.getImageName();
                        ColorTintFilter iconFilter = new ColorTintFilter();
                        iconFilter.setColor(this.getIconResId());
                        imageLoader.displayImageWithOptionsAndListener(
                                buttonIcon,
                                imageUrl,
                                imageOptions,
                                iconFilter);
                    }
                }
            }
        }
        return buttonIcon;
    }
}
