/*
 * Lets the user edit the profile shared with other attendees, backed by the account details object
 * that EventScribeApplication holds. onCreate fills the fixed fields from that object. It also
 * builds a label and an answer view for each custom question in the event JSON, and picks the
 * photo from a pending delete, a new pick, a g_2 value or the account. sendInfo checks the links,
 * the required questions and the name, email and pronoun fields, then copies the form into the
 * account and the matching AppUser. saveProfileAndContinue then saves the account and moves on to
 * the profile editor or the AccessChecker intent. Custom answer views are found again only through
 * their tags in questionHolder, and deletePhoto and photoUri carry the photo choice from
 * onActivityResult to sendInfo and across recreation.
 */
package com.velnevio.mydefaultpname.attendees

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.g_2
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.leads.actions.ColorTintFilter
import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import butterknife.ViewCollections
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountQuestion
import com.velnevio.mydefaultpname.account.FilterChangeListener
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.twitter.sdk.android.tweetui.l_2
import access.AccessChecker
import app.gesture.DeleteContentListener
import adapters.PronounsSpinnerAdapter
import app.ui.adapters.StateSpinnerAdapter
import app.leads.actions.DismissDialogListener
import app.checkin2.MultiRoleDelegate
import app.booth.list.DialogButtonListener
import app.pool.ExecutorHolder
import com.canhub.cropper.CropImage
import app.todo.ui.TodoPriorityListener
import app.database.EventDatabaseHelper
import app.attendees.AttendeeProfileClickListener
import app.attendees.DefaultTextFocusListener
import app.menu.DatabaseHelper
import app.menu3.TextUtil
import app.ui.style.ViewUtils
import app.chat.callbacks.SearchTextWatcher
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.sql.SQLException
import java.util.ArrayList
import java.util.Locale

class AttendeeProfileActivity : BaseActivity() {
    /**
     * Read from the "justFinish" intent extra at the start of onCreate. When true, cancel and
     * saveProfileAndContinue close this screen instead of starting the AccessChecker intent, and
     * saveProfileAndContinue forwards the flag to ProfileEditorActivity under the same key.
     */
    var justFinish: Boolean = false

    /**
     * Set from the config info in onCreate; only its accountJson.questions list is used, to build
     * the custom question views.
     */
    var eventJson: EventJson? = null
    @BindView(R.id.last_name_et)
    lateinit var last_name_et: EditText
    @BindView(R.id.position_et)
    lateinit var position_et: EditText
    @BindView(R.id.organization_et)
    lateinit var organization_et: EditText
    @BindView(R.id.city_et)
    lateinit var city_et: EditText
    @BindView(R.id.state_et)
    lateinit var state_et: EditText
    @BindView(R.id.state_spinner)
    lateinit var stateSpinner: Spinner
    @BindView(R.id.country_et)
    lateinit var country_et: EditText
    @BindView(R.id.country_spinner)
    lateinit var countrySpinner: Spinner
    @BindView(R.id.cell_phone_et)
    lateinit var cell_phone_et: EditText
    @BindView(R.id.office_phone_et)
    lateinit var office_phone_et: EditText
    @BindView(R.id.email_et)
    lateinit var email_et: EditText
    @BindView(R.id.pronouns_et)
    lateinit var pronouns_et: EditText
    @BindView(R.id.pronouns_spinner)
    lateinit var pronounsSpinner: Spinner
    @BindView(R.id.pronouns_Self_describe_et)
    lateinit var pronounsSelfDescribe : EditText

    /**
     * Starts as the states_array entries with the provinces_array entries appended after them, so
     * a province's index is offset by the number of states. setupStateSpinner later replaces it
     * with the list for the typed country. sendInfo reads it at the state spinner's selected
     * position, so it has to be the same list the spinner's adapter was built from.
     */
    lateinit var stateNames: ArrayList<String>
    /**
     * sendInfo takes the saved country from this list at the country spinner's selected position,
     * so its order must match that spinner's items.
     */
    lateinit var countryNames: ArrayList<String>
    /**
     * Loaded from pronouns_list. sendInfo treats position 0 as no pronouns and position 4 as
     * taking the self-describe text. onCreate may overwrite position 5 with the account's saved
     * pronouns when they are not already in the list.
     */
    lateinit var pronounsList: ArrayList<String>
    /**
     * Kept as a field so onCreate can call notifyDataSetChanged after rewriting position 5 of
     * pronounsList.
     */
    lateinit var pronounsAdapter: PronounsSpinnerAdapter
    /**
     * Built in onCreate from a DatabaseHelper; submit asks it for the states of the country typed
     * in country_et.
     */
    lateinit var stateProvider: MultiRoleDelegate
    /**
     * Each listener holds the base URL of one site and is attached in onCreate to the matching
     * social EditText.
     */
    val facebookFocusListener = DefaultTextFocusListener("https://www.facebook.com/")
    val twitterFocusListener = DefaultTextFocusListener("https://twitter.com/")
    val linkedInFocusListener = DefaultTextFocusListener("https://www.linkedin.com/in/")

    /**
     * Its click listener is replaced on each photo path: mode 4 after loadDefaultPhoto, mode 3
     * after loadPhoto and mode 0 after onActivityResult. What a tap does therefore depends on
     * which of these ran last.
     */
    @BindView(R.id.attendeePhotoIV)
    lateinit var attendeePhotoIV: ImageView
    /**
     * True means the stored photo is to be removed. onCreate then shows the default photo whatever
     * else is set, and sendInfo blanks the account photo. onActivityResult resets it to false when
     * a new photo arrives, and it survives recreation through the "deletePhotoState" key.
     */
    var deletePhoto = false
    /**
     * URI string of a photo picked or cropped in this session, or null when there is none.
     * onCreate shows it ahead of any stored photo, sendInfo writes it into the account and the app
     * user, and it survives recreation through the "photoUriState" key.
     */
    var photoUri: String? = null

    @BindView(R.id.organization_website_et)
    lateinit var organizationWebsite: EditText
    @BindView(R.id.bio_et)
    lateinit var bio: EditText
    @BindView(R.id.facebook_et)
    lateinit var facebook: EditText
    @BindView(R.id.linkedin_et)
    lateinit var linkedIn: EditText
    @BindView(R.id.twitter_et)
    lateinit var twitter: EditText
    @BindView(R.id.blog_et)
    lateinit var blog: EditText

