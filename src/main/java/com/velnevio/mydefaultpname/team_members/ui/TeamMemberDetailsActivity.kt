/*
 * Shows one team member's profile for the current event. onCreate looks up the row by event ID and
 * the "teamMemberId" intent extra, then fills the photo, name, position, organization, HTML bio,
 * phones, email, Twitter handle and social link grid. Which contact details appear depends on the
 * signed-in account's role and the event's boost settings. The same member data is copied into a
 * PersonProfile that, with an ActionState, feeds a role-gated tertiary menu. Menu actions arrive
 * at handle, where action "39" saves the member as a device contact and records this in the stored
 * row.
 */
package com.velnevio.mydefaultpname.team_members.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountHelper
import com.velnevio.mydefaultpname.badges.BadgeLinksBuilder
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.BoostSettings
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.nostra13.universalimageloader.core.DisplayImageOptions
import services.SyncedDataSource
import app.menu3.ActionState
import app.menu3.TextUtil
import app.contact.Contact
import app.sync.SyncDataStore
import app.webview2.FileNames
import views.ChannelUtils
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import io.getstream.chat.android.ui.utils.f_2
import java.util.Locale
import app.schedule.ActionHandler
import app.schedule.SecondaryMenuParams
import app.person.PersonProfile
import app.menu.DatabaseHelper
import app.sync2.BoothSyncer
import tasks.ContactSaveTask
import app.ui.style.ViewUtils

open class TeamMemberDetailsActivity : BaseActivity(), ActionHandler {

    @BindView(R.id.team_member_pic)
    lateinit var teamMemberPic: ImageView
    @BindView(R.id.name_txt)
    lateinit var name: TextView
    @BindView(R.id.position_txt)
    lateinit var position: TextView
    @BindView(R.id.org_txt)
    lateinit var organization: TextView
    @BindView(R.id.bio_wv)
    lateinit var biography: WebView
    @BindView(R.id.cell_phone_txt)
    lateinit var cellPhone: TextView
    @BindView(R.id.office_phone_txt)
    lateinit var officePhone: TextView
    @BindView(R.id.twitter_handle_txt)
    lateinit var twitterHandle: TextView
    @BindView(R.id.email_txt)
    lateinit var email: TextView
    @BindView(R.id.social_grid)
    lateinit var socialGrid: TableLayout
    @BindView(R.id.tertiary_menu)
    @JvmField
    var tertiaryMenuLayout: RelativeLayout? = null
    @BindView(R.id.tertiary_menu_icons)
    @JvmField
    var tertiaryMenuIconLayout: LinearLayout? = null


