/*
 * A single secondary menu item class that acts as one of eleven kinds, picked by the constructor's
 * type and matched against the TYPE_ constants. Each override (description, icon, click listener,
 * position, custom-icon flag and lock state) switches on type. When no case matches, it falls back
 * to website behaviour or to the SecondaryMenuItem default. The branches read inherited state such
 * as booth, presentation, presenter, account, conference, linkData, posterData and menuButton,
 * many of them through !!. That state therefore has to be set for the matching type before the
 * menu queries the item.
 */
package app.menu3

import android.content.Context
import android.view.View
import app.features.FeatureFlags
import app.utils.AccessChecker
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import io.getstream.chat.android.ui.feature.messages.list.u_2
import java.util.Locale

class ListItemHolder (val type: Int) : SecondaryMenuItem() {

    /**
     * Types without a case, TYPE_SOCIAL_WEBSITE among them, get the website string.
     */
    override fun getContentDescription(context: Context): CharSequence {
        when (type) {
            TYPE_VIDEO -> {
                return context.resources.getString(R.string.video_website)
            }
            TYPE_TIME -> {
                return context.getString(R.string.time)
            }
            TYPE_TWEET -> {
                return context.resources.getString(R.string.tweet)
            }
            TYPE_TEXT_MESSAGE -> {
                return context.resources.getString(R.string.text_cell)
            }
            TYPE_UNIVERSAL_SEARCH -> {
                return context.resources.getString(R.string.universal_search)
            }
            TYPE_RESEARCH_TODOS -> {
                return context.resources.getString(R.string.to_dos)
            }
            TYPE_PIN -> {
                return context.resources.getString(R.string.view_poster)
            }
            TYPE_AUTHOR_MATERIAL -> {
                return context.resources.getString(R.string.view_updated_slides)
            }
            TYPE_SD_DRIVE -> {
                return context.resources.getString(R.string.view_slides)
            }
            TYPE_VISITED -> {
                // booth must be set or !! throws; isEnabled true gives the toggle_visited_off
                // label, false gives toggle_visited_on.
                return if (booth!!.isEnabled)
                    context.resources.getString(R.string.toggle_visited_off)
                else
                    context.resources.getString(R.string.toggle_visited_on)
            }
        }
        return context.resources.getString(R.string.website)
    }

    override fun getIconResId(): Int {
        when (type) {
            TYPE_VIDEO -> {
                return R.drawable.menu2iconvideo
            }
            TYPE_TIME -> {
                return R.drawable.menu2icontime
            }
            TYPE_TWEET -> {
                return R.drawable.menu2icontwitter
            }
            TYPE_TEXT_MESSAGE -> {
                return R.drawable.menu2iconspeakers
            }
            TYPE_UNIVERSAL_SEARCH -> {
                // With a menuButton whose label equals the search string ignoring case (e.g.
                // "SEARCH"), the plain search action icon is used; without a menuButton the label
                // isn't checked.
                if (menuButton != null && labelText.equals(
                        activity.getString(R.string.search),
                        ignoreCase = true
                    )
                ) {
                    return R.drawable.ic_action_search
                } else {
                    return R.drawable.menu2iconuniversalsearch
                }
            }
            TYPE_RESEARCH_TODOS -> {
                // Returns -1 instead of a drawable id for this type.
                return -1
            }
            TYPE_SD_DRIVE -> {
                // presentation must be set; it is asked about audio with false and its own
                // presentationData, and a true answer selects the slides-with-audio icon.
                if (presentation!!.hasAudio(
                        false,
                        presentation!!.presentationData
                    )
                ) {
                    return R.drawable.menu2iconslidesaudio
                } else {
                    return R.drawable.menu2icongetslides
                }
            }
            TYPE_AUTHOR_MATERIAL -> {
                // Updated slides with MP3 segments share that same audio icon.
                if (presentation!!.hasMp3Segments(true)) {
                    return R.drawable.menu2iconslidesaudio
                } else {
                    return R.drawable.menu2iconupdatedslides
                }
            }
            TYPE_PIN -> {
                return R.drawable.menu2iconviewposter
            }
            TYPE_VISITED -> {
                // Unlike the description branch, a null booth is tolerated here and shows the
                // plain visited icon.
                if (booth != null && booth!!.isEnabled) {
                    return R.drawable.menu2iconvisitedgreen
                } else {
                    return R.drawable.menu2iconvisited
                }
            }
        }
        // Fallback icon: a menuButton labelled like the FAQ string, ignoring case, gets the
        // request-info icon, and every other unmatched type gets the website icon.
        if (menuButton != null && labelText.equals(
                activity.getString(R.string.faq),
                ignoreCase = true
            )
        ) {
            return R.drawable.menu2iconrequestinfo
        } else {
            return R.drawable.menu2iconwebsite
        }
    }

