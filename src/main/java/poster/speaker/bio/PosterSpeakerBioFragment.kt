/*
 * Shows one poster presenter's profile as a list header (photo, name with pronouns, position,
 * organisation, location, social badges and bio) above a list of that presenter's posters. It also
 * wires optional secondary and tertiary action menus. The presenter arrives through fragment
 * arguments, while the conference is taken from the host PosterSpeakerBiosActivity in onAttach, so
 * onCreateView and queryPresenters depend on onAttach having run first. List rows are read from
 * the activity's static dataStoreHelper and opened through AppNavigator. Menu actions come back
 * through handle(), where action "39" saves the presenter as a device contact with
 * ContactSaveTask.
 */
package poster.speaker.bio

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.session.g_2
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.SpeakerBioListFragment
import app.checkin2.MultiRoleDelegate
import app.contact.Contact
import app.images.ImageLoadListener
import app.images.ImageLoaderHelper
import app.menu3.ActionState
import app.menu3.TextUtil
import app.navigation.AppNavigator
import app.schedule.ActionClickListener
import app.schedule.SecondaryMenuParams
import app.ui.style.ViewUtils
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.actionbar.fragments.TaskMultiplexAsyncTask
import com.velnevio.mydefaultpname.badges.BadgeLinksBuilder
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterShareable
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import tasks.ContactSaveTask
import app.imageloader.ImageLoaderFactory
import io.getstream.chat.android.ui.utils.f_2
import views.ChannelUtils

/**
 * Acts as its own ActionClickListener. Both menus built in onCreateView set this fragment as their
 * action, so their taps arrive in handle().
 */
