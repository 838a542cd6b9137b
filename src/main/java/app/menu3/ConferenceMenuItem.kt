/*
 * Maps an integer menuType to the icon, accessibility text, lock state and default click handler
 * of one secondary menu entry; codes 0 to 28 are listed and any other value falls to the
 * at-a-glance entry. Every override switches on the same menuType, so a code has to keep the same
 * meaning across getIconResId, getContentDescription and getDefaultClickListener, and also in
 * isLocked, isCustomIcon and getPosition where those handle it. Many branches read state inherited
 * from SecondaryMenuItem, such as sessionInfo, sourceType, menuButton, boothData, presenter and
 * linkData, so that state must be filled in before these getters run. The companion object builds
 * plain HTML emails addressed to a person and passes them to ColorParser.sendEmailChooser.
 */
package app.menu3

import android.content.Context
import android.view.View
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.reporting.ReportingException
import io.getstream.chat.android.ui.feature.messages.list.u_2
import app.person.PersonProfile
import app.util3.ColorParser

/**
 * Options/Icons that appear in the menu
 */
class ConferenceMenuItem(val menuType: Int) : SecondaryMenuItem() {

    /**
     * Returns the drawable for menuType. Code 5 returns 0, which Android treats as no resource,
     * and code 6 returns a transparent drawable, so both show no visible icon.
     */
    override fun getIconResId(): Int
        {
            return when (menuType) {
                0 -> R.drawable.menu2iconaboutapp
                1 -> R.drawable.menu2iconaddcontact
                2 -> R.drawable.menu2iconalerts
                3 -> R.drawable.menu2iconall
                4 -> R.drawable.menu2iconaskquestion
                5 -> 0
                6 -> R.drawable.ic_transparent
                7 -> R.drawable.menu2ars
                8 -> R.drawable.menu2iconauthors
                9 -> R.drawable.menu2iconback
                // The star reflects the bookmark state at the moment of the call, and
                // getContentDescription code 10 follows the same state, so the icon and its spoken
                // text agree.
                10 ->
                    if (sessionInfo.isBookmarked) R.drawable.menu2iconfavoriteyellow else R.drawable.menu2iconfavorite
                11 -> R.drawable.menu2iconboothlist
                12 -> R.drawable.menu2iconbrochure
                13 -> R.drawable.home
                14 -> R.drawable.scavengerhunt_complete
                15 -> {
                    // menuButton is checked first so getLabelText is compared only when a button
                    // exists. The match ignores case, so a label of "INSTRUCTIONS" against a
                    // localized "Instructions" picks the request-info icon, and any other label
                    // gives the website icon.
                    if (menuButton != null && getLabelText().equals(
                            activity.getString(R.string.instructions),
                            ignoreCase = true
                        )) {
                        R.drawable.menu2iconrequestinfo
                    } else {
                        R.drawable.menu2iconwebsite
                    }
                }
                16 -> {
                    // The sourceType comparison is case-sensitive, so "Slides" does not match and
                    // falls to the home icon.
                    if (this.sourceType.equals("slides")) {
                        R.drawable.menu2icondlpresentations
                    } else if (sourceType.equals("posters")) {
                        R.drawable.menu2icondlposters
                    } else {
                        ReportingException("Invalid extra token for secondary menu with value of: $sourceType")
                        R.drawable.menu2iconhome
                    }
                }
                17 -> R.drawable.menu2iconemail
                18 -> R.drawable.menu2iconevaluation
                19 -> R.drawable.menu2iconaddmeeting
                20 -> R.drawable.menu2categories
                21 -> R.drawable.menu2exhibitors
                22 -> R.drawable.menu2iconmakecontact
                23 -> R.drawable.menu2iconrequestinfo
                24 -> R.drawable.menu2expohall
                25 -> R.drawable.menu2iconfacebook
                26 -> R.drawable.menu2iconfindbooth
                27 -> R.drawable.menu2floorplan
                28 -> R.drawable.menu2iconforward
                else -> R.drawable.menu2iconataglance
            }
        }