    /**
     * Loaded once in onCreate and read again by handle, so handle depends on onCreate having
     * finished.
     */
    @JvmField
    var teamMember: TeamMember? = null
    /**
     * Taken from the event JSON in onCreate. Its phone-role list gates both the visible phone rows
     * and the contact fields handed to the menu.
     */
    @JvmField
    var boostSettings: BoostSettings? = null
    /**
     * Built in onCreate with the value 17. It serves the lookup, the menu's data source and the
     * save of the contacts flag in handle.
     */
    @JvmField
    var teamMemberRepository: DatabaseHelper? = null
    @BindView(R.id.tertiary_menu_background_iv)
    lateinit var tertiaryMenuBackground: ImageView

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.team_member_view)

        teamMemberRepository = DatabaseHelper(applicationContext, 17)

        val teamData = PresentationFilter()
        // The lookup filter combines the current event's ID with the "teamMemberId" intent extra.
        // loadConference must return non-null here, or the !! throws.
        teamData.putParam("appEventID", loadConference()!!.eventId)
        teamData.putParam("teamMemberID", intent.getStringExtra("teamMemberId"))

        // The matching row must exist: a null or non-TeamMember result makes this cast throw,
        // which ends onCreate.
        teamMember = teamMemberRepository!!.findFirst(teamData) as TeamMember
        //img
        if (d_2.y(teamMember!!.photo)) {
            // The photo loads with EXIF orientation honoured, is cached on disk and has no
            // listener. When the d_2.y check on the photo fails, the image view is set to GONE.
            val builder = DisplayImageOptions.Builder()
            builder.considerExifParams(true)
            builder.cacheOnDisk(true)

            val optionsWithProgress = builder.build()
            imageLoaderHelper!!.imageLoader.displayImage(teamMember!!.photo, ImageViewAware(teamMemberPic), optionsWithProgress, null)
        } else {
            teamMemberPic.visibility = View.GONE
        }

        //Name
        val sb = StringBuilder()
        // Parts are joined with spaces and the middle name gets a trailing period, so Ann, B, Lee
        // and MD give "Ann B. Lee MD". A part failing its d_2.y check is skipped. If only the
        // first name is skipped, the text starts with a space.
        if (d_2.y(teamMember!!.firstName)) {
            sb.append(teamMember!!.firstName)
        }
        if (d_2.y(teamMember!!.middleName)) {
            sb.append(' ')
            sb.append(teamMember!!.middleName)
            sb.append('.')
        }
        if (d_2.y(teamMember!!.lastName)) {
            sb.append(' ')
            sb.append(teamMember!!.lastName)
        }
        if (d_2.y(teamMember!!.credentials)) {
            sb.append(' ')
            sb.append(teamMember!!.credentials)
        }
        name.text = sb.toString()


        //set Position and org
        ChannelUtils.setTextOrHide(position, teamMember!!.position, teamMember!!.position, 8)
        organization.text = teamMember!!.organization

        //Bio
        val isLarge = resources.getBoolean(R.bool.islarge) || resources.getBoolean(R.bool.isxl)
        // The larger loadHtml argument, 24 rather than 12, is used when either the large or the
        // extra-large boolean resource is true.
        if (isLarge) {
            FileNames.loadHtml(biography, teamMember!!.bio, 24)
        } else {
            FileNames.loadHtml(biography, teamMember!!.bio, 12)
        }


        val role = EventScribeApplication.getAccountDetails().role
        configInfo = EventScribeApplication.getConfigInfo()
        boostSettings = configInfo!!.eventJson.boostSettings

        //------------------------------------------------------------
        //Telephone Numbers and Email
        //------------------------------------------------------------
        val boostTeamPhones = boostSettings!!.boostTeamMemberPhoneRoles.contains(role)
        // Phone rows show only for roles in boostTeamMemberPhoneRoles; for other roles they are
        // set to zero height. For an allowed role with no number, the text view keeps what the
        // layout gave it.
        if (boostTeamPhones) {

            if (d_2.y(teamMember!!.cellPhone)) {
                cellPhone.text = String.format(getString(R.string.cell_phone_with_arg), teamMember!!.cellPhone)
            }
        } else {
            ViewUtils.setHeight(0, cellPhone)
        }

        // Email is collapsed only for role "7". Every other role sees it, whatever the phone rule
        // decides.
        if ("7" == role) {
            ViewUtils.setHeight(0, email)
        } else {
            email.text = teamMember!!.email
        }

        if (boostTeamPhones) {

            if (d_2.y(teamMember!!.officePhone)) {
                officePhone.text = String.format(getString(R.string.office_phone_with_arg), teamMember!!.officePhone)
            }

        } else {
            ViewUtils.setHeight(0, officePhone)
        }

        //------------------------------------------------------------
        //Twitter
        //------------------------------------------------------------
        if (d_2.y(teamMember!!.twitter)) {
            twitterHandle.text = String.format(getString(R.string.twitter_handle_with_arg), teamMember!!.twitter)
        }

        // Set up the social buttons.
        val social = BadgeLinksBuilder()
        social.hostActivity = this
        social.linkedInUrl = teamMember!!.linkedIn
        social.twitterUrl = teamMember!!.twitter
        social.facebookUrl = teamMember!!.facebook
        // Google Plus, YouTube, Instagram, Pinterest and the secondary website are always null.
        // Only LinkedIn, Twitter, Facebook, website and blog come from the member.
        social.googlePlusUrl = null
        social.websiteUrl = teamMember!!.website
        social.youtubeUrl = null
        social.blogUrl = teamMember!!.blog
        social.instagramUrl = null
        social.pinterestUrl = null
        social.secondaryWebsiteUrl = null
        social.populateLinks(socialGrid,
                resources.getInteger(R.integer.app_user_social_badge_cols))

        //------------------------------------------------------------
        // ** SetUp Third Nav Menu Values **
        //------------------------------------------------------------
        this.configInfo = EventScribeApplication.getConfigInfo()
        // These locals shadow the fields of the same names. configInfo is fetched again, while
        // boostSettings keeps the value read above.
        val configInfo = this.configInfo
        val accountHelper = AccountHelper()
        val userRole = EventScribeApplication.getAccountDetails().role
        val boostSettings = this.boostSettings

        val param = PersonProfile()
        param.firstName = teamMember!!.firstName
        param.lastName = teamMember!!.lastName
        param.middleInitial = teamMember!!.middleName
        param.email = teamMember!!.email
        param.personType = teamMember!!.teamMemberType
        param.website1Url = teamMember!!.website
        param.biography = teamMember!!.bio
        param.twitterUrl = teamMember!!.twitter
        param.facebookUrl = teamMember!!.facebook
        param.linkedInUrl = teamMember!!.linkedIn
        param.blogUrl = teamMember!!.blog
        param.cellPhone = teamMember!!.cellPhone
        param.officePhone = teamMember!!.officePhone
        param.organization = teamMember!!.organization
        param.position = teamMember!!.position
        param.accountId = teamMember!!.accountId
        val account = EventScribeApplication.getAccountDetails()
        if (d_2.y(account.accountFirstName) && d_2.y(account.accountLastName)) {
            // The prefix uses the account's first name and the upper-cased first letter of its
            // last name, so Jane and doe give "Message from Jane D:". Otherwise the prefix is
            // empty.
            param.prependedTextMessage = "Message from " + account.accountFirstName + " " + account.accountLastName.substring(0, 1).uppercase(Locale.getDefault()) + ":"
        } else {
            param.prependedTextMessage = ""
        }

        //Boost phone logic
        if (!"6".equals(userRole) && !boostSettings!!.boostTeamMemberPhoneRoles.contains(userRole)) {
            param.email = ""
            param.cellPhone = ""
            param.officePhone = ""
        }


        // Stays empty unless the account's role is in boostTeamMemberRoles. The d_2.y check on it
        // below decides whether the menu is built or collapsed.
        var menuConfigJSON = ""
        //------------------------------------------------------------
        // **** Setup menu based on role ****
        //------------------------------------------------------------
        val role2 = EventScribeApplication.getAccountDetails().role

        this.configInfo = EventScribeApplication.getConfigInfo()
        // The check uses the freshly fetched this.configInfo, while the JSON is read from the
        // local captured earlier. Both come from getConfigInfo.
        if (this.configInfo!!.eventJson.boostSettings.boostTeamMemberRoles.contains(role2)) {
            menuConfigJSON = configInfo!!.meetingPlannerTeamMemberSecondaryMenuJson
        }


        //------------------------------------------------------------
        //Setup user menu
        //------------------------------------------------------------
        if (d_2.y(menuConfigJSON)) {

            // The ActionState carries the conference, a data source built from the member, this
            // activity as the ActionHandler, the account details and the profile built above.
            val delegate = ActionState(this)
            delegate.conference = loadConference()!!
            delegate.account = SyncedDataSource(8,
                    teamMemberRepository,
                    BoothSyncer(
                            SyncDataStore(applicationContext, loadConference()!!),
                            DatabaseHelper(applicationContext, 4), EventScribeApplication.getAccountDetails())).create(teamMember)
            delegate.action = this
            delegate.accountDetails = EventScribeApplication.getAccountDetails()
            delegate.ticket = param


            // The menu JSON goes into title. Every field is set before buildMenu, and populateMenu
            // is called on what buildMenu returns.
            val menuSetter = SecondaryMenuParams()
            menuSetter.activity = this
            menuSetter.imageCache = imageLoaderHelper
            menuSetter.conference = loadConference()!!
            menuSetter.title = menuConfigJSON
            menuSetter.imageView = tertiaryMenuBackground
            menuSetter.headerLayout = tertiaryMenuLayout
            menuSetter.buttonContainer = tertiaryMenuIconLayout
            menuSetter.menuData = delegate
            menuSetter.useCustomBar = true
            menuSetter.visible = true

            menuSetter.buildMenu().populateMenu()
        } else {
            // With no menu JSON, the tertiary menu container is set to zero height.
            ViewUtils.setHeight(0, tertiaryMenuLayout)
        }
    }


    /**
     * Builds the action bar from the current conference and assigns it the configured team member
     * label. It then creates the header banner with the "Default" argument.
     */
    final override fun setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, loadConference()!!)
        configInfo = EventScribeApplication.getConfigInfo()
        conferenceMenu.c = configInfo!!.teamMemberLabel
        imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker()).build("Default")
    }

    /**
     * Only action type "39" is handled; every other type is ignored.
     */
    final override fun handle(actionType: String) {
        if (actionType == "39") {
            // The d_2.x check reads the same addedToContacts flag that a successful save sets to
            // "1". A repeat request therefore only shows a toast.
            if (d_2.x(teamMember!!.addedToContacts)) {
                Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show()
            } else {
                val fullName = TextUtil.concat(teamMember!!.firstName, " ", teamMember!!.lastName)
                // The contact gets the first and last name joined by a space, both phones, the
                // photo, the email, an empty sixth field, the organization and the position.
                val contact = Contact(
                        fullName, teamMember!!.cellPhone,
                        teamMember!!.officePhone, teamMember!!.photo,
                        teamMember!!.email, "",
                        teamMember!!.organization, teamMember!!.position)
                // Only an exception thrown while starting the task is caught here; the success
                // toast and flag follow once the task reports the contact written.
                try {

                    ContactSaveTask().apply {
                        this.callback = f_2(contact, 10)
                        this.photoUrl = teamMember!!.photo // Avatar image
                        // onDone receives the save result. Only on success is the flag set and the
                        // row saved, so a failed save leaves the action open to retry.
                        this.onDone = done@{ saved ->
                            if (!saved) {
                                Toast.makeText(this@TeamMemberDetailsActivity, "Contact could not be added.", Toast.LENGTH_LONG).show()
                                return@done
                            }
                            Toast.makeText(this@TeamMemberDetailsActivity, "Contact Added", Toast.LENGTH_SHORT).show()

                            // Persisting the flag keeps the duplicate check working after the
                            // activity is recreated.
                            teamMember!!.addedToContacts = "1"
                            teamMemberRepository!!.save(teamMember!!)
                        }
                    }.execute()

                } catch (e: Exception) {
                    Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                    return
                }
            }
        }
    }

    companion object {
        const val NO_FLAG = 0
    }

}
