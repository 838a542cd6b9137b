/*
 * Runs a multi-page profile editor whose pages, subpages, colours and choices come from the app's
 * config, and writes the attendee's choices back to the account. onCreate loads the config and the
 * saved ribbon, category and track ids. It takes them from the bundle on recreation and from the
 * account otherwise, then calls showPage. showPage rebuilds the whole subpage container for one
 * page with ribbon spinners, checkbox lists or single-select spinners. Checkbox listeners are
 * handed the activity's own id lists, which saveProfile later joins. Back on the first page saves
 * and leaves; back on a later page re-renders the previous one.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.categories.Categories
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfigData
import com.velnevio.mydefaultpname.config.tracks.Tracks
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.google.android.material.card.MaterialCardView
import com.nostra13.universalimageloader.core.e_2
import adapters.SpinnerItemAdapter
import app.database.EventDatabaseHelper
import databinding.ProfileEditorBinding
import app.login.SpinnerSelectionListener
import app.navigation.AppNavigator
import app.profile.RibbonCheckListener
import app.profile.RibbonFilterTouchListener
import app.profile.RibbonSpinnerAdapter
import app.profile.RibbonSpinnerListener
import app.profile.StepNavigationListener
import app.menu.DatabaseHelper
import app.sync.SyncDataStore
import ui.setZeroSize
import util.parseColor
import util.tint
import java.sql.SQLException
import kotlin.LazyThreadSafetyMode

/**
 * Holds the editor's state between page renders. The current page index, the three ribbon option
 * lists and the id lists survive each showPage call, while the views in the subpage container are
 * rebuilt every time.
 */
class ProfileEditorActivity : BaseActivity() {

    /**
     * Inflated on first access with no locking, which assumes every access comes from the main
     * thread; setContentView in onCreate is the first access.
     */
    val binding: ProfileEditorBinding by lazy(LazyThreadSafetyMode.NONE) { ProfileEditorBinding.inflate(layoutInflater) }

    /**
     * Set in onCreate from the config's ribbonData; reading it before onCreate throws because it
     * is lateinit.
     */
    lateinit var ribbonConfigData: RibbonConfigData
    /**
     * Null when the config has no categories; a categories subpage then shows no checkboxes.
     */
    var categories: Categories? = null
    var tracks: Tracks? = null
    /**
     * Its pages list drives showPage, and every page index used must fall inside it.
     */
    lateinit var profileEditorData: ProfileEditorData

    /**
     * Read from the launching intent's "justFinish" extra, false when absent.
     */
    var justFinish = false

    /**
     * Each ribbon list starts with a placeholder (id -1, title "title") at index 0, and onCreate
     * appends the config's ribbons after it. Spinner position 0 is therefore the placeholder, and
     * the config's nth ribbon (from 0) sits at spinner index n+1. The professional and exclusive
     * lists below follow the same layout.
     */
    val funRibbons = mutableListOf<Ribbon>(Ribbon(-1, "", "title"))
    val professionalRibbons = mutableListOf<Ribbon>(Ribbon(-1, "", "title"))
    val exclusiveRibbons = mutableListOf<Ribbon>(Ribbon(-1, "", "title"))

    /**
     * Ids as loaded in onCreate, from the bundle or the account's comma-joined ribbonIDs. They are
     * copied once into selectedRibbons, which is the list saved and restored afterwards.
     */
    var selectedRibbonIds: MutableList<String> = mutableListOf()

    /**
     * Ribbon ids kept as strings; saveProfile and onSaveInstanceState both join this list with
     * commas. The list object is never replaced, so any holder of a reference keeps seeing its
     * contents.
     */
    val selectedRibbons: ArrayList<String> = ArrayList()

    // Working copy of the selected ribbon ids; an id is removed once a ribbon spinner has been preselected with it
    var pendingRibbonIds: ArrayList<String> = ArrayList()

    /**
     * The same list object is handed to each track checkbox's RibbonCheckListener, so it must not
     * be reassigned after showPage has run or those listeners would keep the old list. Splitting
     * an empty stored string yields [""], one empty id, which joins back to "".
     */
    var selectedTrackIds: MutableList<String> = mutableListOf()

    /**
     * Same sharing rule as selectedTrackIds, applied to the category checkboxes.
     */
    var selectedCategoryIds: MutableList<String> = mutableListOf()
    /**
     * Zero-based index into profileEditorData.pages; 0 is the first page, where back saves and
     * leaves.
     */
    var currentPageIndex: Int = 0