    @BindView(R.id.first_name_et)
    lateinit var first_name_et: EditText
    /**
     * Parent of every custom question view. Labels are tagged with the question text, checkboxes
     * with a buildCheckboxTag string, and radio groups and text fields with the AccountQuestion
     * itself. Every later lookup goes through findViewWithTag on this layout.
     */
    @BindView(R.id.question_holder)
    lateinit var questionHolder: LinearLayout

    /**
     * Filled in onCreate with the questions that passed the d_2.y check on their text and have
     * isFieldRequired set; validateRequiredQuestions walks only this list. The 10 is an initial
     * capacity, not a limit.
     */
    val requiredQuestions = ArrayList<AccountQuestion>(10)
    /**
     * The whole question list from the event JSON, including questions that got no views because
     * their text failed the d_2.y check. The save, restore and copy methods walk all of it and
     * handle the missing views.
     */
    var questions: List<AccountQuestion>? = null
    /**
     * Made GONE the first time setupStateSpinner runs.
     */
    @BindView(R.id.state_hider_view)
    lateinit var stateHider: View
    /**
     * Tinted with navBgColor in onCreate, together with the details text views, when that color
     * passes the d_2.y check.
     */
    @BindViews(R.id.organization_details_iv, R.id.personal_details_iv, R.id.bio_details_iv, R.id.social_media_details_iv, R.id.location_details_iv, R.id.contact_details_iv)
    lateinit var icons: List<@JvmSuppressWildcards ImageView>

    @BindViews(R.id.contact_details_txt, R.id.personal_details_txt, R.id.organization_details_txt, R.id.location_details_txt, R.id.social_details_txt, R.id.bio_details_txt)
    lateinit var details: List<@JvmSuppressWildcards TextView>

    /**
     * Collapsed to height 0 in onCreate when config hides both the email and the phone fields.
     */
    @BindView(R.id.contact_details_holder)
    lateinit var contactDetailsHolder: View


    /**
     * Shows the step count when a profile editor is configured, and is hidden otherwise.
     */
    @BindView(R.id.subtitle)
    lateinit var subtitle: TextView

    /**
     * Taken from config in onCreate. When it is null or has no steps, sendInfo marks the profile
     * as entered and saveProfileAndContinue skips ProfileEditorActivity.
     */
    var profileEditorData: ProfileEditorData? = null

    /**
     * Left empty; the views are prepared in onCreate after the layout is set.
     */
    override fun setupViews() {

    }

    /**
     * Swaps in a new state list and adapter, then reselects the account's saved state when the new
     * list holds it; loadingError is handed to the adapter as emptyMode. Example: a saved state at
     * index 3 of the new list fills state_et and selects position 3, while a saved state missing
     * from it (indexOf gives -1) clears state_et.
     */
    fun setupStateSpinner(states: ArrayList<String>, loadingError: Boolean?) {
        stateHider.visibility = View.GONE
        stateNames = states

        val adapter = StateSpinnerAdapter(
            this,
            R.layout.attendee_profile_spinner_textview,
            stateNames
        )
        adapter.activity = this
        adapter.emptyMode = loadingError
        adapter.setDropDownViewResource(R.layout.state_spinner_dropdown_item)
        stateSpinner.adapter = adapter

        stateSpinner.onItemSelectedListener = stateSelectionListener
        val tempAccountShareState = EventScribeApplication.getAccountDetails().accountShareState
        // The saved state is reused only when it passes the d_2.y check and is found in the new
        // list.
        if (d_2.y(tempAccountShareState) && stateNames.indexOf(
                tempAccountShareState
            ) != -1
        ) {
            state_et.setText(tempAccountShareState)
            stateSpinner.setSelection(stateNames.indexOf(tempAccountShareState))
        } else {
            state_et.setText("")
        }

    }

    /**
     * The same listener class serves the state, country and pronouns spinners, and only the number
     * passed with this activity differs. onCreate and setupStateSpinner attach each instance to
     * the spinner its field name gives.
     */
    val stateSelectionListener: AdapterView.OnItemSelectedListener =
        ProfileSpinnerListener(this, 0)

    val countrySelectionListener: AdapterView.OnItemSelectedListener =
        ProfileSpinnerListener(this, 1)

    val pronounsSelectionListener: AdapterView.OnItemSelectedListener =
        ProfileSpinnerListener(this, 2)

    /**
     * Attached to pronounsSelfDescribe in onCreate.
     */
    val selfDescribeFocusListener = PronounsFocusListener(this)

    /**
     * Shows a built-in drawable through imageLoaderHelper, which must be non-null here because of
     * the !!.
     */
    fun loadDefaultPhoto() {
        imageLoaderHelper!!.displayImage(attendeePhotoIV, "drawable://2131230863")
        attendeePhotoIV.setOnClickListener(AttendeeProfileClickListener(this, 4))
    }



