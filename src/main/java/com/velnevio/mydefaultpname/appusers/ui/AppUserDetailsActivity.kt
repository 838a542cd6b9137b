/*
 * Shows one app user's profile screen for the current event. onCreate binds every view, loads the
 * user through AppUserDaoSource using the "appUserId" intent extra, and then fills in the name,
 * contact lines, two icon menus, social links, bio, ribbons and custom fields in a single pass.
 * The activity is also the ActionHandler passed to both menus. Menu taps therefore come back
 * through handle, which sends email, opens chat or saves the user as a phone contact. appUser and
 * configInfo are shared by every step and are dereferenced with !! throughout, so both must be set
 * before any of these paths runs.
 */
package com.velnevio.mydefaultpname.appusers.ui

import android.os.Bundle
import android.support.v4.media.session.g_2
import android.text.Html
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.appusers.AppUserProfile
import com.velnevio.mydefaultpname.appusers.AppUserShareable
import com.velnevio.mydefaultpname.badges.BadgeLinksBuilder
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.config.BoostSettings
import com.velnevio.mydefaultpname.presentations.PresentationFilter

import app.chat.callbacks.ActionConsumer
import app.contact.Contact
import app.images.ImageLoadListener
import app.util3.ColorParser
import app.menu3.ActionState
import app.navigation.AppNavigator
import app.pool.ExecutorHolder
import app.schedule.ActionHandler
import app.schedule.SecondaryMenuParams
import app.ui.style.ViewUtils
import app.webview2.FileNames

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.launch

import location.LocationFormatter
import tasks.ContactSaveTask
import views.ChannelUtils

import java.util.ArrayList

/**
 * Every view and data field is a nullable var that stays null until onCreate assigns it. Calling
 * addLabelView, addValueViews, setupUserRibbons or handle before onCreate therefore fails on the
 * first !!.
 */
class AppUserDetailsActivity : BaseActivity(), ActionHandler {

    /**
     * Set once in onCreate from the repository lookup. The success branch of the save-to-contacts
     * handler later changes addedToContacts on it and writes it back.
     */
    var appUser: AppUser? = null
    var appUserRepository: AppUserDaoSource? = null
    /**
     * Taken from the event JSON in onCreate. Its boostAppUserRoles list decides whether the
     * tertiary menu is built, and it is also passed to both BoostRoleChecker instances.
     */
    var boostSettings: BoostSettings? = null

    var appUserPic: ImageView? = null
    var nameText: TextView? = null
    var positionText: TextView? = null
    var orgText: TextView? = null
    var cityStateText: TextView? = null
    var countryText: TextView? = null
    var cellPhoneText: TextView? = null
    var officePhoneText: TextView? = null
    var emailText: TextView? = null
    var secondaryMenuIcons: LinearLayout? = null
    var secondaryMenuBackground: ImageView? = null
    var secondaryMenu: RelativeLayout? = null
    var customFieldsLayout: LinearLayout? = null
    var socialGrid: TableLayout? = null
    var bioWebView: WebView? = null
    var tertiaryMenu: RelativeLayout? = null
    var tertiaryMenuBackground: ImageView? = null
    var tertiaryMenuIcons: LinearLayout? = null
    /**
     * Filled in onCreate before setupUserRibbons runs, and only read there. When the user has no
     * ribbon string it stays an empty list, so no ribbon can match.
     */
    var ribbonIds: List<String> = ArrayList()
    var ribbonLayout: LinearLayout? = null

    override fun title(): String? = ""

    /**
     * Needs loadConference() to return a conference, because both lines dereference it with !!.
     * The builder receives the app info, a DatabaseHelper, the shared imageLoaderHelper and the
     * analytics tracker, and the object it builds for "People" is stored in imageViewBinder.
     */
    override fun setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(15, loadConference()!!)