    /**
     * Uses the same code table as getIconResId for accessibility text. Codes 5 and 6 return null,
     * which pairs with their empty icons, while code 16 with an unknown sourceType returns an
     * empty string.
     */
    override fun getContentDescription(context: Context): CharSequence? {
        return when (menuType) {
            0 -> context.resources.getString(R.string.about_the_app)
            1 -> context.resources.getString(R.string.add_contact)
            2 -> context.resources.getString(R.string.alerts)
            3 -> context.resources.getString(R.string.all_tasks)
            4 -> context.resources.getString(R.string.ask_question)
            5 -> null
            6 -> null
            7 -> context.resources.getString(R.string.audience_response_system)
            8 -> context.resources.getString(R.string.authors)
            9 -> context.getString(R.string.back)
            10 ->
                if (sessionInfo.isBookmarked) context.resources.getString(R.string.star_yellow_button) else context.resources.getString(R.string.star_grey_button)
            11 -> context.resources.getString(R.string.booth_list)
            12 -> context.resources.getString(R.string.brochure)
            13 -> context.resources.getString(R.string.co_exhibitor)
            14 -> context.resources.getString(R.string.completed_tasks)
            15 -> context.resources.getString(R.string.website)
            16 -> {
                when (this.sourceType) {
                    "slides" -> context.resources.getString(R.string.download_all_slides)
                    "posters" -> context.resources.getString(R.string.download_all_posters)
                    else -> ""
                }

            }
            17 -> context.resources.getString(R.string.email)
            18 -> context.resources.getString(R.string.evaluation)
            19 -> context.resources.getString(R.string.add_meeting_with_exhibitor)
            20 -> context.resources.getString(R.string.exhibitor_categories_desc)
            21 -> context.resources.getString(R.string.exhibitors)
            22 -> context.resources.getString(R.string.make_contact_with_exhibitor)
            23 -> context.resources.getString(R.string.request_information_from_exhibitor)
            24 -> context.resources.getString(R.string.expo_hall)
            25 -> context.resources.getString(R.string.facebook)
            26 -> context.resources.getString(R.string.locate_booth)
            27 -> context.resources.getString(R.string.exhibitor_floorplan)
            28 -> context.resources.getString(R.string.forward_info)
            else -> context.resources.getString(R.string.at_a_glance)
        }
    }

    override fun getPosition(): Int
        = when (menuType) {
            // For code 10 this returns a color value, not a position, picked by the bookmark's
            // state: blue when not bookmarked, yellow when bookmarked.
            10 -> if (!sessionInfo.isBookmarked) {
                EventScribeApplication.instance.resources.getColor(R.color.blue_es)
            } else {
                EventScribeApplication.instance.resources.getColor(R.color.yellow_es)
            }
            else -> super.getPosition()
        }

    /**
     * Codes 12, 13 and 25 only set hasContent and fall through to the shared return, so they are
     * locked exactly when hasContent is false. The other handled codes return directly, and
     * unhandled codes defer to the superclass.
     */
    override fun isLocked(): Boolean
        {
            val hasContent: Boolean
            when (menuType) {
                5 -> {
                    // The property is copied to a local so that the null check and the
                    // presentationData read use the same value. The item is locked when there is
                    // no presentation or canCheckIn() returns false.
                    val presentation = this.presentation
                    return presentation == null || !presentation.presentationData.canCheckIn()
                }

                12 -> hasContent = d_2.y(boothData.boothFile)

                13 -> hasContent = boothData.hasCoExhibitors()

                // Email sources are tried in a fixed order: presenter, then linkData, then
                // posterPresenterData, and the first non-null one decides. For example, a
                // presenter without an email locks the item even if linkData has one.
                17 -> {
                    val presenter = this.presenter
                    val hasEmail: Boolean
                    if (presenter != null) {
                        hasEmail = presenter.hasEmail()
                    } else {
                        val person = this.linkData
                        if (person != null) {
                            hasEmail = d_2.y(person.email)
                        } else {
                            val posterPresenter = this.posterPresenterData
                            if (posterPresenter == null) {
                                // When all three sources are null the item is reported as
                                // unlocked, not locked.
                                return false
                            }
                            hasEmail = d_2.y(posterPresenter.email)
                        }
                    }
                    return !hasEmail
                }

                // Code 22 is locked only when no linkData person is attached.
                22 -> return this.linkData == null

                25 -> hasContent = d_2.y(facebookUrl)

                else -> {
                    return super.isLocked()
                }
            }

            return !hasContent
        }