class PosterSpeakerBioFragment() : SpeakerBioListFragment(),
    ActionClickListener {
    /**
     * The presenter rides in the arguments, so the fragment manager can rebuild the page with the
     * no-argument constructor when the host activity is recreated.
     */
    constructor(presenterData: PosterPresenterData?) : this() {
        arguments = Bundle().apply { putSerializable("presenterData", presenterData) }
    }

    /**
     * Deserialised from the arguments on every access rather than cached. A fragment built with
     * the no-argument constructor alone yields null here.
     */
    val presenterData: PosterPresenterData?
        get() = arguments?.getSerializable("presenterData") as PosterPresenterData?

    var conference: Conference? = null
    
    /**
     * Common image loader reference
     */
    val imageCache: ImageLoaderHelper = ImageLoaderFactory.create(0)

    /**
     * onActivityCreated follows onCreateView, so the task started here begins only after the
     * header and menus are built. It starts again whenever the activity is recreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        TaskMultiplexAsyncTask(this, 3).execute()
    }

    /**
     * Requires the host to be a PosterSpeakerBiosActivity; otherwise the cast throws. The
     * conference assigned here is dereferenced with !! in onCreateView, queryPresenters and the
     * menu code.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        conference = (getActivity() as PosterSpeakerBiosActivity?)!!.getConference()
        val role = conference?.account?.role
        val boostSettings = conference?.config?.eventJson?.boostSettings
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read once, so the checks below hold for the whole method.
        val presenterData = presenterData
        /*
         * First inflate the header and set the data that
		 * will scroll off
		 *
		 * Do not set on click listeners etc. on the header
		 */
        val header = inflater
            .inflate(R.layout.speaker_bio_list_header, null)

        // The photo view is always given a visibility here, VISIBLE or GONE, so a recycled header
        // never keeps a stale state.
        val picView = header.findViewById<View>(R.id.bio_pic) as RoundedImageView
        val config = EventScribeApplication.getConfigInfo()
        val showPics = d_2.x(config.showPosterPhotos)

        if (showPics) {
            // The !! means a fragment without presenter arguments fails here when photos are
            // enabled, and otherwise fails at the name lookup below.
            if (d_2.y(presenterData!!.photo)) {
                picView.setVisibility(View.VISIBLE)

                // Caches the photo on disk and in memory and respects EXIF orientation, so
                // revisiting a presenter avoids a refetch.
                val options = DisplayImageOptions.Builder()
                options.cacheOnDisk(true)
                options.considerExifParams(true)
                options.cacheInMemory(true)
                val cacheOptions = options.build()

                // The presenter's photo field is inserted as the file name under a fixed uploads
                // path.
                val imageUrl = String
                    .format("http://www.photohost.example/Uploads/images/photos/%s", presenterData.photo)

                val listener = ImageLoadListener()
                imageCache.imageLoader.displayImage(
                    imageUrl,
                    picView,
                    cacheOptions,
                    listener
                )
            } else {
                picView.setVisibility(View.GONE)
            }
        } else {
            picView.setVisibility(View.GONE)
        }

        val nameTV = header.findViewById<TextView>(R.id.name)
        // The formatted name is built from full name and pronouns at the TextView's current text
        // size, then converted to plain text before binding.
        val name = g_2.m(presenterData!!.fulln, presenterData.pronouns, nameTV.textSize).toString()
        ChannelUtils.bindText(nameTV, name, name, 0)

        val posTV = header.findViewById<TextView>(R.id.position)
        val pos = presenterData.pos
        ChannelUtils.bindText(posTV, pos, pos, 0)

        val orgTV = header.findViewById<TextView>(R.id.organization)
        // The organisation is assigned directly, unlike the neighbouring fields that go through
        // ChannelUtils.bindText.
        orgTV.text = presenterData.org

        val city_state_tv = header.findViewById<TextView>(R.id.city_state_tv)
        val cityState = presenterData.getCityState()
        ChannelUtils.bindText(city_state_tv, cityState, cityState, 0)

        val countryTV = header.findViewById<TextView>(R.id.country_tv)
        // The country row is hidden only for the exact values "United States" and "US". Any other
        // value, such as "USA", is bound and shown.
        if ("United States" == presenterData.country) {
            countryTV.visibility = View.GONE
        } else if ("US" == presenterData.country) {
            countryTV.visibility = View.GONE
        } else {
            val country = presenterData.country
            ChannelUtils.bindText(countryTV, country, country, 8)
        }

        val twitterTV = header.findViewById<TextView>(R.id.twitter_handler_tv)
        // The formatted handle is passed alongside the raw value, which goes in as the second
        // argument.
        ChannelUtils.setTextIfPresent(
            twitterTV,
            presenterData.twitter,
            String.format(getString(R.string.twitter_handle), presenterData.twitter)
        )

        // Badges are laid out into this table with the column count from resources, so tablets and
        // phones can use different widths.
        val socialBadgesGrid = header
            .findViewById<View>(R.id.presenter_social_grid) as TableLayout
        val numColumns = resources
            .getInteger(R.integer.presenter_social_badge_cols)
        val conf = getActivity()

        val badgeLinks = BadgeLinksBuilder()
        badgeLinks.hostActivity = conf
        badgeLinks.linkedInUrl = presenterData.lin
        badgeLinks.twitterUrl = presenterData.twitter
        badgeLinks.facebookUrl = presenterData.fb
        badgeLinks.pinterestUrl = presenterData.pint
        badgeLinks.websiteUrl = presenterData.web
        badgeLinks.secondaryWebsiteUrl = presenterData.web2
        // Google+ and blog links are always cleared, so those badges get no URL from this screen.
        badgeLinks.googlePlusUrl = null
        badgeLinks.instagramUrl = presenterData.inst
        badgeLinks.youtubeUrl = presenterData.youtube
        badgeLinks.blogUrl = null
        badgeLinks.populateLinks(socialBadgesGrid, numColumns)

        // The notes view in the shared header layout is collapsed to zero height on this screen.
        ViewUtils
            .setHeight(
                0,
                header.findViewById<TextView>(R.id.ars_notes)
            )

        val bio = header.findViewById<TextView>(R.id.bio)
        if (d_2.x(config.showPosterPresenters)) {
            if (d_2.y(presenterData.bio)) {
                bio.visibility = View.VISIBLE
                // The bio is rendered from HTML, so markup in presenterData.bio appears as
                // formatting rather than raw tags.
                bio.text = Html.fromHtml(presenterData.bio)
            } else {
                bio.visibility = View.GONE
            }
        } else {
            bio.visibility = View.GONE
        }

        /*
		 * Now inflate the base layout for the listview and place the
		 * header inside.
		 */
        val view = inflater.inflate(R.layout.speaker_bio_frag, container, false)

        // The list view must use android.R.id.list, the id the list-fragment base class looks up.
        val list = view.findViewById<View>(android.R.id.list) as ListView
        // Added as a non-selectable header, so list positions are shifted by one; see onRowClick().
        list.addHeaderView(header, null, false)
        list.divider = null
        list.dividerHeight = 0

        // Pushes the current config into the host activity before the menus read it.
        // requireActivity throws if the fragment is detached.
        val activity = requireActivity() as PosterSpeakerBiosActivity
        val activityConfig = EventScribeApplication.getConfigInfo()
        activity.configInfo = activityConfig

        // The secondary menu is built only when this check on presenterJson passes and
        // homeScreenVersion is at least 2. Version 1 skips it entirely.
        if (d_2.y(activityConfig.presenterJson) && activityConfig.homeScreenVersion > 1) {
            // conference must be non-null here, which onAttach provides.
            val role = conference!!.account.role
            val boostSettings = conference!!.config.eventJson.boostSettings
            val checker = BoostRoleChecker(role, boostSettings)
            val builder = ImageLoadListener(checker, 9)
            val actionState = ActionState(getActivity())
            actionState.conference = conference
            actionState.account = MultiRoleDelegate(this, 4)
            actionState.posterPresenter = presenterData
            actionState.action = this
            actionState.accountDetails = if (conference == null) null else conference!!.account
            actionState.location = presenterData.lin
            actionState.body = presenterData.twitter
            actionState.subject = presenterData.fb
            actionState.shareable = PosterPresenterShareable(
                presenterData,
                conference!!.getApp()
                    .eventName
            )
            // The ticket is derived by a listener built from the current role and boost settings,
            // so it reflects this account's permissions.
            actionState.ticket = builder.ticketFor(presenterData)

            val secondaryMenuBackgroundImageView = view
                .findViewById<ImageView>(R.id.secondary_menu_background_iv)
            val secondaryMenuButtonContainer = view
                .findViewById<LinearLayout>(R.id.secondary_menu_icons)
            val secondaryMenuHeaderLayout = view
                .findViewById<RelativeLayout>(R.id.secondary_menu)

            val secondaryMenuParams = SecondaryMenuParams()
            secondaryMenuParams.activity = getActivity()
            secondaryMenuParams.imageCache = imageCache
            secondaryMenuParams.conference = conference
            secondaryMenuParams.title = activityConfig.presenterJson
            secondaryMenuParams.imageView = secondaryMenuBackgroundImageView
            secondaryMenuParams.headerLayout = secondaryMenuHeaderLayout
            secondaryMenuParams.buttonContainer = secondaryMenuButtonContainer
            secondaryMenuParams.menuData = actionState
            secondaryMenuParams.buildMenu().populateMenu()
        }

        // Dereferenced unconditionally, so every view creation needs onAttach to have set
        // conference.
        val conferenceConfig = conference!!.config
        val role2 = conference!!.account.role
        // The tertiary menu is only shown to boost speaker roles
        val menuJson = if (conference!!.config.eventJson.boostSettings.boostSpeakerRoles.contains(role2)) {
            // A role outside boostSpeakerRoles gets an empty menu JSON.
            conferenceConfig.meetingPlannerSpeakerSecondaryMenuJson
        } else {
            ""
        }

        val backgroundImageView = view
            .findViewById<ImageView>(R.id.tertiary_menu_background_iv)
        val menuButtonContainer = view
            .findViewById<LinearLayout>(R.id.tertiary_menu_icons)
        val menuLayout = view.findViewById<RelativeLayout>(R.id.tertiary_menu)

        // The tertiary menu uses the same ActionState fields as the secondary one but sets no
        // ticket, and its accountDetails are taken without a null check.
        if (d_2.y(menuJson)) {
            val data = ActionState(getActivity())
            data.conference = conference
            data.account = MultiRoleDelegate(this, 4)
            data.posterPresenter = presenterData
            data.action = this
            data.accountDetails = conference!!.account
            data.location = presenterData.lin
            data.body = presenterData.twitter
            data.subject = presenterData.fb
            data.shareable = PosterPresenterShareable(
                presenterData,
                conference!!.getApp()
                    .eventName
            )

            val menuParams = SecondaryMenuParams()
            menuParams.activity = getActivity()
            menuParams.imageCache = imageCache
            menuParams.conference = conference
            menuParams.title = menuJson
            menuParams.imageView = backgroundImageView
            menuParams.headerLayout = menuLayout
            menuParams.buttonContainer = menuButtonContainer
            menuParams.menuData = data
            menuParams.useCustomBar = true
            menuParams.buildMenu().populateMenu()

            // The list gets bottom padding of twice json_secondary_menu_height, only while the
            // tertiary menu is shown.
            list.setPadding(
                0, 0, 0, resources
                    .getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2
            )
        } else {
            // Without a tertiary menu its layout is collapsed to zero height, and the list keeps
            // no extra padding.
            ViewUtils.setHeight(0, menuLayout)
        }

        return view
    }

    /**
     * Only action "39" is handled; every other identifier is ignored.
     */
    override fun handle(identifier: String) {
        when (identifier) {
            "39" -> {
                val presenter = presenterData
                if (presenter == null) {
                    return
                }
                // The addedToContacts flag is set in onDone below, so repeated taps before the
                // save finishes each start another save.
                if (presenter.hasBeenAddedToContacts()) {
                    Toast.makeText(
                        getActivity(),
                        "Contact has already been added.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The display name is first name, a space and last name, e.g. "Ana" and "Ruiz"
                    // give "Ana Ruiz". This differs from the header, which uses fulln and
                    // pronouns.
                    val name = TextUtil.concat3(presenter.fn, " ", presenter.ln)
                    val number = presenter.cellPhone
                    val picture = presenter.photoUrl
                    val addr = presenter.getCityState()

                    val companyName = presenter.org
                    val positionName = presenter.pos

                    // The nulls leave two Contact fields unset; cell phone, photo URL, city/state,
                    // organisation and position fill the rest.
                    val newContact =
                        Contact(name, number, null, picture, null, addr, companyName, positionName)

                    val host = getActivity()
                    try {
                        val useCase = f_2(newContact, 10)
                        val downloadTask = ContactSaveTask()
                        downloadTask.callback = useCase
                        downloadTask.photoUrl = picture
                        // Runs with the task's success flag. The activity is captured in host
                        // before the task starts, so the toasts use the activity that started the
                        // save.
                        downloadTask.onDone = done@{ saved ->
                            if (!saved) {
                                Toast.makeText(host, "Contact could not be added.", Toast.LENGTH_LONG).show()
                                return@done
                            }
                            Toast.makeText(host, "Contact Added", Toast.LENGTH_SHORT).show()

                            // Marked as added and saved only once the task has written the contact,
                            // so a tap after that shows the already-added message.
                            presenter.addedToContacts = "1"
                            // Persists the flag through the activity's static presenterManager,
                            // which must be set by then or the !! throws.
                            PosterSpeakerBiosActivity.presenterManager!!.z(presenter)
                        }
                        downloadTask.execute()
                    } catch (e: Exception) {
                        // Covers only failures while creating or starting the task. Failures
                        // during the save are reported through onDone instead.
                        Toast.makeText(
                            getActivity(),
                            "Contact could not be added.",
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The header occupies list position 0, so position 1 maps to items[0]. Rows are taken from the
     * activity's static dataStoreHelper, which must hold the same list shown here.
     */
    override fun onRowClick(l: ListView, v: View, position: Int) {
        val actualPosition = position - 1
        AppNavigator.openPosterDisplay(
            l.getContext(),
            PosterSpeakerBiosActivity.dataStoreHelper!!.items[actualPosition] as PosterData
        )
    }

    /**
     * Builds the filter for this presenter's posters from static activity state plus
     * src.conference. It needs selectedBio, dataLoader and src.conference to be set, and throws
     * through !! otherwise.
     */
    companion object {
        @JvmStatic
        fun queryPresenters(src: PosterSpeakerBioFragment): MutableList<Any?> {
            val posterFilter = PresentationFilter()
            // Produces "posterTitleSorting COLLATE NOCASE", so posters sort by title ignoring
            // case.
            posterFilter.orderBy = String.format(
                "%s COLLATE NOCASE",
                "posterTitleSorting"
            )
            posterFilter.putParam(
                "posterPresenterName", PosterSpeakerBiosActivity
                    .selectedBio!!.poster.posterPresenterName
            )
            posterFilter.putParam(
                "appClientID", src.conference!!
                    .getClientId()
            )
            posterFilter.putParam(
                "appEventID", src.conference!!
                    .getAccount().appEventID
            )

            // The query result is returned as the list's item data, and the !! throws if the
            // loader yields null.
            return PosterSpeakerBiosActivity.dataLoader!!.v(posterFilter)!!
        }
    }
}