        val factory = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
            loadAppInfo(),
            app.menu.DatabaseHelper(this, 24),
            imageLoaderHelper,
            loadAnalyticsTracker()
        )
        imageViewBinder = factory.build("People")
    }

    // Values of a custom field are separated by "@@@"; each one gets its own line
    fun addValueViews(values: String) {
        // Kotlin's split keeps empty pieces. "Vegan@@@No nuts" gives two lines, while "Vegan@@@"
        // gives "Vegan" and an empty line, and that empty line receives the last-item padding.
        val individualValues = values.split(Regex("@@@")).toTypedArray()
        individualValues.forEachIndexed { index, value ->
            val valueLabel = TextView(this)
            valueLabel.setTextColor(resources.getColor(com.velnevio.avacme.R.color.white))
            valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.velnevio.avacme.R.dimen.standard_text))
            // Each value is parsed as HTML, so tags such as <i> are rendered and entities such as
            // &amp; are decoded instead of being shown literally.
            valueLabel.text = Html.fromHtml(value)

            // spacer is read in pixels. If it were 8, every line would get 24 left and 16 top
            // padding, and only the final line would add 32 bottom padding to separate the field
            // from the next label.
            val spacer = resources.getDimensionPixelSize(com.velnevio.avacme.R.dimen.spacer)
            if (index == individualValues.size - 1) {
                valueLabel.setPadding(spacer * 3, spacer * 2, 0, spacer * 4)
            } else {
                valueLabel.setPadding(spacer * 3, spacer * 2, 0, 0)
            }
            customFieldsLayout!!.addView(valueLabel)
        }
    }

    /**
     * Called just before addValueViews for the same field, so the bold label always sits directly
     * above its values in customFieldsLayout. "Dietary" becomes "<b>Dietary:</b>". The label is
     * placed into the markup as it is, so any HTML inside it is interpreted too.
     */
    fun addLabelView(label: String) {
        val labelTextView = TextView(this)
        labelTextView.setTextColor(resources.getColor(com.velnevio.avacme.R.color.white))
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.velnevio.avacme.R.dimen.standard_text))
        labelTextView.text = Html.fromHtml("<b>${label}:</b>")
        customFieldsLayout!!.addView(labelTextView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated first, because every findViewById below searches this
        // content view.
        setContentView(com.velnevio.avacme.R.layout.app_user_view)

        // Initialize UI Views using findViewById
        appUserPic = findViewById(com.velnevio.avacme.R.id.app_user_pic)
        nameText = findViewById(com.velnevio.avacme.R.id.name_txt)
        positionText = findViewById(com.velnevio.avacme.R.id.position_txt)
        orgText = findViewById(com.velnevio.avacme.R.id.org_txt)
        cityStateText = findViewById(com.velnevio.avacme.R.id.city_state_txt)
        countryText = findViewById(com.velnevio.avacme.R.id.country_txt)
        cellPhoneText = findViewById(com.velnevio.avacme.R.id.cell_phone_txt)
        officePhoneText = findViewById(com.velnevio.avacme.R.id.office_phone_txt)
        emailText = findViewById(com.velnevio.avacme.R.id.email_txt)
        secondaryMenuIcons = findViewById(com.velnevio.avacme.R.id.secondary_menu_icons)
        secondaryMenuBackground = findViewById(com.velnevio.avacme.R.id.secondary_menu_background_iv)
        secondaryMenu = findViewById(com.velnevio.avacme.R.id.secondary_menu)
        customFieldsLayout = findViewById(com.velnevio.avacme.R.id.custom_fields_ll)
        socialGrid = findViewById(com.velnevio.avacme.R.id.social_grid)
        bioWebView = findViewById(com.velnevio.avacme.R.id.bio_wv)
        tertiaryMenu = findViewById(com.velnevio.avacme.R.id.tertiary_menu)
        tertiaryMenuBackground = findViewById(com.velnevio.avacme.R.id.tertiary_menu_background_iv)
        tertiaryMenuIcons = findViewById(com.velnevio.avacme.R.id.tertiary_menu_icons)
        ribbonLayout = findViewById(com.velnevio.avacme.R.id.ribbon_layout)

        // Uses the application context, so the repository does not hold a reference to this
        // activity.
        appUserRepository = AppUserDaoSource(applicationContext)
        // configInfo must already be loaded at this point, since it is dereferenced with !! here
        // and in almost every section below.
        boostSettings = configInfo!!.eventJson.boostSettings
        configInfo?.ribbonData

        // Fetch App User
        val appUserIdFromIntent = intent.getStringExtra("appUserId")
        val presentationFilter = PresentationFilter()
        // The repository query is keyed on the account ID from the intent together with the
        // current conference's event ID.
        presentationFilter.putParam("accountID", appUserIdFromIntent)
        presentationFilter.putParam("appEventID", loadConference()!!.eventId)
        // The as AppUser? cast lets a null result through, but a null user fails at the first
        // appUser!! below, where the ribbon string is read.
        appUser = appUserRepository!!.i(presentationFilter) as AppUser?

        // Load Image or set visibility
        if (d_2.y(appUser?.photo) && ("2" == configInfo!!.appUserImageFlag || "1" == configInfo!!.appUserImageFlag)) {
            // The options cache the image both on disk and in memory and honour EXIF orientation,
            // so a rotated camera photo displays upright.
            val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            optionsBuilder.cacheOnDisk(true)
            optionsBuilder.considerExifParams(true)
            optionsBuilder.cacheInMemory(true)
            val options = optionsBuilder.build()

            imageLoaderHelper!!.imageLoader.displayImage(
                appUser?.photo,
                appUserPic,
                options,
                ImageLoadListener()
            )
        } else {
            // GONE removes the picture from layout entirely, so the text rows move up into its
            // space.
            appUserPic!!.visibility = View.GONE
        }

        // Process Ribbon IDs
        ribbonIds = if (appUser!!.ribbonIDs != null) {
            // Ribbon IDs arrive as a comma-separated string, so "3,12" becomes ["3", "12"]. Each
            // entry is later compared as an integer, so entries that are not plain integers
            // without spaces match no ribbon.
            appUser!!.ribbonIDs.split(",").toMutableList()
        } else {
            ArrayList()
        }

        // Set Texts
        val fullName = "${appUser?.firstName} ${appUser?.lastName}"
        nameText!!.text = g_2.m(fullName, appUser?.pronouns, nameText!!.textSize)
        val position = appUser?.position
        // Each bindText call gets the raw field, a string built from it and View.GONE. The
        // location rows pass the value unchanged as the string, while the phone rows below pass a
        // prefixed form such as "Cell Phone: " followed by the number.
        ChannelUtils.bindText(positionText, position, position, View.GONE)
        val organization = appUser?.organization
        ChannelUtils.bindText(orgText, organization, organization, View.GONE)
        val location = LocationFormatter.formatLocation(appUser?.city, appUser?.state)
        ChannelUtils.bindText(cityStateText, location, location, View.GONE)
        // The comparison is exact and case-sensitive. Only the literal "United States" hides the
        // country, while "USA" or "united states" still goes through bindText.
        if (appUser?.country == "United States") {
            countryText!!.visibility = View.GONE
        } else {
            val country = appUser?.country
            ChannelUtils.bindText(countryText, country, country, View.GONE)
        }
        ChannelUtils.bindText(
            cellPhoneText,
            appUser?.cellPhone,
            "Cell Phone: ${appUser?.cellPhone}",
            View.GONE
        )
        ChannelUtils.bindText(
            officePhoneText,
            appUser?.officePhone,
            "Office Phone: ${appUser?.officePhone}",
            View.GONE
        )

        // Hide phones/email if configured
        if (configInfo!!.hideAppUserPhone()) {
            cellPhoneText!!.visibility = View.GONE
            officePhoneText!!.visibility = View.GONE
        }
        // Both conditions must hold for the email to show: the config must not hide email, and the
        // viewer's account role must not be "7". Otherwise the row is removed.
        if (!configInfo!!.hideAppUserEmail() && "7" != EventScribeApplication.getAccountDetails().role) {
            emailText!!.text = appUser?.email
        } else {
            emailText!!.visibility = View.GONE
        }

        // Secondary Menu Setup
        if (d_2.y(configInfo!!.appUserJson)) {
            configInfo!!.appUserJson
            ExecutorHolder.start()

            // The secondary and tertiary menus build their item lists the same way with two
            // differences. This one passes false as the second argument and passes the
            // phone-hiding flag; the tertiary menu passes true and never hides phones.
            val menuItemsBuilder =
                ImageLoadListener(BoostRoleChecker(EventScribeApplication.getAccountDetails().role, boostSettings), 9)

            val actionState = ActionState(this).apply {
                conference = this@AppUserDetailsActivity.loadConference()!!
                // Setting action to this activity is what routes the menu's icon actions to
                // handle(identifier) below.
                action = this@AppUserDetailsActivity
                accountDetails = EventScribeApplication.getAccountDetails()
                // Only the secondary menu's state is given the user's LinkedIn value as its
                // location; the tertiary state leaves it unset.
                this.location = appUser?.linkedIn
                shareable = AppUserShareable(appUser, configInfo!!.eventName)
                ticket = menuItemsBuilder.buildMenuItems(
                    appUser,
                    false,
                    configInfo!!.hideAppUserEmail(),
                    configInfo!!.hideAppUserPhone()
                )
            }

            val menuParams = SecondaryMenuParams().apply {
                activity = this@AppUserDetailsActivity
                imageCache = imageLoaderHelper
                conference = this@AppUserDetailsActivity.loadConference()!!
                title = configInfo!!.appUserJson
                imageView = secondaryMenuBackground
                headerLayout = secondaryMenu
                buttonContainer = secondaryMenuIcons
                menuData = actionState
                useCustomBar = true
            }
            // buildMenu must run before populateMenu, because populateMenu is called on the object
            // that buildMenu returns. The icons are placed into secondaryMenuIcons over
            // secondaryMenuBackground.
            menuParams.buildMenu().populateMenu()
        }

        // Tertiary Menu Setup, only for roles allowed by the boost settings
        val menuConfigInfo = configInfo
        val role = EventScribeApplication.getAccountDetails().role
        // When the viewer's role is not in boostAppUserRoles, the JSON is an empty string and that
        // string goes through the same d_2.y check below.
        val meetingPlannerMenuJson = if (boostSettings!!.boostAppUserRoles.contains(role)) {
            menuConfigInfo!!.meetingPlannerAppUserSecondaryMenuJson
        } else {
            ""
        }
        if (d_2.y(meetingPlannerMenuJson)) {
            val menuItemsBuilder =
                ImageLoadListener(BoostRoleChecker(EventScribeApplication.getAccountDetails().role, boostSettings), 9)

            val actionState = ActionState(this).apply {
                conference = this@AppUserDetailsActivity.loadConference()!!
                action = this@AppUserDetailsActivity
                accountDetails = EventScribeApplication.getAccountDetails()
                shareable = AppUserShareable(appUser, configInfo!!.eventName)
                ticket = menuItemsBuilder.buildMenuItems(
                    appUser,
                    true,
                    configInfo!!.hideAppUserEmail(),
                    false
                )
            }

            val menuParams = SecondaryMenuParams().apply {
                activity = this@AppUserDetailsActivity
                imageCache = imageLoaderHelper
                conference = this@AppUserDetailsActivity.loadConference()!!
                title = meetingPlannerMenuJson
                imageView = tertiaryMenuBackground
                headerLayout = tertiaryMenu
                buttonContainer = tertiaryMenuIcons
                menuData = actionState
                useCustomBar = true
                // visible is set only for this menu; the secondary menu's params leave it at its
                // default.
                visible = true
            }
            menuParams.buildMenu().populateMenu()
        } else {
            // When no tertiary menu is built, its container stays in the layout with a height of 0
            // instead of being set GONE.
            ViewUtils.setHeight(0, tertiaryMenu)
        }

        // Social Links
        if (appUser?.facebook!!.isEmpty() && appUser?.twitter!!.isEmpty() &&
            appUser?.blog!!.isEmpty() && appUser?.website!!.isEmpty() &&
            appUser?.linkedIn!!.isEmpty()
        ) {
            // The grid is hidden only when all five of Facebook, Twitter, blog, website and
            // LinkedIn are empty. A single non-empty link keeps it visible.
            socialGrid!!.visibility = View.GONE
        } else {
            // Google Plus, YouTube, Instagram, Pinterest and the secondary website are set to
            // null, so the grid can only hold the five links checked above.
            val badgeLinksBuilder =
                BadgeLinksBuilder().apply {
                    this.hostActivity = this@AppUserDetailsActivity
                    this.linkedInUrl = appUser!!.linkedIn
                    this.twitterUrl = appUser!!.twitter
                    this.facebookUrl = appUser!!.facebook
                    this.googlePlusUrl = null
                    this.websiteUrl = appUser!!.website
                    this.youtubeUrl = null
                    this.blogUrl = appUser!!.blog
                    this.instagramUrl = null
                    this.pinterestUrl = null
                    this.secondaryWebsiteUrl = null
                }
            badgeLinksBuilder.populateLinks(socialGrid, 4)
        }

        // Bio WebView
        if (d_2.y(appUser?.bio)) {
            // The bio text size is 24 when either the islarge or the isxl resource flag is true,
            // and 14 otherwise. The value is passed on to loadBio.
            val textSize = if (resources.getBoolean(com.velnevio.avacme.R.bool.islarge) ||
                resources.getBoolean(com.velnevio.avacme.R.bool.isxl)
            ) 24 else 14

            if (appUser!!.bio.isEmpty()) {
                bioWebView!!.visibility = View.GONE
            } else {
                FileNames.loadBio(bioWebView, appUser!!.bio, textSize)
            }
        }

        // setupUserRibbons runs after ribbonIds has been parsed above. It must come after that
        // step, because it matches against ribbonIds and not against the raw string.
        try {
            setupUserRibbons()
        } catch (e: Exception) {
            ExecutorHolder.shutdown()
        }

        // Custom Fields
        val eventJson = configInfo!!.eventJson
        // Custom fields are drawn in the order of the event's profiles list, not in numeric order,
        // and only profiles named "custom1" to "custom10" are matched. A matched field appears
        // only when the user's value for it is non-empty.
        if (eventJson != null && eventJson.appUserJson != null && eventJson.appUserJson.profiles != null) {
            for (i in 0 until eventJson.appUserJson.profiles.size) {
                val profile = eventJson.appUserJson.profiles[i] as AppUserProfile?
                if (profile != null && d_2.y(profile.name)) {
                    // For example, a profile named "custom3" with the label "Dietary", and a user
                    // whose custom3 is "Vegan@@@No nuts", produce a bold "Dietary:" line followed
                    // by "Vegan" and "No nuts".
                    when (profile.name) {
                        "custom1" -> {
                            if (appUser!!.custom1.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(appUser?.custom1!!)
                            }
                        }

                        "custom2" -> {
                            if (appUser!!.custom2.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(appUser?.custom2!!)
                            }
                        }

                        "custom3" -> {
                            if (appUser!!.custom3.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(appUser!!.custom3)
                            }
                        }

                        "custom4" -> {
                            if (appUser!!.custom4.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(appUser!!.custom4)
                            }
                        }

                        "custom5" -> {
                            if (appUser!!.custom5.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(appUser!!.custom5)
                            }
                        }

                        "custom6" -> {
                            if (appUser!!.custom6.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(
                                    appUser!!.custom6
                                )
                            }
                        }

                        "custom7" -> {
                            if (appUser!!.custom7.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(
                                    appUser!!.custom7
                                )
                            }
                        }

                        "custom8" -> {
                            if (appUser!!.custom8.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(
                                    appUser!!.custom8
                                )
                            }
                        }

                        "custom9" -> {
                            if (appUser!!.custom9.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(
                                    appUser!!.custom9
                                )
                            }
                        }

                        "custom10" -> {
                            if (appUser!!.custom10.isNotEmpty()) {
                                addLabelView(profile.label)
                                addValueViews(
                                    appUser!!.custom10
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Adds an image for every primary, secondary and tertiary ribbon the user holds
    private fun setupUserRibbons() {
        // lifecycleScope launches on Dispatchers.Main.immediate, and this block has no suspension
        // point. Called from onCreate on the main thread, the body therefore runs to completion
        // before launch returns, and ribbon views are added to the view hierarchy directly.
        lifecycleScope.launch {
            // Each tier is sorted with its own comparator before matching. Images appear in that
            // sorted order, with all primary tiers first, then secondary, then tertiary, and never
            // in the order of the user's ID string.
            val primaryRibbons = configInfo!!.ribbonData.funRibbons.sortedWith(app.booth.list.RecordComparator(25))
            // The string "0" counts as "no ribbons" and leads to setZeroSize further down. "0,5"
            // is not equal to "0", so it still passes and is matched entry by entry.
            if (appUser!!.ribbonIDs != null && appUser!!.ribbonIDs != "0") {
                for (ribbon in primaryRibbons) {
                    val ribbonId = ribbon.id
                    val imageUrl = ribbon.imageUrl
                    for (userRibbonId in ribbonIds) {
                        // One image is added for each matching entry, so an ID listed twice in the
                        // user's string produces two images. A non-numeric entry matches no
                        // ribbon and is skipped.
                        if (userRibbonId.toIntOrNull() == ribbonId) {
                            // Inflating with the parent and attachToRoot set to false gives the
                            // ImageView layout params that suit ribbonLayout. The view is then
                            // added explicitly below, once its image and padding are set.
                            val ribbonImageView = layoutInflater.inflate(
                                com.velnevio.avacme.R.layout.app_user_ribbon,
                                ribbonLayout,
                                false
                            ) as ImageView
                            Glide.with(this@AppUserDetailsActivity).load(imageUrl).into(ribbonImageView)
                            // setPadding takes raw pixels, so this 30 px gap below each ribbon
                            // looks smaller on denser screens.
                            ribbonImageView.setPadding(0, 0, 0, 30)
                            ribbonLayout!!.addView(ribbonImageView)
                        }
                    }
                }

                val secondaryRibbons = configInfo!!.ribbonData.professionalRibbons.sortedWith(app.booth.list.RecordComparator(26))
                // The secondary and exclusive tiers are processed only when d_2.y accepts the
                // ribbon string and that string is not "0". If this check fails, the whole ribbon
                // layout is set GONE below.
                if (d_2.y(appUser!!.ribbonIDs) && appUser!!.ribbonIDs != "0") {
                    for (ribbon in secondaryRibbons) {
                        val ribbonId = ribbon.id
                        val imageUrl = ribbon.imageUrl
                        for (userRibbonId in ribbonIds) {
                            if (userRibbonId.toIntOrNull() == ribbonId) {
                                val ribbonImageView = layoutInflater.inflate(
                                    com.velnevio.avacme.R.layout.app_user_ribbon,
                                    ribbonLayout,
                                    false
                                ) as ImageView
                                Glide.with(this@AppUserDetailsActivity).load(imageUrl).into(ribbonImageView)
                                ribbonImageView.setPadding(0, 0, 0, 30)
                                ribbonLayout!!.addView(ribbonImageView)
                            }
                        }
                    }

                    val tertiaryRibbons = configInfo!!.ribbonData.exclusiveRibbons.sortedWith(app.booth.list.RecordComparator(27))
                    if (appUser!!.ribbonIDs != null) {
                        for (ribbon in tertiaryRibbons) {
                            val ribbonId = ribbon.id
                            val imageUrl = ribbon.imageUrl
                            for (userRibbonId in ribbonIds) {
                                if (userRibbonId.toIntOrNull() == ribbonId) {
                                    val ribbonImageView = layoutInflater.inflate(
                                        com.velnevio.avacme.R.layout.app_user_ribbon,
                                        ribbonLayout,
                                        false
                                    ) as ImageView
                                    Glide.with(this@AppUserDetailsActivity).load(imageUrl).into(ribbonImageView)
                                    ribbonImageView.setPadding(0, 0, 0, 30)
                                    ribbonLayout!!.addView(ribbonImageView)
                                }
                            }
                        }
                    }

                    // Hides the layout when nothing matched. For example, with ribbonIDs "99" and
                    // no ribbon of id 99 in any tier, no image is added and childCount stays 0.
                    if (ribbonLayout?.childCount!! <= 0) {
                        ribbonLayout?.visibility = View.GONE
                    }
                    // Returning here skips the unconditional GONE below, which applies only when
                    // the secondary check fails.
                    return@launch
                }
                ribbonLayout?.visibility = View.GONE
            } else {
                // A null or "0" ribbon string shrinks the layout to zero size instead of setting
                // it GONE.
                ViewUtils.setZeroSize(ribbonLayout)
            }
        }
    }

    /**
     * Only the share item is handled here. It opens the same AppUserShareable, built from the user
     * and the event name, that the menus use, and every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == com.velnevio.avacme.R.id.share) {
            AppNavigator.openShareable(this, AppUserShareable(appUser, configInfo!!.eventName))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Identifiers are string codes that come from the menu items. Only "36", "19" and "39" do
     * anything, and any other value falls through the when statement silently.
     */
    override fun handle(identifier: String) {
        when (identifier) {
            "36" /* EMAIL */ -> {
                // The config check comes before the address check, so a hidden-email setting
                // always shows "not available", even for a user who has an address.
                if (configInfo!!.hideAppUserEmail()) {
                    Toast.makeText(this, "This feature is not available.", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                if (!d_2.y(appUser!!.email)) {
                    Toast.makeText(
                        this,
                        "Cannot send e-mail to user with no address",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                ColorParser.sendPlainTextEmail(this, "", "", arrayOf(appUser!!.email))
            }

            "19" /* CHAT */ -> {
                // BatchSaveTask runs on the IO scheduler. Its result is delivered on the main
                // thread to ActionConsumer, and handle returns without waiting for it.
                if (ChatHelper.isChatEnabled(loadConference()!!)) {
                    Single
                        .fromCallable(BatchSaveTask(this, 0) as java.util.concurrent.Callable<Any>)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ActionConsumer(this, 1))
                    return
                }
                // Reached only when chat is disabled for the conference. The alert has no title
                // and uses the message supplied by ChatHelper.
                showAlert(null, ChatHelper.getChatUnavailableMessage(this, loadConference()!!))
            }

            "39" /* SAVE_TO_CONTACTS */ -> {
                // The success path below sets addedToContacts to "1" and saves the user, and that
                // field is what this check reads on later taps.
                if (d_2.x(appUser!!.addedToContacts)) {
                    Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT)
                        .show()
                    return
                }

                val user = appUser!!
                val currentConfigInfo = configInfo!!

                // The contact copies only what the config allows. When phones are hidden, both
                // numbers become "". When email is hidden, email becomes "". Image flag "0" drops
                // the photo, and pronouns are added only when isPronounShown is true.
                val cellPhone = if (currentConfigInfo.hideAppUserPhone()) "" else user.cellPhone
                val officePhone = if (currentConfigInfo.hideAppUserPhone()) "" else user.officePhone
                val email = if (currentConfigInfo.hideAppUserEmail()) "" else user.email
                val photo = if ("0" == currentConfigInfo.appUserImageFlag) "" else user.photo
                val pronouns = if (currentConfigInfo.isPronounShown) user.pronouns else ""

                // The name uses the same "first last" format as the header on screen. City and
                // state are taken from cityState rather than from the location formatter used
                // above.
                val c = Contact(
                    "${user.firstName} ${user.lastName}",
                    cellPhone,
                    officePhone,
                    photo!!,
                    email,
                    user.cityState,
                    user.organization,
                    user.position,
                    pronouns
                )

                // Only exceptions thrown while starting the task are caught. "Contact Added" is
                // shown once the task reports the contact written.
                try {
                    // The object built from the contact is set as the task's callback, and the
                    // photo URL is passed to the task separately.
                    val contactsUtil = io.getstream.chat.android.ui.utils.f_2(c, 10)

                    val contactsQuery = ContactSaveTask()
                    contactsQuery.callback = contactsUtil
                    contactsQuery.photoUrl = photo
                    // This runs when the task finishes. A failure only shows a toast and leaves
                    // addedToContacts unchanged. A success updates the in-memory user first and
                    // then hands it to the repository's z call.
                    contactsQuery.onDone = done@{ saved ->
                        if (!saved) {
                            Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                            return@done
                        }
                        Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()
                        appUser!!.addedToContacts = "1"
                        appUserRepository!!.z(appUser!!)
                    }
                    // The handler returns right after starting the task, so the contact's outcome
                    // is reported only through onDone.
                    contactsQuery.execute()
                } catch (ex: Exception) {
                    Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                    return
                }
            }
        }
    }
}