    /**
     * Offers two items. Index 0 is the delete item, shown in red through an HTML font tag, and
     * index 1 is the new photo item. The chosen index goes to DismissDialogListener, which is
     * given this activity.
     */
    fun showPhotoOptions() {
        val never = Html.fromHtml(
            "<font color='#ff0000'>" + getString(R.string.delete_current_photo) + "</font>"
        )
        val items =
            arrayOf<CharSequence>(never, getString(R.string.new_photo))

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.add_photo_dialog_title))
        builder.setItems(items, DismissDialogListener(this, 9))
        builder.show()
    }

    fun loadPhoto(url: String?) {
        imageLoaderHelper!!.displayImageWithListener(attendeePhotoIV, url, MultiRoleDelegate(this, 16))
        attendeePhotoIV.setOnClickListener(AttendeeProfileClickListener(this, 3))
    }

    /**
     * Writes the account details held by EventScribeApplication to the database, then chooses
     * where to go. A failing update throws SQLException, which is caught here, so navigation and
     * finish still happen. sendInfo calls this last, after it has filled in the account.
     */
    fun saveProfileAndContinue() {

        val accountDao = EventDatabaseHelper.getInstance(applicationContext)
            .daoFor(AccountDetails::class.java)

        val accountDets = EventScribeApplication.getAccountDetails()

        try {
            accountDao.update(accountDets)
        } catch (e: SQLException) {
        }

        // With no editor there are no steps. When there are editor steps the flow continues
        // to the editor, passing justFinish on. Otherwise it goes to the access intent only when
        // not just finishing. In all cases this screen closes.
        if (((profileEditorData?.getSteps()?.size ?: 0) > 0)) {
            val tempJustFinish = justFinish
            val intent = Intent(this, ProfileEditorActivity::class.java)
            intent.putExtra("justFinish", tempJustFinish)
            startActivity(intent)
        } else if (!justFinish) {
            startActivity(
                AccessChecker.buildStartIntent(
                    this,
                    EventScribeApplication.getAccountDetails(),
                    loadSettingsInfo(), false
                )
            )
        }
        finish()
    }

    /**
     * Runs every social check even after one fails, because each line calls checkSocialUrl before
     * reading good, so && cannot skip it. Example: a bad facebook value and a bad twitter value
     * both turn red and the result is false. The blog, when it passes the d_2.y check, only needs
     * a dot and is not recolored.
     */
    fun validateUrls(): Boolean {
        var good = true
        good = checkSocialUrl(facebook, "facebook")
        good = checkSocialUrl(twitter, "twitter") && good
        good = checkSocialUrl(linkedIn, "linkedin") && good
        if (d_2.y(blog.text)) {
            if (!blog.text.toString().contains(".")) good = false
        }

        return good
    }

    /**
     * Handles the two photo sources, and only RESULT_OK results change the photo. Request 203
     * reads a CropImage result, and RESULT_SELECT_IMAGE takes the returned data URI as it is.
     * Either way deletePhoto goes back to false, since a new photo replaces a pending delete.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 203) {
                val ailRequestResult = data!!.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)!!
                var `in`: InputStream? = null
                try {
                    `in` = contentResolver.openInputStream(ailRequestResult.uriContent!!)
                    loadPhoto(ailRequestResult.uriContent!!.toString())
                    photoUri = ailRequestResult.uriContent!!.toString()
                    deletePhoto = false
                } catch (e: FileNotFoundException) {
                    ExecutorHolder.logError()
                } catch (e: NullPointerException) {
                    val realPath = ailRequestResult.getUriFilePath(applicationContext, false)
                    loadPhoto("file://$realPath")
                    photoUri = "file://$realPath"
                    deletePhoto = false
                } finally {
                    if (`in` != null) {
                        try {
                            `in`.close()
                        } catch (e: IOException) {
                            ExecutorHolder.logError()
                        }
                    }
                }
            } else if (requestCode == 5) {
                // A gallery pick uses the returned URI directly, without the open check done for
                // crops.
                loadPhoto(data!!.data!!.toString())
                photoUri = data.data!!.toString()
                deletePhoto = false
            }
        }
        // Runs for every result, including cancelled ones and unknown request codes.
        attendeePhotoIV.setOnClickListener(AttendeeProfileClickListener(this, 0))
    }


    /**
     * Closes the screen directly: nothing is saved, the confirmation dialog of cancel is not
     * shown, and no AccessChecker intent is started.
     */
    override fun onBackPressed() {

        finish()
    }

    /**
     * Sets up the whole form from the account details and config, with justFinish read before
     * super.onCreate. onRestoreInstanceState runs after this method returns, so the answers it
     * restores override those prefilled here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        justFinish = intent.getBooleanExtra("justFinish", false)
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.attendee_profile)
        stateNames = ArrayList<String>(
            listOf<String>(
                *resources.getStringArray(R.array.states_array)
            )
        )
        val pro = ArrayList<String>(
            listOf<String>(
                *resources.getStringArray(R.array.provinces_array)
            )
        )

        stateNames.addAll(pro)

        pronounsList = ArrayList<String>(
            listOf<String>(
                *resources.getStringArray(R.array.pronouns_list)
            )
        )

        // Fixed text fields are prefilled from the stored account; the social fields show what
        // sendInfo last stored after passing them through toHttps.
        first_name_et.setText(EventScribeApplication.getAccountDetails().accountShareFirstName)
        last_name_et.setText(EventScribeApplication.getAccountDetails().accountShareLastName)
        position_et.setText(EventScribeApplication.getAccountDetails().accountSharePosition)
        organization_et.setText(EventScribeApplication.getAccountDetails().accountShareOrganization)
        city_et.setText(EventScribeApplication.getAccountDetails().accountShareCity)
        bio.setText(EventScribeApplication.getAccountDetails().accountShareBiography)
        organizationWebsite.setText(EventScribeApplication.getAccountDetails().accountShareWebsite)
        facebook.setText(EventScribeApplication.getAccountDetails().accountShareFacebook)
        linkedIn.setText(EventScribeApplication.getAccountDetails().accountShareLinkedIn)
        twitter.setText(EventScribeApplication.getAccountDetails().accountShareTwitter)
        blog.setText(EventScribeApplication.getAccountDetails().accountShareBlog)
        stateProvider =
            MultiRoleDelegate(
                DatabaseHelper(applicationContext, 19),
                12
            )

        CountryLoader(this).execute()

        // Fills state_et from the account before any state spinner exists; setupStateSpinner later
        // either keeps this value or clears it.
        val tempAccountShareState = EventScribeApplication.getAccountDetails().accountShareState
        if (d_2.y(tempAccountShareState)) {
            state_et.setText(tempAccountShareState)
        }
        countrySpinner.onItemSelectedListener = countrySelectionListener
        cell_phone_et.setText(EventScribeApplication.getAccountDetails().accountShareTelephoneCell)
        office_phone_et.setText(EventScribeApplication.getAccountDetails().accountShareTelephoneOffice)
        email_et.setText(EventScribeApplication.getAccountDetails().accountShareEmail)

        // When phones are hidden, the email field is realigned to the top of the contact section,
        // and the hidden fields are also made unfocusable so focus cannot move to them. Each
        // config read here also stores the result in configInfo.
        if (EventScribeApplication.getConfigInfo().also { configInfo = it }.hideAppUserPhone()) {
            cell_phone_et.visibility = View.GONE
            office_phone_et.visibility = View.GONE
            val pe = email_et.layoutParams as RelativeLayout.LayoutParams
            pe.addRule(RelativeLayout.ALIGN_TOP, R.id.contact_details_txt)
            cell_phone_et.isFocusable = false
            office_phone_et.isFocusable = false
        }
        if (EventScribeApplication.getConfigInfo().also { configInfo = it }.hideAppUserEmail()) {
            email_et.visibility = View.GONE
            email_et.isFocusable = false
        }

        // With both email and phones hidden the contact section has nothing to show, so its holder
        // is collapsed.
        if (EventScribeApplication.getConfigInfo().also { configInfo = it }.hideAppUserEmail()
            && EventScribeApplication.getConfigInfo().also { configInfo = it }.hideAppUserPhone()
        ) {
            ViewUtils.setHeight(
                0,
                contactDetailsHolder
            )
        }
        // Read here as well as in onRestoreInstanceState because the photo choice just below needs
        // it, and onRestoreInstanceState runs only after onCreate returns.
        if (savedInstanceState != null) {
            deletePhoto = savedInstanceState.getBoolean("deletePhotoState")
            photoUri = savedInstanceState.getString("photoUriState")
        }
        // Chooses the photo in this order: pending delete, new photo, the g_2.s value for
        // "appUserImage" and this event, then the account photo. Because && binds tighter than ||,
        // deletePhoto alone selects the default. The default is also chosen when photoUri is null,
        // g_2.t returns false and the account photo fails the d_2.y check. Example: deletePhoto
        // false, photoUri null and g_2.t true load the g_2.s value.
        if ((photoUri == null && !g_2.t("appUserImage", loadConference()!!.eventId)
                    && !d_2.y(EventScribeApplication.getAccountDetails().accountSharePhoto)
                    || deletePhoto)
        ) {
            loadDefaultPhoto()
        } else if (photoUri != null) {
            loadPhoto(photoUri)
        } else if (g_2.t("appUserImage", loadConference()!!.eventId)) {
            val photo =
                g_2.s("appUserImage", loadConference()!!.eventId)
            loadPhoto(photo)
        } else {
            loadPhoto(EventScribeApplication.getAccountDetails().accountSharePhoto)
        }

        // The step text counts this screen as step 1 of the editor steps plus one. Example: two
        // editor steps pass 1 and 3 to steps_of.
        profileEditorData = EventScribeApplication.getConfigInfo().also { configInfo = it }.profileEditorData
        if (profileEditorData == null) {
            subtitle.visibility = View.GONE
        } else {
            subtitle.text =
                getString(R.string.steps_of, 1, profileEditorData!!.getSteps().size + 1)
        }


        // Only direct children of the header are recolored: text views get navFgColor as their
        // text color, and image views have their drawable tinted with it. Color.parseColor throws
        // IllegalArgumentException on a value it cannot parse.
        val header =
            findViewById<View>(R.id.header) as RelativeLayout
        for (i in 0 until header.childCount) {
            val v = header.getChildAt(i)
            if (v is TextView) v.setTextColor(
                Color.parseColor(
                    EventScribeApplication.getConfigInfo().also { configInfo = it }.navFgColor
                )
            ) else if (v is ImageView) DrawableCompat.setTint(
                v.drawable,
                Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navFgColor)
            )
        }
        header.background = ColorDrawable(
            Color.parseColor(
                EventScribeApplication.getConfigInfo().also { configInfo = it }.navBgColor
            )
        )

        // Both buttons share AttendeeProfileClickListener, and the number passed tells the
        // instances apart, as with the photo view's listeners.
        findViewById<View>(R.id.send).setOnClickListener(AttendeeProfileClickListener(this, 1))
        findViewById<View>(R.id.cancelProfile).setOnClickListener(AttendeeProfileClickListener(this, 2))
        // Icons and detail labels are tinted only when navBgColor passes the d_2.y check.
        // ColorTintFilter is given mode 0 for the icons and mode 1 for the labels.
        if (EventScribeApplication.getConfigInfo().also { configInfo = it } != null && d_2.y(
                EventScribeApplication.getConfigInfo().also { configInfo = it }.navBgColor
            )
        ) {
            val navBgColor =
                Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navBgColor)
            ViewCollections.run(icons, ColorTintFilter(navBgColor, 0))
            ViewCollections.run(details, ColorTintFilter(navBgColor, 1))
        }

        eventJson = EventScribeApplication.getConfigInfo().also { configInfo = it }.eventJson

        // Focus listeners go on the three social fields only; the blog and website fields get
        // none.
        facebook.onFocusChangeListener = facebookFocusListener
        twitter.onFocusChangeListener = twitterFocusListener
        linkedIn.onFocusChangeListener = linkedInFocusListener

        // Builds one label and one answer view for each question whose text passes the d_2.y
        // check; the others get no views at all. The label number comes from the index in the full
        // list, so skipped questions leave gaps. Example: if the second of three questions is
        // skipped, the labels read "1." and "3.".
        if (eventJson != null && eventJson!!.accountJson != null) {
            val json = eventJson!!.accountJson
            if (json != null && json.questions != null) {
                questions = json.questions
                for (i in 0 until json.questions.size) {

                    val question = json.questions[i]
                    if (question != null && d_2.y(question.questionText)) {
                        val textValue = question.questionText
                        val tv = layoutInflater.inflate(
                            R.layout.attendee_profile_question_text,
                            questionHolder,
                            false
                        ) as TextView
                        // The label is tagged with the bare question text, which
                        // validateRequiredQuestions uses to find and color it. findViewWithTag
                        // returns the first match, so two questions with the same text share one
                        // label for that lookup.
                        tv.tag = textValue
                        tv.text = String.format("%d. %s", i + 1, textValue)
                        questionHolder.addView(tv)

                        if (question.isFieldRequired) {
                            requiredQuestions.add(question)
                        }

                        var textAnswer: String? = ""
                        // Picks the stored answer for the question's custom field. Any field
                        // outside custom1 to custom10 leaves it empty, so nothing is preselected.
                        when (question.questionField) {
                            "custom1" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom1
                            "custom2" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom2
                            "custom3" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom3
                            "custom4" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom4
                            "custom5" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom5
                            "custom6" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom6
                            "custom7" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom7
                            "custom8" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom8
                            "custom9" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom9
                            "custom10" -> textAnswer = EventScribeApplication.getAccountDetails().accountCustom10
                        }

                        //Build checkboxes
                        if (question.questionType == 4) {
                            // Type 4 is a checkbox list with one box per answer. Each box is
                            // tagged with buildCheckboxTag of field, text and answer, the key that
                            // every later lookup and the saved state use.
                            for (answersIndex in question.questionAnswers.indices) {
                                val box = layoutInflater.inflate(
                                    R.layout.attendee_profile_checkbox,
                                    questionHolder,
                                    false
                                ) as CheckBox
                                box.text = question.questionAnswers[answersIndex] as CharSequence?
                                box.tag = buildCheckboxTag(
                                    question.questionField,
                                    question.questionText,
                                    question.questionAnswers[answersIndex] as String?
                                )
                                val listener = TodoPriorityListener()
                                listener.view = tv
                                box.setOnCheckedChangeListener(listener)

                                // Only the first answer view gets the edit-text background, for
                                // checkboxes and for radio buttons alike.
                                if (answersIndex == 0) {
                                    box.background = ResourcesCompat.getDrawable(
                                        resources, R.drawable.attendee_profile_edit_text_background,
                                        null
                                    )
                                }
                                // A box is checked when the stored answer contains its text, which
                                // fits the "@@@"-joined string that getCheckedAnswers builds.
                                if (d_2.y(textAnswer) && textAnswer!!.contains(
                                        question.questionAnswers[answersIndex] as CharSequence
                                    )
                                ) {
                                    box.isChecked = true
                                }
                                questionHolder.addView(box)
                            }
                        }

                        //build multiple choice
                        if (question.questionType == 3) {
                            // Type 3 is a radio group tagged with the AccountQuestion itself; each
                            // button is tagged with its answer text and added at its answer index.
                            val rads = layoutInflater.inflate(
                                R.layout.attendee_profile_multiple_choice,
                                questionHolder,
                                false
                            ) as RadioGroup
                            rads.tag = question
                            // The group's FilterChangeListener holds the question's label view as
                            // callbackObject.
                            val listener = FilterChangeListener()
                            listener.callbackObject = tv
                            rads.setOnCheckedChangeListener(listener)
                            var checkButton: RadioButton? = null
                            for (j in question.questionAnswers.indices) {
                                val rb = layoutInflater.inflate(
                                    R.layout.attendee_profile_radio_button,
                                    questionHolder,
                                    false
                                ) as RadioButton
                                rb.tag = question.questionAnswers[j]
                                rb.text = question.questionAnswers[j] as CharSequence?
                                if (j == 0) {
                                    rb.background = ResourcesCompat.getDrawable(
                                        resources, R.drawable.attendee_profile_edit_text_background,
                                        null
                                    )
                                }
                                // When several answers are contained in the stored answer, the
                                // loop keeps overwriting checkButton, so the last match is the one
                                // checked once the group is in questionHolder.
                                if (d_2.y(textAnswer) && textAnswer!!.contains(
                                        question.questionAnswers[j] as CharSequence
                                    )
                                ) {
                                    checkButton = rb
                                }
                                rads.addView(rb, j)
                            }
                            questionHolder.addView(rads)
                            checkButton?.isChecked = true
                        }

                        //single line text
                        if (question.questionType == 0) {
                            val et = layoutInflater.inflate(
                                R.layout.attendee_profile_short_answer,
                                questionHolder,
                                false
                            ) as EditText
                            et.tag = question
                            // Each text field's SearchTextWatcher is given the question's label
                            // view.
                            et.addTextChangedListener(SearchTextWatcher(tv, 1))

                            if (d_2.y(textAnswer)) {
                                et.setText(textAnswer)
                            }
                            questionHolder.addView(et)
                        }

                        if (question.questionType == 1) {
                            val et = layoutInflater.inflate(
                                R.layout.attendee_profile_short_answer,
                                questionHolder,
                                false
                            ) as EditText
                            et.tag = question
                            et.addTextChangedListener(SearchTextWatcher(tv, 1))
                            if (d_2.y(textAnswer)) {
                                et.setText(textAnswer)
                            }
                            questionHolder.addView(et)
                        }

                        ///block of text
                        if (question.questionType == 2) {
                            val et = layoutInflater.inflate(
                                R.layout.attendee_profile_long_answer,
                                questionHolder,
                                false
                            ) as EditText
                            et.tag = question
                            et.addTextChangedListener(SearchTextWatcher(tv, 1))
                            if (d_2.y(textAnswer))
                                et.setText(textAnswer)

                            questionHolder.addView(et)
                        }
                    }
                }
            }
        }

        // The pronouns spinner uses the platform's plain dropdown item layout, while the state
        // spinner uses its own.
        pronounsAdapter = PronounsSpinnerAdapter(this, pronounsList)

        pronounsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        pronounsSpinner.adapter = pronounsAdapter
        pronounsSpinner.onItemSelectedListener = pronounsSelectionListener
        pronounsSelfDescribe.setOnFocusChangeListener(selfDescribeFocusListener)

        // The account's pronouns are selected when they are already in the list. Otherwise they
        // replace entry 5, which requires pronouns_list to hold at least six entries. Entry 5 then
        // carries them, and sendInfo saves them back unchanged while that entry stays selected.
        val pronouns = EventScribeApplication.getAccountDetails().pronouns
        if (d_2.y(pronouns)) {
            pronouns_et.setText(pronouns)
            if (pronounsList.contains(pronouns))
                pronounsSpinner.setSelection(pronounsList.indexOf(pronouns))
            else  {
                pronounsList[5] = pronouns
                pronounsAdapter.notifyDataSetChanged()
                pronounsSpinner.setSelection(pronounsList.indexOf(pronouns))
            }
        }

        // Only pronouns_et is hidden; the spinner and the self-describe field keep their
        // visibility.
        if (EventScribeApplication.getConfigInfo().also { configInfo = it }.hidePronounFields)
            pronouns_et.visibility = View.GONE

    }

    /**
     * Runs after onCreate has built the question views and prefilled them from the account, so the
     * saved values override the prefilled ones. Checkboxes read their buildCheckboxTag key with
     * false as the default, which unchecks boxes that were unchecked when saved. Other views use
     * the question's hashCode as the key, built the same way as in onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)

        if (savedInstanceState != null) {
            deletePhoto = savedInstanceState.getBoolean("deletePhotoState")
            photoUri = savedInstanceState.getString("photoUriState")

            if (questions != null) {
                for (i in questions!!.indices) {
                    val question = questions!![i]
                    if (question.questionType == 4) {
                        for (j in question.questionAnswers.indices) {
                            val tag = buildCheckboxTag(
                                question.questionField,
                                question.questionText,
                                question.questionAnswers[j] as String?
                            )
                            val box = questionHolder.findViewWithTag<View>(tag) as CheckBox?
                            if (box != null) {
                                box.isChecked = savedInstanceState.getBoolean(tag, false)
                            }
                        }
                    } else {
                        val view = questionHolder.findViewWithTag<View>(question)
                        if (view != null) {
                            if (view is EditText) {
                                // The saved text replaces whatever the field already holds, so
                                // text onCreate filled from the account is not repeated.
                                view.setText(savedInstanceState.getString("" + question.hashCode()))
                            } else if (view is RadioGroup) {
                                // The radio button whose text equals the saved string is checked;
                                // with no saved string the group keeps what onCreate chose.
                                val group = view
                                val value =
                                    savedInstanceState.getString("" + question.hashCode())
                                if (value != null) {
                                    for (index in 0 until group.childCount) {
                                        val v2 = group.getChildAt(index) as RadioButton
                                        if (value == v2.text.toString()) {
                                            v2.isChecked = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores answers under the keys that onRestoreInstanceState reads: a true flag under the
     * checkbox tag of each checked box only, and field text or the selected button's text under
     * the question's hashCode. photoUri is written only when set, so a missing key restores it as
     * null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("deletePhotoState", deletePhoto)
        if (photoUri != null) {
            outState.putString("photoUriState", photoUri)
        }

        if (questions != null) {
            for (i in questions!!.indices) {
                val question = questions!![i]
                if (question.questionType == 4) {
                    for (j in question.questionAnswers.indices) {
                        val tag = buildCheckboxTag(
                            question.questionField,
                            question.questionText,
                            question.questionAnswers[j] as String?
                        )
                        val box = questionHolder.findViewWithTag<View>(tag) as CheckBox?
                        if (box != null && box.isChecked) {
                            outState.putBoolean(tag, true)
                        }
                    }
                } else {
                    val view: View? = questionHolder.findViewWithTag<View>(question)
                    if (view != null) {
                        if (view is EditText) {
                            outState.putString("" + question.hashCode(), view.text.toString())
                        } else if (view is RadioGroup) {
                            val group = view
                            val selectedButton =
                                group.findViewById<RadioButton>(group.checkedRadioButtonId)
                            if (selectedButton != null) {
                                outState.putString(
                                    "" + question.hashCode(),
                                    selectedButton.text.toString()
                                )
                            }
                        }
                    }
                }
            }
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * When the profile was never entered and d_2.x accepts the account's share flag, cancelling
     * asks for confirmation first. The dialog cannot be dismissed by back or by an outside tap,
     * and Yes goes to DeleteContentListener with this activity. Otherwise the screen closes when
     * justFinish is set, or the AccessChecker intent starts without this branch calling finish.
     */
    fun cancel(button: View?) {
        if (!EventScribeApplication.getAccountDetails().isShareProfileEntered
            && d_2.x(EventScribeApplication.getAccountDetails().accountShareFlag)
        ) {
            val alertDialog: android.app.AlertDialog =
                android.app.AlertDialog.Builder(this).create()
            alertDialog.setTitle("Confirm Cancellation")
            alertDialog.setMessage("Do you wish to cancel entering your contact information?  This will turn off sharing your information with other attendees.")
            alertDialog.setCancelable(false)
            alertDialog.setButton(
                android.app.Dialog.BUTTON_POSITIVE,
                "Yes",
                DeleteContentListener(this, 3)
            )
            alertDialog.setButton(
                android.app.Dialog.BUTTON_NEGATIVE,
                "No",
                DialogButtonListener(12)
            )
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
            alertDialog.show()
        } else {
            if (justFinish) {
                finish()
            } else {
                startActivity(
                    AccessChecker.buildStartIntent(
                        this,
                        EventScribeApplication.getAccountDetails(),
                        loadSettingsInfo(),
                        false
                    )
                )
            }
        }
    }

    fun getCheckedAnswers(
        question: AccountQuestion
    ): String {
        val selectedText: ArrayList<String?> = ArrayList<String?>(question.questionAnswers.size)
        for (i in question.questionAnswers.indices) {
            val answers = question.questionAnswers[i] as String?
            val uniqueTag = buildCheckboxTag(
                question.questionField, question.questionText,
                answers
            )
            val checkBox = questionHolder.findViewWithTag<View>(uniqueTag) as CheckBox?
            if (checkBox != null && checkBox.isChecked) {
                selectedText.add(answers)
            }
        }
        return TextUtils.join("@@@", selectedText)
    }

    /**
     * Checks every required question without stopping early, so each unanswered one gets its label
     * turned red. A checkbox question needs one checked box, a text question a non-empty field,
     * and any other question a RadioGroup with a selection. The label lookup casts without a null
     * check; this holds because only questions that got a label are in requiredQuestions.
     */
    fun validateRequiredQuestions(): Boolean {
        var good = true
        val red = getColor(R.color.red)

        for (i in requiredQuestions.indices) {
            val question = requiredQuestions[i]
            if (question.questionType == 4) {
                var hasChecked = false
                for (j in question.questionAnswers.indices) {
                    val answers = question.questionAnswers[j] as String?
                    val uniqueTag = buildCheckboxTag(
                        question.questionField, question.questionText,
                        answers
                    )
                    val checkBox = questionHolder.findViewWithTag<View>(uniqueTag) as CheckBox?
                    if (checkBox != null && checkBox.isChecked) {
                        hasChecked = true
                        break
                    }
                }
                if (!hasChecked) {
                    val tv = questionHolder.findViewWithTag<View>(question.questionText) as TextView
                    tv.setTextColor(red)

                    good = false
                }
            } else {
                val view: View? = questionHolder.findViewWithTag<View>(question)
                if (view is EditText) {
                    if (view.text.toString().length <= 0) {
                        (questionHolder.findViewWithTag<View>(question.questionText) as TextView).setTextColor(
                            red
                        )

                        good = false
                    }
                } else if (view !is RadioGroup || view.checkedRadioButtonId == -1) {
                    // a missing answer view counts as unanswered
                    (questionHolder.findViewWithTag<View>(question.questionText) as TextView).setTextColor(
                        red
                    )

                    good = false
                }
            }
        }
        return good
    }

    /*
	 * Copies the answers to the custom profile questions into the
	 * matching custom fields of the given app user.
	 */
    fun copyCustomFieldsToUser(user: AppUser) {
        // The answer is read from the view according to the question type and stays an empty
        // string when the view is missing. The custom field name picks the user property by its
        // index in the list below, and a field outside custom1 to custom10 gives -1 and writes
        // nothing. Example: field "custom3" with the button "Yes" selected sets custom3 to "Yes".
        if (questions != null) {
            for (i in questions!!.indices) {
                val question = questions!![i]
                val field = question.questionField
                var questionAnswer: String = ""
                if (question.questionType == 4) {
                    questionAnswer = getCheckedAnswers(question)
                } else if (question.questionType == 3) {
                    // The group is missing when that question was skipped in onCreate because it
                    // had blank text, and the answer then stays empty.
                    val group = questionHolder.findViewWithTag<View>(question) as RadioGroup?
                    val selectedRadioButton =
                        group?.findViewById<RadioButton>(group.checkedRadioButtonId)
                    if (selectedRadioButton != null)
                        questionAnswer = selectedRadioButton.text.toString()
                } else {
                    val et = questionHolder.findViewWithTag<View>(question) as EditText?
                    if (et != null) questionAnswer = et.text.toString()
                }
                // The list order maps each field name to its branch in the when below, so the two
                // must keep the same order.
                val fields = listOf<String>(
                    "custom1",
                    "custom2",
                    "custom3",
                    "custom4",
                    "custom5",
                    "custom6",
                    "custom7",
                    "custom8",
                    "custom9",
                    "custom10"
                )
                val index = fields.indexOf(field)
                when (index) {
                    0 -> user.custom1 = questionAnswer
                    1 -> user.custom2 = questionAnswer
                    2 -> user.custom3 = questionAnswer
                    3 -> user.custom4 = questionAnswer
                    4 -> user.custom5 = questionAnswer
                    5 -> user.custom6 = questionAnswer
                    6 -> user.custom7 = questionAnswer
                    7 -> user.custom8 = questionAnswer
                    8 -> user.custom9 = questionAnswer
                    9 -> user.custom10 = questionAnswer
                }
            }
        }
    }

    /**
     * Mirrors copyCustomFieldsToUser but writes to the account details held by
     * EventScribeApplication. sendInfo calls it before updating the account in the database.
     */
    fun saveCustomFieldsToAccount() {
        if (questions != null) {
            for (i in questions!!.indices) {
                val question = questions!![i]
                val field = question.questionField
                var questionAnswer: String = ""
                if (question.questionType == 4) {
                    questionAnswer = getCheckedAnswers(question)
                } else if (question.questionType == 3) {
                    val group = questionHolder.findViewWithTag<View>(question) as RadioGroup?
                    val selectedRadioButton =
                        group?.findViewById<RadioButton>(group.checkedRadioButtonId)
                    if (selectedRadioButton != null) questionAnswer =
                        selectedRadioButton.text.toString()
                } else {
                    val et = questionHolder.findViewWithTag<View>(question) as EditText?
                    if (et != null) questionAnswer = et.text.toString()
                }
                val fields = listOf<String?>(
                    "custom1",
                    "custom2",
                    "custom3",
                    "custom4",
                    "custom5",
                    "custom6",
                    "custom7",
                    "custom8",
                    "custom9",
                    "custom10"
                )
                val index: Int = fields.indexOf(field)
                when (index) {
                    0 -> EventScribeApplication.getAccountDetails().accountCustom1 = questionAnswer
                    1 -> EventScribeApplication.getAccountDetails().accountCustom2 = questionAnswer
                    2 -> EventScribeApplication.getAccountDetails().accountCustom3 = questionAnswer
                    3 -> EventScribeApplication.getAccountDetails().accountCustom4 = questionAnswer
                    4 -> EventScribeApplication.getAccountDetails().accountCustom5 = questionAnswer
                    5 -> EventScribeApplication.getAccountDetails().accountCustom6 = questionAnswer
                    6 -> EventScribeApplication.getAccountDetails().accountCustom7 = questionAnswer
                    7 -> EventScribeApplication.getAccountDetails().accountCustom8 = questionAnswer
                    8 -> EventScribeApplication.getAccountDetails().accountCustom9 = questionAnswer
                    9 -> EventScribeApplication.getAccountDetails().accountCustom10 = questionAnswer
                }
            }
        }
    }

    /**
     * Validates and saves the form: URL checks come first, then required questions, then first
     * name, last name, email and self-describe pronouns. The first failing form check shows a
     * message and leaves the account fields unchanged. The photo step, however, runs before the
     * name and email checks. On success the account and the matching AppUser are updated and
     * saveProfileAndContinue navigates; any exception on the way is logged through ExecutorHolder
     * and the screen stays.
     */
    fun sendInfo(button: View?) {
        try {
            if (validateUrls()) {
                if (validateRequiredQuestions()) {
                    val accountDetails = EventScribeApplication.getAccountDetails()
                    // A delete passes "-1" to g_2.D and blanks the account photo; a new photo goes
                    // both into the account and to g_2.D. This happens even if a later field check
                    // fails.
                    if (deletePhoto) {
                        g_2.D(
                            "appUserImage",
                            "-1",
                            loadConference()!!.eventId
                        )
                        accountDetails.accountSharePhoto = ""
                    } else if (photoUri != null) {
                        accountDetails.accountSharePhoto = photoUri
                        g_2.D(
                            "appUserImage",
                            photoUri,
                            loadConference()!!.eventId
                        )
                    }
                    var pronouns: String? = ""
                    val firstName = first_name_et.text.toString()
                    val lastName = last_name_et.text.toString()
                    val position = position_et.text.toString()
                    val company = organization_et.text.toString()
                    val city = city_et.text.toString()
                    var country: String? = ""
                    var state: String? = ""

                    try {
                        // A country_et text equal to the placeholder string saves no country.
                        // Otherwise the name comes from countryNames at the spinner position, not
                        // from country_et.
                        if (country_et.text.toString() == "Select a Country...") {
                            country = ""
                        } else {
                            country = countryNames[countrySpinner.selectedItemPosition]
                        }

                        // Position 0 and -1 (no selection) both save no state.
                        if (stateSpinner.selectedItemPosition <= 0) {
                            state = ""
                        } else {
                            state = stateNames[stateSpinner.selectedItemPosition]
                        }

                        // Position 0 saves no pronouns, and position 4 saves the self-describe
                        // text when it passes the d_2.y check. Any other position saves that list
                        // entry, including the account's own value that onCreate placed at entry
                        // 5.
                        if (pronounsSpinner.selectedItemPosition != 0) {
                            if (pronounsSpinner.selectedItemPosition == 4) {
                                if (d_2.y(pronounsSelfDescribe.text))
                                    pronouns = pronounsSelfDescribe.text.toString()
                            } else
                                pronouns = pronounsList[pronounsSpinner.selectedItemPosition]
                        }
                    } catch (e2: Exception) {
                        // A failure here is logged, and whichever of country, state and pronouns
                        // were not yet set keep their empty defaults.
                        ExecutorHolder.logError()
                    }

                    val cell = cell_phone_et.text.toString()
                    val office = office_phone_et.text.toString()
                    val email = email_et.text.toString()



                    // First and last name must pass the d_2.y check. The email is checked only
                    // when config shows it and it passes d_2.y; it then needs both "@" and "."
                    // somewhere in it, so "a@b" fails and "a.b@c" passes.
                    if (!d_2.y(firstName)) {
                        l_2.y(
                            this@AttendeeProfileActivity,
                            "First Name Required",
                            getString(R.string.valid_first_name)
                        )
                    } else if (!d_2.y(lastName)) {
                        l_2.y(
                            this@AttendeeProfileActivity,
                            "Last Name Required",
                            getString(R.string.valid_last_name)
                        )
                    } else if (!(EventScribeApplication.getConfigInfo().also { configInfo = it }.hideAppUserEmail()) && d_2.y(email)
                        && (!email.contains("@") || !email.contains("."))
                    ) {
                        l_2.y(
                            this@AttendeeProfileActivity, "Valid Email Required",
                            getString(R.string.valid_email)
                        )
                    } else if (pronounsSpinner.selectedItemPosition == 4
                        && !d_2.y(pronounsSelfDescribe.text)) {
                        // Shown when position 4 is selected but the self-describe field fails the
                        // d_2.y check.
                        l_2.y(
                            this@AttendeeProfileActivity, "Pronouns Required",
                            getString(R.string.valid_self_describe_pronouns)
                        )
                    } else {
                        accountDetails.accountShareFirstName = firstName
                        accountDetails.accountShareLastName = lastName
                        accountDetails.accountSharePosition = position
                        accountDetails.accountShareCity = city
                        accountDetails.accountShareState = state
                        accountDetails.accountShareCountry = country
                        accountDetails.accountShareTelephoneCell = cell
                        accountDetails.accountShareTelephoneOffice = office
                        accountDetails.accountShareEmail = email
                        accountDetails.accountShareOrganization = company
                        accountDetails.pronouns = pronouns

                        val biography = bio.text.toString()

                        accountDetails.accountShareBiography = biography

                        val website =
                            organizationWebsite.text.toString()

                        accountDetails.accountShareWebsite = website

                        // Only the social links go through toHttps; the website and blog are
                        // stored as typed.
                        val facebookText =
                            toHttps(facebook.text.toString())

                        accountDetails.accountShareFacebook = facebookText

                        val linkedInText =
                            toHttps(linkedIn.text.toString())

                        accountDetails.accountShareLinkedIn = linkedInText

                        val twitterText =
                            toHttps(twitter.text.toString())
                        accountDetails.accountShareTwitter = twitterText
                        val blogText =
                            blog.text.toString()

                        accountDetails.accountShareBlog = blogText

                        // Custom answers go into the account before the database update just
                        // below.
                        saveCustomFieldsToAccount()

                        val accountDao = EventDatabaseHelper.getInstance(applicationContext)
                            .daoFor(AccountDetails::class.java)

                        // This update stores the form fields. saveProfileAndContinue updates the
                        // account again at the end, which also stores the profile-entered flag set
                        // further down.
                        try {
                            accountDao.update(accountDetails)
                        } catch (e: SQLException) {
                        }
                        // The AppUser row for this event and account is looked up through a
                        // PresentationFilter. When one comes back it gets the same values as the
                        // account, and dataSrc.z is given the changed user.
                        val dataSrc = AppUserDaoSource(this)
                        val filter: PresentationFilter
                        filter = PresentationFilter()
                        filter.putParam("appEventID", loadConference()!!.eventId)
                        filter.putParam("accountID", accountDetails.accountID)
                        val appUser = dataSrc.i(filter) as AppUser?



                        if (appUser != null) {
                            copyCustomFieldsToUser(appUser)
                            appUser.firstName = firstName
                            appUser.lastName = lastName
                            appUser.position = position
                            appUser.city = city
                            appUser.state = state
                            appUser.country = country
                            appUser.cellPhone = cell
                            appUser.officePhone = office
                            appUser.email = email
                            appUser.organization = company
                            appUser.bio = biography
                            appUser.blog = blogText
                            appUser.facebook = facebookText
                            appUser.linkedIn = linkedInText
                            appUser.twitter = twitterText
                            appUser.website = website
                            appUser.facebook = facebookText
                            appUser.twitter = twitterText
                            appUser.linkedIn = linkedInText
                            // The user's photo follows the account photo only when a photo was
                            // picked or deleted. Otherwise it is kept.
                            if (deletePhoto || photoUri != null) appUser.photo = accountDetails.accountSharePhoto
                            appUser.pronouns = pronouns
                            dataSrc.z(appUser)
                        }


                        // The profile counts as entered here only when no editor steps follow.
                        if (profileEditorData == null || profileEditorData!!.getSteps().isEmpty()) {
                            accountDetails.setShareProfileEntered(true)
                        }

                        saveProfileAndContinue()
                    }
                } else {
                    // Shown when a required question is unanswered; validateRequiredQuestions has
                    // already turned those labels red.
                    this@AttendeeProfileActivity.showMessage(getString(R.string.please_enter_data_for_attendee_profile))
                }
            } else {
                // Shown when a social link or the blog fails validateUrls.
                this@AttendeeProfileActivity.showMessage(getString(R.string.please_enter_valid_urls))
            }
        } catch (e: Exception) {
            ExecutorHolder.logError()
        }
    }


    /**
     * Bound to save_profile_btn but saves nothing. When country_et passes the d_2.y check, it
     * loads that country's states through stateProvider and rebuilds the state spinner with
     * loadingError true; otherwise it passes the state-unavailable message to e_2.v.
     */
    @OnClick(R.id.save_profile_btn)
    fun submit(button: View) {

        if (d_2.y(country_et.text)) {
            val validStates =
                stateProvider.getStatesForCountry(country_et.text.toString())
            setupStateSpinner(validStates, true)
        } else {
            e_2.v(
                this,
                getString(R.string.state_unavailable_for_selected_country)
            )
        }
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /** The request code of the gallery photo pick, answered in onActivityResult. */
        const val RESULT_SELECT_IMAGE = 5

        @JvmStatic
        fun toHttps(url: String): String {
            var url: String = url

            if (!url.lowercase(Locale.getDefault())
                    .startsWith("https") && url.lowercase(Locale.getDefault())
                    .startsWith("http")
            ) {
                url = url.replace("http", "https")
            }
            return url
        }

        /**
         * Joins field, text and answer with TextUtil.concat3 into the tag that one checkbox
         * carries. onCreate, the save and restore methods, getCheckedAnswers and
         * validateRequiredQuestions all build the tag through this, so box lookups and saved-state
         * keys always agree.
         */
        @JvmStatic
        fun buildCheckboxTag(
            questionField: String?,
            questionText: String?,
            answer: String?
        ): String {
            return TextUtil.concat3(questionField, questionText, answer)
        }

        /**
         * A value that passes the d_2.y check must contain key, compared against the lowercased
         * text, or the field turns red and false is returned; an empty value passes. Example:
         * "example.org/name" checked with key "twitter" fails.
         */
        @JvmStatic
        fun checkSocialUrl(editText: EditText, key: String): Boolean {
            val url = editText.text.toString()
            if (d_2.y(url)) {
                if (!url.lowercase(Locale.getDefault()).contains(key)) {
                    editText.setTextColor(Color.RED)
                    return false
                }
            }
            return true
        }
    }
}
