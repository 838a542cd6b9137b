/*
 * Edits one lead in a form and saves it through a view model. onCreate loads the lead
 * asynchronously using the id from the "LeadAccountID" extra, and results come back through three
 * LiveData streams observed with LeadEditObserver. The field lead serves two roles: it is the
 * baseline that updateSaveButtonVisibility compares the trimmed form text against, and it is the
 * object that onSaveBtnClick overwrites and sends. Photo picking, cropping and deletion only
 * change photoUri and photoDeleteFlag, which are compared and saved the same way. lead must be
 * assigned before either of those methods runs.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.ui.adapters.SpinnerAdapter
import app.attendees.DefaultTextFocusListener
import app.di.ViewModelFactory
import app.dispatch5.ActivityHolder
import app.listeners.DispatchingListener
import app.velrivik.AccountTemplate
import app.leads.actions.DismissDialogListener
import app.leads.actions.LeadActionFunction
import app.leads.actions.LeadEditObserver
import app.leads.actions.LeadEditClickListener
import app.leads.actions.FunctionObserver
import leads.LeadSaveObserver
import leads.LeadSubscriber
import app.leads.actions.LeadEditViewModel
import app.leads.actions.SpinnerSelectionListener
import app.pool.ExecutorHolder
import dagger.android.AndroidInjection
import app.async.AsyncAction

import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick

import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.base.BaseActivity

import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.io.FileNotFoundException

/**
 * The view fields are lateinit, so reading one before the layout is bound throws
 * UninitializedPropertyAccessException.
 */
class LeadEditActivity : BaseActivity() {

    @BindView(R.id.attendeePhotoIV)
    lateinit var attendeePhotoIV: ImageView

    @BindView(R.id.bio_et)
    lateinit var bio: EditText

    @BindView(R.id.btnSave)
    lateinit var btnSave: TextView

    @BindView(R.id.cell_phone_et)
    lateinit var cell_phone_et: EditText

    @BindView(R.id.city_et)
    lateinit var city_et: EditText

    @BindView(R.id.country_spinner)
    lateinit var countrySpinner: Spinner

    @BindView(R.id.country_et)
    lateinit var country_et: EditText

    /**
     * The ids are listed in a different section order than in icons, so index 0 here is the
     * contact heading while icons[0] is the personal icon.
     */
    @JvmField
    @BindViews(
        R.id.contact_details_txt,
        R.id.personal_details_txt,
        R.id.organization_details_txt,
        R.id.location_details_txt,
        R.id.social_details_txt,
        R.id.bio_details_txt
    )
    var details: List<TextView?>? = null

    @BindView(R.id.email_et)
    lateinit var email_et: EditText

    @BindView(R.id.first_name_et)
    lateinit var first_name_et: EditText

    @JvmField
    @BindViews(
        R.id.personal_details_iv,
        R.id.organization_details_iv,
        R.id.bio_details_iv,
        R.id.social_media_details_iv,
        R.id.location_details_iv,
        R.id.contact_details_iv
    )
    var icons: List<ImageView?>? = null

    /**
     * Assigned outside this class's shown methods. It is mutated in place on save, so after a save
     * it becomes the new baseline for change detection.
     */
    lateinit var lead: Lead

    @BindView(R.id.last_name_et)
    lateinit var last_name_et: EditText

    @BindView(R.id.linkedin_et)
    lateinit var linkedIn: EditText

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    lateinit var viewModel: LeadEditViewModel

    lateinit var viewModelFactory: ViewModelFactory

    @BindView(R.id.office_phone_et)
    lateinit var office_phone_et: EditText

    @BindView(R.id.organization_website_et)
    lateinit var organizationWebsite: EditText

    @BindView(R.id.organization_et)
    lateinit var organization_et: EditText

    @BindView(R.id.position_et)
    lateinit var position_et: EditText

    @BindView(R.id.pronouns_Self_describe_et)
    lateinit var pronounsSelfDescribe: EditText

    @BindView(R.id.pronouns_spinner)
    lateinit var pronounsSpinner: Spinner

    @BindView(R.id.pronouns_et)
    lateinit var pronouns_et: EditText

    /**
     * Compared with lead.photoURL and copied into it on save. It holds the picked or cropped image
     * URI as a string.
     */
    var photoUri: String? = null

    @BindView(R.id.state_hider_view)
    lateinit var stateHider: View

    @BindView(R.id.state_spinner)
    lateinit var stateSpinner: Spinner

    @BindView(R.id.state_et)
    lateinit var state_et: EditText

    lateinit var pronounsList: MutableList<String>

    var pronounsAdapter: SpinnerAdapter? = null

    @BindView(R.id.twitter_et)
    lateinit var twitter: EditText

    var twitterSuggestions: List<String> = ArrayList()
    var linkedInSuggestions: List<String> = ArrayList()

    /**
     * Attached in onCreate as the focus listeners of the twitter and linkedIn fields, each with
     * its own URL prefix.
     */
    private val twitterPrefix = DefaultTextFocusListener("https://twitter.com/")
    private val linkedInPrefix = DefaultTextFocusListener("https://www.linkedin.com/in/")

