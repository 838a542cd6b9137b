/*
 * Describes presenter, poster and session menu entries in the same way ConferenceMenuItem does,
 * using its own code table in which a number means a different entry than it does there. Each
 * override switches on menuType, so a code must stay aligned across the text, icon and listener
 * tables. isLocked combines FeatureFlags, AccessChecker, the account role and the boost settings
 * from the conference config to decide whether an entry is usable. The account-based branches use
 * account!!, so those codes need a signed-in account, or they throw NullPointerException.
 */
package app.menu3

import android.content.Context
import android.view.View
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import io.getstream.chat.android.ui.feature.messages.list.u_2
import access.AccessChecker
import features.FeatureFlags

class PresenterMenuItem(val menuType: Int) : SecondaryMenuItem() {

    /**
     * Code 18 returns null, which pairs with its 0 icon. Code 28 and every unlisted code share the
     * take-notes text.
     */
    override fun getContentDescription(context: Context): CharSequence? {
        return when (menuType) {
            0 -> context.resources.getString(R.string.personal_summary)
            1 -> context.resources.getString(R.string.phone_cell)
            2 -> context.resources.getString(R.string.phone_office)
            3 -> context.resources.getString(R.string.view_photos)
            4 -> context.resources.getString(R.string.download_all_posters)
            5 -> context.resources.getString(R.string.poster_handout)
            6 -> context.resources.getString(R.string.no_handout)
            7 -> context.resources.getString(R.string.poster_list)
            8 -> context.resources.getString(R.string.posters)
            9 -> context.resources.getString(R.string.download_all_slides)
            10 -> context.resources.getString(R.string.presentation_list)
            11 -> context.resources.getString(R.string.presenters)
            12 -> context.resources.getString(R.string.rate_app)
            13 -> context.resources.getString(R.string.synch_event_data)
            14 -> context.resources.getString(R.string.reg_scan)
            15 -> context.resources.getString(R.string.happening_now)
            16 -> context.resources.getString(R.string.qr)
            17 -> context.resources.getString(R.string.scavenger_hunt)
            18 -> null
            19 -> context.resources.getString(R.string.settings)
            20 -> context.resources.getString(R.string.share)
            21 -> context.resources.getString(R.string.slides_with_audio)
            22 -> context.resources.getString(R.string.take_photo)
            23 -> context.resources.getString(R.string.social)
            24 -> context.resources.getString(R.string.speakers)
            25 -> context.resources.getString(R.string.speaker_ready_room_login)
            26 -> context.resources.getString(R.string.sponsors)
            27 -> context.resources.getString(R.string.survey)
            28 -> context.resources.getString(R.string.take_notes)
            else -> context.resources.getString(R.string.take_notes)
        }
    }

    /**
     * Codes 0 and 25 return -1, code 18 returns 0, and code 28 returns a grey take-notes icon
     * while unlisted codes return the normal one.
     */
    override fun getIconResId(): Int
        {
            return when (menuType) {
                0 -> -1
                1 -> R.drawable.menu2iconspeakers
                2 -> R.drawable.menu2iconspeakers
                3 -> R.drawable.menu2iconphotos
                4 -> R.drawable.menu2icondlposters
                5 -> R.drawable.menu2iconposterhandout
                6 -> R.drawable.menu2iconposterhandoutmissing
                7 -> R.drawable.home
                8 -> R.drawable.menu2posters
                // The download-slides icon is used only when a menuButton exists and its label
                // equals the localized "get slides" text, ignoring case.
                9 -> if (menuButton != null &&
                        getLabelText().equals(activity.getString(R.string.get_slides), ignoreCase = true)) {
                    R.drawable.ic_download_slides
                } else {
                    R.drawable.menu2icondlpresentations
                }
                10 -> R.drawable.home
                11 -> R.drawable.menu2iconpresenters
                12 -> R.drawable.menu2iconrateapp
                13 -> R.drawable.menu2icondatasync
                14 -> R.drawable.menu2iconfavorite
                15 -> R.drawable.menu2iconrightnow
                16 -> R.drawable.menu2iconscancode
                17 -> R.drawable.menu2iconscavengerhunt
                18 -> 0
                // The first test is a stricter version of the second, so the order matters. The
                // label "Settings" with image "menu-settings-100px.png" gives ic_settings1, the
                // same label with any other image gives ic_janus_setting, and no button or a
                // different label gives the default icon. If the two tests were swapped,
                // ic_settings1 could never be returned.
                19 -> {
                    val menuSetting = this.menuButton
                    if (menuSetting != null
                            && getLabelText().equals(activity.getString(R.string.settings), ignoreCase = true)
                            && menuSetting.imageName.equals("menu-Settings-100px.png", ignoreCase = true)) {
                        R.drawable.ic_settings1
                    } else if (menuSetting != null
                            && getLabelText().equals(activity.getString(R.string.settings), ignoreCase = true)) {
                        R.drawable.ic_janus_setting
                    } else {
                        R.drawable.menu2iconsettings
                    }
                }
                20 -> R.drawable.menu2iconshare
                21 -> R.drawable.menu2iconslidesaudio
                22 -> R.drawable.menu2iconsnapshot
                23 -> R.drawable.menu2iconsocial
                24 -> R.drawable.menu2iconspeakers
                25 -> -1
                26 -> R.drawable.menu2iconsponsors
                27 -> R.drawable.menu2iconsurvey
                28 -> R.drawable.menu2icontakenotesgrey
                else -> R.drawable.menu2icontakenotes
            }
        }