    /**
     * Most listeners receive this item so they can read its inherited state; unmatched types,
     * TYPE_SOCIAL_WEBSITE included, get u_2(this, 17).
     */
    override fun getDefaultClickListener(): View.OnClickListener {
        when (type) {
            TYPE_VIDEO -> {
                return VideoClickListener(this)
            }
            TYPE_TIME -> {
                return MenuClickListener(10)
            }
            TYPE_TWEET -> {
                return TwitterClickListener(this)
            }
            TYPE_TEXT_MESSAGE -> {
                return TextMessageClickListener(this)
            }
            TYPE_UNIVERSAL_SEARCH -> {
                return UniversalSearchClickListener()
            }
            TYPE_RESEARCH_TODOS -> {
                return TodoClickListener(this)
            }
            TYPE_SD_DRIVE -> {
                return SlideViewClickListener(this)
            }
            TYPE_PIN -> {
                return SessionInfoClickListener(this)
            }
            TYPE_AUTHOR_MATERIAL -> {
                return AccessibleSessionClickListener(this)
            }
            TYPE_VISITED -> {
                return VisitedClickListener(this)
            }
        }
        return u_2(this, 17)
    }

    override fun getPosition(): Int {
        when (type) {
            TYPE_VISITED -> {
                // For TYPE_VISITED the result is the visited_tint colour, read through the
                // application instance, so no activity is needed.
                return EventScribeApplication.instance.getResources()
                    .getColor(
                        R.color.visited_tint
                    )
            }
        }
        return super.getPosition()
    }

    override fun isCustomIcon(): Boolean {
        when (type) {
            TYPE_VISITED -> {
                // Agrees with getIconResId: the custom icon is reported only when the green
                // visited icon would be shown.
                return booth != null && booth!!.isEnabled
            }
        }
        return super.isCustomIcon()
    }

    override fun isLocked(): Boolean {
        when (type) {
            TYPE_TEXT_MESSAGE -> {
                // The feature flag is checked first, so with messaging off the item is locked
                // whatever data is present.
                if (!FeatureFlags.isTextMessagingEnabled()) {
                    return true
                }
                if (presenter != null) {
                    // With a presenter, the lock is the negated d_2.y of the phone that
                    // getCellPhone picks for the account's role and the boost speaker phone roles;
                    // account, conference and boostSettings must all be non-null.
                    return !d_2.y(
                        presenter!!.getCellPhone(
                            account!!.getRole(), conference!!.getConfig().eventJson.boostSettings!!
                                .getBoostSpeakerPhoneRoles()
                        )
                    )
                }
                // With neither a presenter nor linkData, the item stays locked.
                if (linkData == null) {
                    return true
                }
                return !d_2.y(linkData!!.cellPhone)
            }
            TYPE_RESEARCH_TODOS -> {
                return false
            }
            TYPE_TWEET -> {
                return !d_2.y(linkUrl)
            }
            TYPE_PIN -> {
                // posterData must be set; the item is locked until its bitmap exists.
                return !posterData!!.bmpExists()
            }
            TYPE_SD_DRIVE -> {
                return false
            }
            TYPE_AUTHOR_MATERIAL -> {
                // Locked unless AccessChecker allows this account to view the presentation's
                // slides under the conference config.
                return !AccessChecker.canViewSlide(
                    account,
                    conference!!.getConfig(),
                    presentation
                )
            }
            // Sources are tried in order: presenter, then boothData, then menuButton, then
            // posterPresenterData, and the first one present decides alone.
            TYPE_SOCIAL_WEBSITE -> {
                if (presenter != null) {
                    return !d_2.y(presenter!!.getSocialWebsite())
                }
                if (boothData != null) {
                    return !d_2.y(boothData!!.getCompanyWebsite())
                }
                val menuButton = this.menuButton
                if (menuButton != null) {
                    // && binds tighter than ||, so with an account the item locks when
                    // d_2.y(linkUrl) is false, or when d_2.y(accessLevel) holds and the lowercased
                    // accessLevel lacks the account's lowercased level. With accessLevel
                    // "Gold,Silver" and level "silver", the contains succeeds and that clause
                    // doesn't lock. A null level becomes "", which is contained in every string.
                    if (account != null
                        && (!d_2.y(linkUrl)
                                || d_2.y(menuButton.accessLevel) && !menuButton.accessLevel
                            .lowercase(Locale.getDefault())
                            .contains(account!!.getAccountAccessLevel().orEmpty().lowercase(Locale.getDefault())))
                    ) {
                        return true
                    }
                } else if (posterPresenterData != null && (!d_2.y(posterPresenterData!!.web)
                            && !d_2.y(posterPresenterData!!.web2))
                ) {
                    // Without a menuButton, poster presenter data locks only when d_2.y is false
                    // for both web and web2.
                    return true
                }
                return false
            }
        }
        // Types without a case here defer to the SecondaryMenuItem lock rule.
        return super.isLocked()
    }

    /**
     * Plain int codes; TYPE_SOCIAL_WEBSITE is matched only in isLocked, so every other override
     * gives it the fallback result.
     */
    companion object {

        val TYPE_SOCIAL_WEBSITE: Int = 10
        val TYPE_VIDEO: Int = 5
        val TYPE_TIME: Int = 1
        val TYPE_RESEARCH_TODOS: Int = 2
        val TYPE_TWEET: Int = 3
        val TYPE_TEXT_MESSAGE: Int = 0
        val TYPE_UNIVERSAL_SEARCH: Int = 4
        val TYPE_VISITED: Int = 9
        val TYPE_PIN: Int = 6
        val TYPE_SD_DRIVE: Int = 7
        val TYPE_AUTHOR_MATERIAL: Int = 8
    }
}