    /**
     * Kept as a string and compared with lead.photoDeleteFlag. Picking or cropping a new photo
     * resets it to "0".
     */
    var photoDeleteFlag = "0"
    private val defaultPhotoUri = "drawable://2131230863"

    val leadObserver = SpinnerSelectionListener(this, 2)
    val loadingObserver = SpinnerSelectionListener(this, 0)
    val errorObserver = SpinnerSelectionListener(this, 1)
    val saveObserver = LeadSaveObserver(this, 0)

    /**
     * The guard skips view changes once the activity is finishing or destroyed, so late async
     * callbacks leave the views alone.
     */
    fun hideLoading() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun setupViews() {
    }

    fun showLoading() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    fun updateSaveButtonVisibility() {
        // Starts with the photo check. For example, null photoURL and null photoUri compare equal,
        // so they are not flagged.
        var isUnsaved = lead.photoURL != photoUri
        // nonEmptyOrDefault maps a null stored value to "", so it equals an empty field. Stored
        // values are not trimmed, so a stored " Ann" against the text "Ann" counts as a change.
        if (nonEmptyOrDefault(lead.fn) != getTrimmedText(first_name_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.ln) != getTrimmedText(last_name_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.pronouns) != getTrimmedText(pronouns_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.pos) != getTrimmedText(position_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.org) != getTrimmedText(organization_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.web) != getTrimmedText(organizationWebsite)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.city) != getTrimmedText(city_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.state) != getTrimmedText(state_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.country) != getTrimmedText(country_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.cell) != getTrimmedText(cell_phone_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.office) != getTrimmedText(office_phone_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.email) != getTrimmedText(email_et)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.twitter) != getTrimmedText(twitter)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.lin) != getTrimmedText(linkedIn)) {
            isUnsaved = true
        }
        if (nonEmptyOrDefault(lead.bio) != getTrimmedText(bio)) {
            isUnsaved = true
        }
        isUnsaved = isUnsaved or (lead.photoDeleteFlag != photoDeleteFlag)
        // GONE rather than INVISIBLE, so the button takes no space when nothing has changed.
        if (isUnsaved) {
            btnSave.visibility = View.VISIBLE
        } else {
            btnSave.visibility = View.GONE
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results return early, so the photo click listener is not reattached and the
        // save button is not recomputed.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            // Uses the returned Uri. If data or its Uri is null, Kotlin's nullable toString stores
            // the text "null".
            5 -> {
                loadPhoto(data?.data.toString())
                photoUri = (data?.data).toString()
                photoDeleteFlag = "0"
            }
            203 -> {
                // Reads the crop result through the CanHub cropper's extra key and uses its
                // content Uri.
                val result = data?.getParcelableExtra<com.canhub.cropper.CropImage.ActivityResult>(com.canhub.cropper.CropImage.CROP_IMAGE_EXTRA_RESULT)
                val resultUri = result?.uriContent
                try {
                    loadPhoto(resultUri.toString())
                    photoUri = resultUri.toString()
                    photoDeleteFlag = "0"
                } catch (e: FileNotFoundException) {
                    ExecutorHolder.shutdown()
                } catch (e: NullPointerException) {
                    val filepath = result?.getUriFilePath(applicationContext, false)
                    loadPhoto("file://$filepath")
                    photoUri = "file://$filepath"
                    photoDeleteFlag = "0"
                }
            }
        }

        // Runs for every OK result, with or without a matching request code, so the save button
        // reflects the new photo.
        attendeePhotoIV.setOnClickListener(LeadEditClickListener(this, 0))
        updateSaveButtonVisibility()
    }

    @OnClick(R.id.btnCancel)
    fun onCancelBtnClick() {
        // Finishes without writing to lead, so unsaved edits are dropped.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, as dagger-android expects for activities; viewModelFactory
        // is read a few lines later.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentViewAndBind(R.layout.activity_lead_edit)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadEditViewModel::class.java)
        // Each stream gets its own observer. The observers differ only by the selector passed to
        // LeadEditObserver.
        viewModel.dataLiveData.observe(this, FunctionObserver(0, LeadEditObserver(this, 0)))
        viewModel.statesLiveData.observe(this, FunctionObserver(0, LeadEditObserver(this, 1)))
        viewModel.sendResultLiveData.observe(this, FunctionObserver(0, LeadEditObserver(this, 2)))
        // The extra is null if it is absent. The subject is cast to BehaviorSubject, so any other
        // subject type throws ClassCastException.
        val accountTemplate = AccountTemplate(
            intent.getStringExtra("LeadAccountID"),
            8, false
        )
        (AsyncAction(
            accountTemplate, LeadActionFunction(3, viewModel, accountTemplate), 4
        ).subject as BehaviorSubject<*>).subscribe(
            LeadSubscriber(viewModel, 0)
        )

        twitter.onFocusChangeListener = twitterPrefix
        linkedIn.onFocusChangeListener = linkedInPrefix
        // Assigns configInfo as a side effect. Only the pronouns text field is hidden; the spinner
        // stays visible.
        if (EventScribeApplication.getConfigInfo().also { configInfo = it }.hidePronounFields) pronouns_et.visibility =
            View.GONE
    }

    @OnClick(R.id.btnSave)
    fun onSaveBtnClick() {
        // Writes straight into the baseline object, so a later updateSaveButtonVisibility sees no
        // differences for these fields.
        lead.photoURL = photoUri
        lead.fn = getTrimmedText(first_name_et)
        lead.ln = getTrimmedText(last_name_et)
        // For fn "Ann" and ln "Lee" this gives "Ann Lee" and "Lee, Ann". With an empty last name
        // the result is "Ann " and ", Ann".
        lead.fulln = lead.fn + " " + lead.ln
        lead.fulln2 = lead.ln + ", " + lead.fn
        // This value is replaced at the later lead.pronouns assignment by the spinner-derived
        // text.
        lead.pronouns = getTrimmedText(pronouns_et)
        lead.pos = getTrimmedText(position_et)
        lead.org = getTrimmedText(organization_et)
        lead.web = getTrimmedText(organizationWebsite)
        lead.city = getTrimmedText(city_et)
        lead.state = getTrimmedText(state_et)
        lead.country = getTrimmedText(country_et)
        lead.cell = getTrimmedText(cell_phone_et)
        lead.office = getTrimmedText(office_phone_et)
        lead.email = getTrimmedText(email_et)
        lead.twitter = getTrimmedText(twitter)
        lead.lin = getTrimmedText(linkedIn)
        lead.bio = getTrimmedText(bio)
        lead.photoDeleteFlag = photoDeleteFlag
        var gender = ""
        // Position 0 leaves gender empty. Any other position except 4 reads pronounsList at that
        // index, for example position 2 gives pronounsList[2].
        if (pronounsSpinner.selectedItemPosition != 0) {
            // position 4 takes the self-described pronouns
            if (pronounsSpinner.selectedItemPosition == 4) {
                if (d_2.y(pronounsSelfDescribe.text)) {
                    gender = pronounsSelfDescribe.text.toString()
                }
            } else {
                gender =
                    pronounsList[pronounsSpinner.selectedItemPosition]
            }
        }
        lead.pronouns = gender
        // Sends the edited lead with a different action selector than the load in onCreate, and
        // its result goes to a different subscriber selector.
        val leadHolder = ActivityHolder(lead, 13)
        (AsyncAction(
            leadHolder, LeadActionFunction(0, viewModel, leadHolder), 4
        ).subject as BehaviorSubject<*>).subscribe(LeadSubscriber(viewModel, 3))
    }

    /**
     * The query is passed untrimmed, exactly as typed.
     */
    fun searchByCountry(query: String) {
        val countryQuery = AccountTemplate(query, 12, false)
        (AsyncAction(
            countryQuery, LeadActionFunction(1, viewModel, countryQuery), 4
        ).subject as BehaviorSubject<*>).subscribe(LeadSubscriber(viewModel, 1))
    }

    fun loadDefaultPhoto() {
        // The !! throws NullPointerException if the base class has no image loader. The click
        // listener selector here differs from the one in loadPhoto.
        imageLoaderHelper!!.displayImage(attendeePhotoIV, defaultPhotoUri)
        attendeePhotoIV.setOnClickListener(LeadEditClickListener(this, 1))
        updateSaveButtonVisibility()
    }

    /**
     * Does not recompute the save button; its callers in onActivityResult do that afterwards.
     */
    fun loadPhoto(uri: String?) {
        imageLoaderHelper!!.displayImageWithListener(
            attendeePhotoIV, uri,
            DispatchingListener(this, 11)
        )
        attendeePhotoIV.setOnClickListener(LeadEditClickListener(this, 2))
    }

    @OnClick(R.id.submit_query_native)
    fun submit(v: View) {
        val query = country_et.text.toString()
        searchByCountry(query)
    }

    /**
     * Item 0 is the delete option, shown in red through an HTML font tag, and item 1 is the new
     * photo option. DismissDialogListener receives the tapped index.
     */
    fun showPhotoOptionsDialog() {
        val deleteCurrentPhoto =
            getString(R.string.delete_current_photo)
        val newPhoto = getString(R.string.new_photo)
        val items = arrayOf<CharSequence>(
            Html.fromHtml("<font color='#ff0000'>$deleteCurrentPhoto</font>"),
            newPhoto
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.add_photo_dialog_title))
        builder.setItems(items, DismissDialogListener(this, 0))
        builder.show()
    }

    companion object {
        /**
         * Trims only leading and trailing whitespace. A field holding only spaces yields "".
         */
        fun getTrimmedText(editText: EditText): String {
            return editText.text.toString().trim()
        }

        /**
         * Returns "" for null or empty input and otherwise returns the value unchanged, without
         * trimming.
         */
        fun nonEmptyOrDefault(value: String?): String {
            if (!value.isNullOrEmpty()) {
                return value
            }
            return ""
        }
    }
}