    /**
     * Code 19 reuses MenuClickListener(9), so settings opens lead settings or the general settings
     * depending on the row that holds the view. Codes 4 and 9 use the same download listeners as
     * ConferenceMenuItem code 16.
     */
    override fun getDefaultClickListener(): View.OnClickListener? {
        return when (menuType) {
            0 -> NotesSummaryClickListener(this)
            1 -> DialPhoneClickListener(this)
            2 -> DialSpeakerClickListener(this)
            3 -> PhotoSearchClickListener()
            4 -> DownloadPostersClickListener()
            5 -> HandoutLinkClickListener(this)
            6 -> HandoutFileClickListener(this)
            7 -> PosterListClickListener()
            8 -> NavOptionClickListener()
            9 -> DownloadSlidesClickListener()
            10 -> ScheduleClickListener()
            11 -> PresentersClickListener(this)
            12 -> RateAppClickListener()
            13 -> LeadPushClickListener(this)
            14 -> u_2(this, 14)
            15 -> HappeningNowClickListener()
            16 -> CameraPermissionClickListener()
            17 -> ScavengerHuntClickListener()
            18 -> u_2(this, 15)
            19 -> MenuClickListener(9)
            20 -> ShareClickListener(this)
            21 -> PresentationClickListener(this)
            22 -> TakePhotoClickListener(this)
            23 -> SocialClickListener()
            24 -> SpeakersClickListener(this)
            25 -> SpeakerQrClickListener(this)
            26 -> BoothSponsorSearchClickListener()
            27 -> SurveyClickListener(this)
            28 -> BoothNoteTakingClickListener(this)
            else -> BoothNoteEditClickListener(this)
        }
    }

    override fun isLocked(): Boolean
        {
            when (menuType) {
                // Code 1 starts locked and stays locked when FeatureFlags.isEnabled() is false.
                // When the flag is on, a presenter's cell phone is read for the account's role
                // against the boost phone roles. Without a presenter, linkData's cellPhone is used
                // instead, and with neither present the item stays locked.
                1 -> {
                    val phoneEnabled = FeatureFlags.isEnabled()
                    var locked = true
                    if (phoneEnabled) {
                        val presenter = this.presenter
                        val hasPhone: Boolean
                        if (presenter != null) {
                            hasPhone = d_2.y(
                                    presenter.getCellPhone(
                                            account!!.role,
                                            conference.config.eventJson.boostSettings
                                                    .boostSpeakerPhoneRoles
                                    )
                            )
                        } else {
                            val person = this.linkData
                            if (person == null) {
                                return locked
                            }
                            hasPhone = d_2.y(person.cellPhone)
                        }
                        locked = !hasPhone
                    }
                    return locked
                }
                // Code 2 consults only linkData, so it is locked when the flag is off or no
                // linkData person is attached.
                2 -> {
                    val phoneEnabled = FeatureFlags.isEnabled()
                    var locked = true
                    if (phoneEnabled) {
                        val person = this.linkData
                        if (person != null) {
                            locked = !d_2.y(person.cellPhone)
                        }
                    }
                    return locked
                }
                // Codes 5 and 6 share one rule, locked when the poster has no handout.
                // posterData!! means both codes need posterData set before isLocked is called.
                5 -> return !posterData!!.hasHandout()
                6 -> return !posterData!!.hasHandout()
                // Locked whenever AccessChecker denies the account access to this presentation
                // under the current config.
                21 -> return !AccessChecker.hasAccess(conference.account, conference.config, presentation)
                // Locked only for the account role "7".
                22 -> return account!!.role == "7"
                // Unlocked only when a presenter exists, the role is not "7" and the role is
                // listed in speakerReadyQrButtonRoles. For example, role "3" with the list
                // ["3","5"] is unlocked, and role "7" is locked whatever the list holds.
                25 -> return this.presenter == null ||
                        "7" == account!!.role ||
                        !conference.config.eventJson.boostSettings.speakerReadyQrButtonRoles
                                .contains(account!!.role)
                else -> return super.isLocked()
            }
        }
}