    //list of (spinner, labelTextView) for single_select subpages
    val spinnerPairs = arrayListOf<Pair<Spinner, TextView>>()

    /**
     * Views are built per page in showPage instead.
     */
    override fun setupViews() {
        //no-op
    }

    /**
     * Share flags live in the companion, so every instance shares them and they survive activity
     * recreation within the process, but they are not put in the saved-state bundle. saveProfile
     * copies all three into the account, and single-select spinners map "" to position 0, "1" to 1
     * and anything else to 2.
     */
    companion object {
        var defaultShareFlag: String = "0"
        var defaultShareCompaniesFlag: String = "0"
        var defaultShareFavFlag: String = "0"
    }

    /**
     * Renders the page at index, which must lie in 0 until pages.size or the list lookup throws.
     * It clears spinnerPairs and the subpage container first, so repeated calls replace views
     * rather than add to them.
     */
    fun showPage(index: Int) {
        spinnerPairs.clear()
        currentPageIndex = index

        // Each page entry is cast to Page; an entry of another type throws ClassCastException
        // here.
        val page = profileEditorData.pages[currentPageIndex] as Page
        // The counter counts one step before these pages: with 3 pages, index 0 shows step 2 of 4
        // and index 2 shows step 4 of 4.
        val totalPages = profileEditorData.pages.size + 1
        val colorWhite = Color.WHITE
        val colorBlack = Color.BLACK
        binding.pageLayout.background = ColorDrawable(parseColor(colorWhite, page.bgHexColor))

        val headingBgColor = parseColor(colorBlack, page.headingBgHexColor)
        val headingFgColor = parseColor(colorWhite, page.headingFgHexColor)
        // Pairs in order with states: checked takes the heading background, unchecked the heading
        // foreground.
        val colorCheckedState = intArrayOf(headingBgColor, headingFgColor)
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))

        ColorDrawable(headingBgColor)
        val tabIndicatorColor = ColorStateList(states, colorCheckedState)

        val headerBoxView = binding.headerLayout
        headerBoxView.background = ColorDrawable(headingBgColor)
        // Only direct children of the header are recoloured; views nested inside a child group
        // keep their colours.
        for (childIndex in 0 until headerBoxView.childCount) {
            val child = headerBoxView.getChildAt(childIndex)
            if (child is TextView) {
                child.setTextColor(headingFgColor)
            }
            else if (child is ImageView) {
                child.tint(headingFgColor)
            }
        }

        // The status bar takes the heading background so it matches the header box.
        window.statusBarColor = headingBgColor

        binding.stepsText.text = getString(R.string.steps_of, currentPageIndex + 2, totalPages)
        binding.titleText.text = page.title

        // Both buttons use StepNavigationListener. The previous button passes the index first and
        // the activity second, the next button the reverse, so Kotlin picks a different
        // constructor for each.
        binding.previousButton.setOnClickListener(StepNavigationListener(currentPageIndex, this@ProfileEditorActivity))

        // The last page shows Finish instead of Next
        if (currentPageIndex == profileEditorData.pages.size - 1) {
            binding.nextButton.text = getString(R.string.finish)
        } else {
            binding.nextButton.text = getString(R.string.next)
        }

        binding.nextButton.setOnClickListener(StepNavigationListener(this@ProfileEditorActivity, currentPageIndex))

        // The same instructions view is reused across pages, so a page with instructions must
        // restore its size after a page without them shrank it with setZeroSize.
        if (!page.instructions.isNullOrBlank()) {

            //Set the instruction text container height
            val instructionParams = binding.instructionsText.layoutParams

            instructionParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            instructionParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.instructionsText.layoutParams = instructionParams

            binding.instructionsText.setTextColor(parseColor(colorBlack, page.instructionsFgHexColor))
            binding.instructionsText.text = Html.fromHtml(page.instructions)

        } else {

            binding.instructionsText.setZeroSize()
        }


        // Each page render restarts matching from the full saved selection, so every ribbon
        // selector on the page can claim one id. A saved id that is not a number matches no
        // ribbon and is skipped.
        pendingRibbonIds = ArrayList(selectedRibbons)
        binding.subpageContainer.removeAllViews()
        page.subpages.forEach { subpage ->
            val borderlessSpinnerLabelView = layoutInflater.inflate(R.layout.attendee_spinner_label, binding.subpageContainer, false)
            val spinnerLabelImageView = borderlessSpinnerLabelView.findViewById<ImageView>(R.id.iV)
            val spinnerLabelTextView = borderlessSpinnerLabelView.findViewById<TextView>(R.id.tV)

            Glide.with(this).load(subpage.iconUrl).into(spinnerLabelImageView)
            val tintColor = parseColor(colorBlack, subpage.labelHexColor)
            spinnerLabelImageView.imageTintList = ColorStateList.valueOf(tintColor)
            spinnerLabelTextView.text = Html.fromHtml(subpage.label)
            spinnerLabelTextView.setTextColor(tintColor)
            binding.subpageContainer.addView(borderlessSpinnerLabelView)

            when (subpage.type) {
                Subpage.SubpageType.IMAGE_SELECTION -> {

                    // The key is matched case-insensitively by substring and the first match wins.
                    // "FunTags" picks funRibbons, and a key containing none of the three words
                    // gives an empty list.
                    val ribbonsList = when (true) {
                        subpage.key.lowercase().contains("fun") -> {
                            funRibbons
                        }

                        subpage.key.lowercase().contains("professional") -> {
                            professionalRibbons
                        }

                        subpage.key.lowercase().contains("exclusive") -> {
                            exclusiveRibbons
                        }

                        else -> emptyList()
                    }


                    (1..subpage.count).forEach { i ->

                        val ribbonSelectorView = layoutInflater.inflate(R.layout.ribbon_selector, binding.subpageContainer, false) as MaterialCardView
                        // One selector card is built per count; a count of 0 or less makes
                        // 1..count empty and adds none.
                        val spinnerCompoundDropDownLeftImageButton = ribbonSelectorView.findViewById<ImageButton>(R.id.btn)
                        val spinner = ribbonSelectorView.findViewById<Spinner>(R.id.sp)

                        ribbonSelectorView.setCardBackgroundColor(parseColor(0, page.headingFgHexColor))
                        ribbonSelectorView.setStrokeColor(ColorStateList.valueOf(parseColor(0, subpage.borderHexColor)))
                        ribbonSelectorView.setRadius(8f)

                        spinnerCompoundDropDownLeftImageButton.background =
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_action_next_item,
                                null
                            )
                        spinner.background =
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_transparent,
                                null
                            )

                        val ribbonTagSelectPrompt = getString(R.string.select_data, subpage.name)
                        // The adapter gets its own copy of the ribbon list, so changes it makes
                        // cannot alter funRibbons and the others. The touch listener below
                        // receives the shared list itself.
                        val adapter = RibbonSpinnerAdapter(
                            this,
                            ribbonsList.toMutableList(),
                            ribbonTagSelectPrompt
                        )

                        spinner.adapter = adapter
                        spinner.prompt = ribbonTagSelectPrompt

                        // Picks the first pending saved id that matches a ribbon id in this list
                        // and removes it from pendingRibbonIds, so the next card claims the next
                        // saved id. Example: with pending ["7","12"] and list [placeholder, 12,
                        // 7], the first card gets index 2 and leaves ["12"], and the second gets
                        // index 1. Ids of other ribbon groups stay pending for their own subpages;
                        // no match leaves 0, the placeholder.
                        var selection = 0

                        try {
                            loop@ for (savedRibbon in pendingRibbonIds) {
                                for ((index, ribbon) in ribbonsList.withIndex()) {

                                    if (savedRibbon.toIntOrNull() == ribbon.id) {
                                        // Removing from the list being iterated works only because
                                        // break@loop follows at once; fetching the next element
                                        // afterwards would throw ConcurrentModificationException.
                                        pendingRibbonIds.remove(savedRibbon)

                                        selection = index
                                        break@loop
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception during the search falls back to the placeholder
                            // position.
                            selection = 0
                        }

                        spinner.setSelection(selection)

                        // The listener receives the preselected index along with the card, page,
                        // button and spinner it belongs to.
                        spinner.onItemSelectedListener =
                            RibbonSpinnerListener(
                                ribbonsList,
                                selection,
                                ribbonSelectorView,
                                page,
                                spinnerCompoundDropDownLeftImageButton,
                                this@ProfileEditorActivity,
                                spinner
                            )
                        spinner.setOnTouchListener(RibbonFilterTouchListener(ribbonsList, adapter, this))

                        binding.subpageContainer.addView(ribbonSelectorView)

                    }
                }

                Subpage.SubpageType.MULTIPLE_SELECT -> {


                    // Matched case-insensitively by substring, with categories checked before
                    // tracks.
                    val holder = subpage.key.lowercase()

                    // This is the activity's own list object, not a copy, so checkbox listeners
                    // write into the list that saveProfile joins. A key naming neither gets a
                    // throwaway list.
                    val selectedIdList: MutableList<String> = when (true) {
                        holder.contains("categories") -> {
                            this.selectedCategoryIds
                        }

                        holder.contains("tracks") -> {
                            this.selectedTrackIds
                        }

                        else -> ArrayList()
                    }

                    // Only entries with profileFlag 1 are offered. Each becomes (id, title,
                    // checked), checked when the id as a string is in the saved list; for example,
                    // id 5 is checked if "5" is saved. A null categories or tracks config yields
                    // null and no checkboxes.
                    val categoryList = when (true) {
                        holder.contains("categories") -> {
                            categories?.filter { it.profileFlag == 1 }?.map { Triple(it.id, it.title, selectedCategoryIds.contains(it.id.toString())) }
                        }

                        holder.contains("tracks") -> {
                            tracks?.filter { it.profileFlag == 1 }?.map { Triple(it.id, it.title, selectedTrackIds.contains(it.id.toString())) }
                        }

                        else -> emptyList()
                    }



                    categoryList?.forEachIndexed { index, (id, title, checkState) ->

                        val checkbox = layoutInflater.inflate(R.layout.attendee_profile_checkbox2, binding.subpageContainer, false) as CheckBox

                        checkbox.text = title
                        // Tags number the boxes 0, 1, 2… in display order within the list built
                        // for this subpage.
                        checkbox.tag = "category${index}"

                        // The listener is attached before isChecked is set, so it fires for every
                        // box whose initial state differs from its inflated state.
                        checkbox.setOnCheckedChangeListener(RibbonCheckListener(subpage, selectedIdList, id, this@ProfileEditorActivity))
                        checkbox.isChecked = checkState

                        binding.subpageContainer.addView(checkbox)
                    }
                }

                Subpage.SubpageType.SINGLE_SELECT -> {
                    (1..subpage.count).forEach { _ ->

                        val spinnerCompoundDropDownLeftImageButton = layoutInflater.inflate(
                            R.layout.attendee_spinner_layout2, binding.subpageContainer, false
                        )
                        val spinner = spinnerCompoundDropDownLeftImageButton.findViewById<Spinner>(R.id.single_select_spinner)
                        val spinnerLabelTextView = spinnerCompoundDropDownLeftImageButton.findViewById<TextView>(R.id.labels)
                        spinnerLabelTextView.text = (subpage.name)
                        // Each of the count spinners is registered here with its label, for the
                        // page now shown.
                        spinnerPairs.add(Pair(spinner, spinnerLabelTextView))

                        val holder = subpage.key

                        val localList = subpage.options

                        val dataList = arrayListOf<String>()

                        // A non-empty option list gets a blank first entry followed by the item labels
                        if (localList != null && localList.isNotEmpty()) {
                            dataList.add("")

                            for (item in localList) {

                                dataList.add(item.getLabel())
                            }
                        }

                        spinner.adapter = SpinnerItemAdapter(this, R.layout.spinner_item, dataList)

                        spinner.selectedItemPosition

                        // Keys are compared exactly and case-sensitively, unlike the lowercase
                        // substring checks above; any other key gets no preselection.
                        when (holder) {
                            "shareInfoWithAttendees" -> {
                                // The account's stored flag is used only while
                                // isShareProfileEntered is false (null does not count) and d_2.x
                                // accepts the flag. Otherwise the companion default applies,
                                // initially "0", which lands on position 2.
                                when (if ((EventScribeApplication.accountDetails.isShareProfileEntered == false) && d_2.x(EventScribeApplication.accountDetails.accountShareFlag)) {
                                    EventScribeApplication.accountDetails.accountShareFlag!!
                                } else {
                                    defaultShareFlag
                                }) {
                                    "" -> {
                                        spinner.setSelection(0)
                                    }

                                    "1" -> {
                                        spinner.setSelection(1)
                                    }

                                    else -> {
                                        spinner.setSelection(2)
                                    }
                                }
                            }

                            "shareInfoWithExhibitors" -> {
                                // Same rule, using the account's companies share flag and its
                                // companion default.
                                when (if ((EventScribeApplication.accountDetails.isShareProfileEntered == false) && d_2.x(EventScribeApplication.accountDetails.accountShareCompaniesFlag)) {
                                    EventScribeApplication.accountDetails.accountShareCompaniesFlag!!
                                } else {
                                    defaultShareCompaniesFlag
                                }) {
                                    "" -> {
                                        spinner.setSelection(0)
                                    }

                                    "1" -> {
                                        spinner.setSelection(1)
                                    }

                                    else -> {
                                        spinner.setSelection(2)
                                    }
                                }
                            }

                            "shareFavesWithAttendeees" -> {
                                // Same rule, using the account's favourites share flag and its
                                // companion default.
                                when (if ((EventScribeApplication.accountDetails.isShareProfileEntered == false) && d_2.x(EventScribeApplication.accountDetails.accountShareFavFlag)) {
                                    EventScribeApplication.accountDetails.accountShareFavFlag!!
                                } else {
                                    defaultShareFavFlag
                                }) {
                                    "" -> {
                                        spinner.setSelection(0)
                                    }

                                    "1" -> {
                                        spinner.setSelection(1)
                                    }

                                    else -> {
                                        spinner.setSelection(2)
                                    }
                                }
                            }
                        }


                        spinner.onItemSelectedListener = (
                                SpinnerSelectionListener(
                                    holder,
                                    1
                                )
                                )


                        binding.subpageContainer.addView(spinnerCompoundDropDownLeftImageButton)

                        // A footnote line follows each spinner, in black whatever the page
                        // colours.
                        val greyLabel = layoutInflater.inflate(
                            R.layout.attendee_profile_textview, binding.subpageContainer, false
                        ) as TextView

                        greyLabel.setTextColor(Color.BLACK)
                        greyLabel.text = subpage.footnote

                        binding.subpageContainer.addView(greyLabel)

                    }
                }
            }

            // Spacer view, 100px high, after each subpage
            val fillerView = View(this)

            val params = LinearLayout.LayoutParams(
                0,
                100
            )

            fillerView.layoutParams = params

            binding.subpageContainer.addView(fillerView)
        }

    }

    /**
     * Writes the editor's choices into the account object held by the application, stores it, and
     * passes it with a sync store and two database helpers to e_2. It then starts a background
     * download of the event. loadConference() must return non-null, since each of its three calls
     * is asserted with !!.
     */
    fun saveProfile() {

        val accountDetails = EventScribeApplication.accountDetails

        val syncDataStore = SyncDataStore(applicationContext, loadConference()!!)
        val databaseHelper = DatabaseHelper(applicationContext, 4)
        val messageHelper = DatabaseHelper(applicationContext, 3)

        // Update the stored app user of this event and account, if there is one
        val appUserDao = AppUserDaoSource(this@ProfileEditorActivity)
        // The app user row is looked up by event id and account id; when none is found nothing is
        // updated.
        var appUserFilter = PresentationFilter()
        appUserFilter.putParam("appEventID", loadConference()!!.eventId)
        appUserFilter.putParam("accountID", accountDetails.accountID)

        var currentAppUser = appUserDao.findFirst(appUserFilter)

        if (currentAppUser != null) {
            appUserDao.update(currentAppUser)
        }

        val accountDao = EventDatabaseHelper.getInstance(this).daoFor(AccountDetails::class.java)

        // First mark as entered/posted
        accountDetails.isShareProfileEntered = true
        accountDetails.isShareProfilePosted = true
        // Share flags come from the companion values
        accountDetails.accountShareCompaniesFlag = defaultShareCompaniesFlag
        accountDetails.accountShareFlag = defaultShareFlag
        accountDetails.accountShareFavFlag = defaultShareFavFlag
        // Lists are stored comma-joined: ["3","9"] becomes "3,9" and an empty list becomes "".
        accountDetails.trackIDs = selectedTrackIds.joinToString(",")
        accountDetails.categoryIDs = selectedCategoryIds.joinToString(",")
        // Ribbons come from selectedRibbons, not selectedRibbonIds.
        accountDetails.ribbonIDs = selectedRibbons.joinToString(",")

        // A SQLException from the update is caught and dropped, so the steps below still run with
        // the in-memory values.
        try {
            accountDao.update(accountDetails)
        } catch (e: SQLException) {
        }


        // Runs after the fields above are set, so it receives the updated account along with its
        // accountSharePhoto value.
        e_2(syncDataStore, databaseHelper, messageHelper).o(accountDetails, accountDetails.accountSharePhoto)


        // The event download starts last, after the local writes.
        AppNavigator.downloadEventInBackground(applicationContext, loadConference()!!.eventId)


    }


    /**
     * Back walks the pages in reverse. Only on the first page does it save, open the attendee
     * profile and close this screen.
     */
    override fun onBackPressed() {

        val currentPage = currentPageIndex

        if (currentPage == 0) {
            saveProfile()
            AppNavigator.openAttendeeProfile(this@ProfileEditorActivity, false)
            finish()
        } else {
            val previousPageNumber = currentPage - 1
            // Going back re-renders the previous page from the current id lists rather than
            // restoring its earlier views.
            showPage(previousPageNumber)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before showPage, which fills views inside this binding.
        setContentView(binding.root)

        justFinish = this.intent.getBooleanExtra("justFinish", false)

        configInfo = EventScribeApplication.configInfo
        // Both configInfo and its ribbonData are asserted non-null, so a missing value throws
        // here. The config's ribbons are appended after each list's placeholder.
        ribbonConfigData = configInfo!!.ribbonData!!
        funRibbons.addAll(ribbonConfigData.funRibbons)
        professionalRibbons.addAll(ribbonConfigData.professionalRibbons)
        exclusiveRibbons.addAll(ribbonConfigData.exclusiveRibbons)
        configInfo = EventScribeApplication.configInfo
        // The editor pages must be present too; a null throws here.
        profileEditorData = configInfo?.profileEditorData!!
        configInfo = EventScribeApplication.configInfo
        categories = configInfo?.categories
        configInfo = EventScribeApplication.configInfo
        tracks = configInfo?.tracks

        // If not restoring saved state, pull the existing values out of the DB
        if (savedInstanceState == null) {
            // Splitting on commas turns "4,8" into ["4","8"]. A null field gives an empty list,
            // while an empty string gives [""].
            selectedRibbonIds = EventScribeApplication.accountDetails.ribbonIDs?.split(",")?.toMutableList() ?: ArrayList()
            selectedCategoryIds = EventScribeApplication.accountDetails.categoryIDs?.split(",")?.toMutableList() ?: ArrayList()
            selectedTrackIds = EventScribeApplication.accountDetails.trackIDs?.split(",")?.toMutableList() ?: ArrayList()
        } else {
            // On recreation the bundle strings written by onSaveInstanceState win over the account
            // values, so edits not yet saved survive.
            selectedRibbonIds = savedInstanceState.getString(selectedRibbonsKey)?.split(",")?.toMutableList() ?: ArrayList()
            selectedCategoryIds = savedInstanceState.getString(selectedCategoriesKey)?.split(",")?.toMutableList() ?: ArrayList()
            selectedTrackIds = savedInstanceState.getString(selectedTracksKey)?.split(",")?.toMutableList() ?: ArrayList()
        }

        // onCreate runs once per instance, so this fills the still-empty selectedRibbons exactly
        // once.
        selectedRibbons.addAll(selectedRibbonIds)

        // Resumes on the saved page, or the first page when there is no bundle.
        showPage(savedInstanceState?.getInt(currentPageIndexKey, 0) ?: 0)
    }


    /**
     * Property initializers run when the activity is constructed, so these keys are set before
     * onCreate reads them despite being declared below it.
     */
    val currentPageIndexKey = "currentPageIndex"
    val selectedRibbonsKey = "selectedRibbons"
    val selectedCategoriesKey = "selectedCategories"
    val selectedTracksKey = "selectedTracks"

    /**
     * Saves the page index and the three id lists comma-joined. onCreate reads the ribbon string
     * back into selectedRibbonIds and copies it into selectedRibbons. The companion share flags
     * are not part of the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(currentPageIndexKey, currentPageIndex)
        outState.putString(selectedRibbonsKey, selectedRibbons.joinToString(","))
        outState.putString(selectedCategoriesKey, selectedCategoryIds.joinToString(","))
        outState.putString(selectedTracksKey, selectedTrackIds.joinToString(","))
    }
}