    /**
     * Only code 10 overrides the superclass, reporting a custom icon while the session is
     * bookmarked.
     */
    override fun isCustomIcon(): Boolean
        = when (menuType) {
            10 -> sessionInfo.isBookmarked
            else -> super.isCustomIcon()
        }

    /**
     * Builds a new listener on each call. Code 16 with an unknown sourceType returns null, so the
     * item gets no default handler. Codes 0 and 9 reuse MenuClickListener with actions 0 (no
     * effect) and 1 (back).
     */
    override fun getDefaultClickListener(): View.OnClickListener? {
        return when (menuType) {
            0 -> MenuClickListener(0)
            1 -> u_2(this, 8)
            2 -> SettingsClickListener()
            3 -> HelpRequestClickListener(this)
            4 -> PosterQuestionClickListener(this)
            5 -> u_2(this, 9)
            6 -> u_2(this, 10)
            7 -> u_2(this, 11)
            8 -> SpeakerBiosClickListener(this)
            9 -> MenuClickListener(1)
            10 -> FavoriteClickListener(this)
            11 -> MenuActionClickListener(this)
            12 -> BrochureClickListener(this)
            13 -> CoExhibitorClickListener(this)
            14 -> SecondaryMenuActionClickListener(this)
            15 -> PopupClickListener(this)
            16 -> {
                when (this.sourceType) {
                    "slides" -> DownloadSlidesClickListener()
                    "posters" -> DownloadPostersClickListener()
                    else -> null
                }
            }
            17 -> EmailClickListener(this)
            18 -> EvalUrlClickListener(this)
            19 -> ComingSoonClickListener()
            20 -> CategoriesClickListener(this)
            21 -> ExhibitorsClickListener(this)
            22 -> BoothSpeakersClickListener(this)
            23 -> BoothLinkClickListener(this)
            24 -> ExpoHubMapClickListener(this)
            25 -> FacebookClickListener(this)
            26 -> ExhibitorMapImageClickListener(this)
            27 -> ExhibitorMapClickListener(this)
            28 -> EmailShareClickListener(this)
            else -> GlanceClickListener()
        }
    }

    companion object {
        @JvmStatic
        fun sendInformationRequest(person: PersonProfile?, context: Context, conference: Conference) {

            if (person != null) {
                var emailAddresses = arrayOf(person.email)
                var emailSubject = "Information Request from the " + conference.app.eventName + " app"
                var message = "You have received an information request from the"
                message += " " + conference.app.eventName + " app<br/><br/>"
                message += "Attendee Name: " + conference.account.accountFirstName + " " + conference.account.accountLastName + "<br/>email: " + conference.account.accountEmail
                ColorParser.sendEmailChooser(
                    context,
                    emailAddresses,
                    emailSubject,
                    message,
                    null
                )
            }
        }

        @JvmStatic
        fun sendQuestion(person: PersonProfile?, context: Context, conference: Conference) {

            if (person != null) {
                var emailAddresses = arrayOf(person.email)
                var emailSubject = "Question from the " + conference.app.eventName + " app"
                var message = "You have received a question from the"
                message += " " + conference.app.eventName + " app<br/><br/>"
                message += "<i>Insert Question Here</i><br/><br/>"
                message += "Attendee Name: " + conference.account.accountFirstName + " " + conference.account.accountLastName + "<br/>email: " + conference.account.accountEmail

                ColorParser.sendEmailChooser(
                    context,
                    emailAddresses,
                    emailSubject,
                    message,
                    null
                )
            }

        }
    }
}
