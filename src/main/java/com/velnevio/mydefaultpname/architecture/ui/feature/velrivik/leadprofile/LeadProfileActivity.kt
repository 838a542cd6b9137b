/*
 * Shows a lead's profile. onCreate injects dependencies, binds the views and gets
 * LeadDetailsViewModel. It then observes the view model's profile result and asks it to load the
 * lead named by the LeadAccountID intent extra. Bus events received through @Subscribe do one of
 * three things: open a notes dialog, launch the questions, edit or actions screen through the two
 * result launchers, or open an engagement page in a web view. leadProfileData is lateinit and may
 * not be assigned yet when an event arrives, so the handlers that read it check isInitialized
 * first. Back navigation returns RESULT_OK with the same LeadAccountID.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.media3.ui.SharedClickListener
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import butterknife.BindView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivityWithSearch
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadAnswer
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity
import com.velnevio.mydefaultpname.badges.DialogClickListener
import com.velnevio.mydefaultpname.base.BaseActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import app.di.ViewModelFactory
import android.app.AlertDialog
import app.model.BookmarkEvent
import app.model.InfoRequestEvent
import app.model.QuestionEvent
import app.model.ScanEvent
import app.model.EvalEvent
import app.cache.ImageCache
import dagger.android.AndroidInjection
import androidx.activity.result.ActivityResultLauncher
import app.lead.data.LeadProfileData
import app.leads2.LeadDetailsViewModel
import app.leads2.LeadProfileObserver
import app.leads2.LeadProfileResultCallback
import app.schedule.SecondaryMenuParams
import app.menu3.ActionState
import app.leads.actions.FunctionObserver
import app.pool.ExecutorHolder
import app.ui.style.ViewUtils

class LeadProfileActivity : BaseActivity() {

    /**
     * Universal Image Loader display options: images are cached on disk and in memory, and EXIF
     * orientation is applied. The built options are stored in the options field of a new
     * ImageCache.
     */
    val displayImageOptions: ImageCache = run {
        val optionsBuilder = DisplayImageOptions.Builder()
        optionsBuilder.cacheOnDisk(true)
        optionsBuilder.considerExifParams(true)
        optionsBuilder.cacheInMemory(true)
        ImageCache().apply {
            options = optionsBuilder.build()
        }
    }
    /**
     * Launchers are registered in property initializers, so registration happens while the
     * activity is being constructed. The Activity Result API requires registration before the
     * activity reaches STARTED.
     */
    val contentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LeadProfileResultCallback(this, 0))
    /**
     * The second argument of LeadProfileResultCallback distinguishes results from the actions screen (1)
     * from those of the questions and edit screens (0).
     */
    val actionsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LeadProfileResultCallback(this, 1))
    /**
     * The event handlers and onCreate read the id from the intent extra through local variables,
     * not from this field.
     */
    var leadAccountId = ""
    /**
     * Seeds the notes dialog. A null or empty value leaves the edit text blank.
     */
    var notesText: String? = ""
    lateinit var leadProfileData: LeadProfileData
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LeadDetailsViewModel

    @BindView(R.id.lead_profile_lead_pic)
    lateinit var leadProfilePic: ImageView

    @BindView(R.id.tertiary_menu)
    lateinit var tertiaryMenuLayout: RelativeLayout

    @BindView(R.id.tertiary_menu_background_iv)
    lateinit var tertiaryMenuBackground: ImageView

    @BindView(R.id.tertiary_menu_icons)
    lateinit var tertiaryMenuIconLayout: LinearLayout

    @BindView(R.id.lead_profile_bottom_menu_background_iv)
    lateinit var bottomMenuBackground: RelativeLayout

    @BindView(R.id.lead_profile_lead_name)
    lateinit var leadName: AppCompatTextView

    @BindView(R.id.lead_profile_lead_designation)
    lateinit var leadDesignation: AppCompatTextView

    @BindView(R.id.lead_profile_lead_work)
    lateinit var leadWork: AppCompatTextView

    @BindView(R.id.lead_profile_lead_place)
    lateinit var leadPlace: AppCompatTextView

    @BindView(R.id.lead_profile_cell_phone)
    lateinit var leadCellPhone: AppCompatTextView

    @BindView(R.id.lead_profile_office_phone)
    lateinit var leadOfficePhone: AppCompatTextView

    @BindView(R.id.lead_profile_email)
    lateinit var leadEmail: AppCompatTextView

    @BindView(R.id.lead_profile_lead_banners)
    lateinit var leadBannerLinearLayout: LinearLayout

    @BindView(R.id.lead_profile_lead_rating)
    lateinit var leadRating: RatingBar

    @BindView(R.id.lead_profile_lead_notes)
    lateinit var leadNotes: AppCompatTextView

    @BindView(R.id.lead_profile_lead_notes_detail)
    lateinit var leadNotesDetail: AppCompatTextView

    @BindView(R.id.lead_profile_lead_biography)
    lateinit var leadBiographyTitle: AppCompatTextView

    @BindView(R.id.lead_profile_lead_biography_Detail)
    lateinit var leadBiographyDetail: AppCompatTextView

    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    @BindView(R.id.ll_contact_information)
    lateinit var llContactInformation: LinearLayout

    @BindView(R.id.lead_profile_lead_linkedin)
    lateinit var leadLinkedin: AppCompatImageView

    @BindView(R.id.lead_profile_lead_twitter)
    lateinit var leadTwitter: AppCompatImageView

    @BindView(R.id.lead_profile_lead_presentation)
    lateinit var leadPresentation: AppCompatImageView

    @BindView(R.id.llActions)
    lateinit var rentaTra: RecyclerView

    @BindView(R.id.llQuestions)
    lateinit var llQuestions: LinearLayout
    var isViewModelLoaded = false

    override fun lifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun viewModelFactory(): ViewModelFactory {
        return viewModelFactory
    }

    override fun viewModelStoreOwner(): ViewModelStoreOwner {
        return this
    }

    /**
     * Skips the view change once the activity is finishing or destroyed, so a late callback does
     * not touch a dead screen. showProgress below uses the same guard.
     */
    override fun hideProgress() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
    }

    override fun setupViews() {
        // loadConference() is asserted non-null with !!, so setupViews throws if no conference is
        // loaded.
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(27, loadConference()!!).apply {
            this.c = ""
        }
        imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
            loadAppInfo(), app.menu.DatabaseHelper(applicationContext, 24), imageLoaderHelper, loadAnalyticsTracker()
        ).build("Home")
    }

    override fun showProgress() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onEvent(event: QuestionEvent) {
        // Copies the mutable field into a local so the null-or-empty check smart-casts, and
        // setText receives the same value that was checked.
        val notesText = notesText
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.dialog_notes_edit, null)
        val notesEditText = dialogView
            .findViewById<EditText>(R.id.dialog_notes_edit_text)
        val cancelButton = dialogView
            .findViewById<TextView>(R.id.dialog_notes_cancel)
        val dateButton = dialogView
            .findViewById<TextView>(R.id.dialog_notes_date)
        val saveButton = dialogView
            .findViewById<TextView>(R.id.dialog_notes_save)
        if (!notesText.isNullOrEmpty()) {
            notesEditText.setText(notesText)
            // Places the caret after the existing text, so typing appends to it.
            notesEditText.setSelection(notesEditText.text.length)
        }
        builder.setView(dialogView)
        val notesDialog = builder.create()
        cancelButton.setOnClickListener {
            notesDialog.dismiss()
        }
        // The date button receives the edit text, and the save button receives both the edit text
        // and the dialog. Closing the dialog on save is therefore left to DialogClickListener.
        dateButton.setOnClickListener(SharedClickListener(this, notesEditText))
        saveButton.setOnClickListener(
            DialogClickListener(this, notesEditText, notesDialog)
        )
        // Alpha 0 hides the window's default background, so only the inflated layout's own
        // background is visible.
        notesDialog.window?.decorView?.background?.alpha = 0
        notesDialog.show()
        notesEditText.requestFocus()
        // The keyboard request is delayed by 100 ms so it runs after the dialog window has been
        // shown and focused. A request made before that can be ignored by InputMethodManager.
        notesEditText.postDelayed(
            {
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(notesEditText, InputMethodManager.SHOW_IMPLICIT)
            },
            100
        )
    }

    @Subscribe
    fun onEvent(event: BookmarkEvent) {
        // Opens the questions screen. Without the extra the event is ignored, and its result is
        // delivered to contentLauncher's callback.
        val leadId = intent.getStringExtra("LeadAccountID")
        if (leadId == null) {
            return
        }
        val i = Intent(this, LeadQuestionsActivity::class.java)
        i.putExtra("LeadAccountID", leadId)
        contentLauncher.launch(i)
    }

    @Subscribe
    fun onEvent(event: ScanEvent) {
        val leadId = intent.getStringExtra("LeadAccountID")
        // The lead object itself is passed to the actions screen, so the event is ignored until
        // the profile has been loaded, as well as when the id is missing.
        if (leadId == null || !::leadProfileData.isInitialized) {
            return
        }
        actionsLauncher.launch(Intent(this, RentaTraActivity::class.java).apply {
            putExtra("LeadAccountID", leadId)
            putExtra("Lead", leadProfileData.lead)
        })
    }

    @Subscribe
    fun onEvent(event: EvalEvent) {
        val leadAccountId = intent.getStringExtra("LeadAccountID")
        if (leadAccountId == null) {
            return
        }
        val i = Intent(this, LeadEditActivity::class.java)
        i.putExtra("LeadAccountID", leadAccountId)
        contentLauncher.launch(i)
    }

    @Subscribe
    fun onEvent(event: InfoRequestEvent) {
        val activeNetworkInfo =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // A single else branch covers every failed condition: no active network, profile not
        // loaded, or a null or empty lead id. In each case the same network-error alert is shown.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected &&
            ::leadProfileData.isInitialized &&
            leadProfileData.lead.id != null &&
            leadProfileData.lead.id!!.isNotEmpty()
        ) {
            // Pipe-separated lead fields, Base64-encoded into the engagement page query
            val string = leadProfileData.lead.id + "|" +
                leadProfileData.lead.fn + "|" +
                leadProfileData.lead.ln + "|" +
                leadProfileData.lead.email
            // Base64.NO_WRAP omits line breaks; the value can contain '+', '/' and '=' and is
            // URL encoded before it is placed into the query string.
            val encoded = Uri.encode(Base64.encodeToString(string.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
            if (encoded != null) {
                // The first placeholder takes the fixed base address, and the second puts the
                // encoded value into the lfp query parameter.
                val endPoint = String.format("%s/app/velriVik/endpoints/Engagement.asp?lfp=%s", "https://www.lead-portal.example", encoded)

                val i = Intent(this, WebviewActivityWithSearch::class.java)
                i.putExtra("webviewUrl", endPoint)
                i.putExtra("compasseOnlyExtra", true)
                i.putExtra("isLogin", false)
                startActivity(i)
            }
        } else {
            showAlert(
                getString(R.string.network_error),
                getString(R.string.lead_engagement_error_string)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so viewModelFactory is set before anything
        // created during super.onCreate can ask for it.
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)
        // The @BindView fields are only valid after this call, so every view access below must
        // come after it.
        setContentViewAndBind(R.layout.activity_lead_retrieval_profile)
        viewModel = ViewModelProvider(this, viewModelFactory)[LeadDetailsViewModel::class.java]

        // The observer is registered before the load request is sent. LeadProfileObserver gets
        // this activity to deliver the loaded profile to.
        viewModel.profileResult.observe(this, FunctionObserver(2, LeadProfileObserver(this, 1)))

        // Without a LeadAccountID extra no profile is loaded, and leadProfileData stays
        // uninitialized, so the info request handler shows the error dialog.
        val leadAccountId = intent.getStringExtra("LeadAccountID")
        if (leadAccountId != null) {
            // With no LeadAccountID extra, no profile is requested.
            viewModel.loadLeadProfile(leadAccountId)
        }

        // A null theme makes getDrawable resolve the drawable without a theme.
        bottomMenuBackground.background = resources
            .getDrawable(R.drawable.menu_navbar_blue, null)

        configInfo = EventScribeApplication.getConfigInfo()
        // configInfo is asserted non-null. An empty leadProfileMenu means no tertiary menu is
        // built, and its layout collapses to zero height.
        val leadProfile = configInfo!!.leadProfileMenu
        if (leadProfile.isNotEmpty()) {
            val menuData = ActionState(this)
            menuData.conference = conference
            menuData.accountDetails = EventScribeApplication.getAccountDetails()
            menuData.sponsor = loadAnalyticsTracker()
            // ActionState's subject carries the conference's Facebook URL and its body carries the
            // config's Twitter URL. The conference is asserted non-null here.
            menuData.subject = conference!!.config.facebookURL
            configInfo = EventScribeApplication.getConfigInfo()
            menuData.body = configInfo!!.twitterURL

            configInfo = EventScribeApplication.getConfigInfo()
            val menuTitle = configInfo!!.leadProfileMenu
            // The params object is filled first, then buildMenu creates the menu, and populateMenu
            // fills tertiaryMenuIconLayout. The custom bar and the background image come from the
            // bound views.
            SecondaryMenuParams().apply {
                activity = this@LeadProfileActivity
                imageCache = this@LeadProfileActivity.imageLoaderHelper
                conference = this@LeadProfileActivity.conference
                title = menuTitle
                imageView = tertiaryMenuBackground
                headerLayout = tertiaryMenuLayout
                buttonContainer = tertiaryMenuIconLayout
                this.menuData = menuData
                useCustomBar = true
            }.buildMenu().populateMenu()

        } else {
            // Height 0 hides the menu area while keeping its views in the layout.
            ViewUtils.setHeight(0, tertiaryMenuLayout)
        }
    }

    override fun onBackPressed() {
        // The id is read before the local named intent shadows the activity's intent property.
        val leadId = intent.getStringExtra("LeadAccountID")
        ExecutorHolder.start()
        val intent = Intent().apply {
            putExtra("LeadAccountID", leadId)
        }
        // setResult must come before finish for the caller's result callback to receive this data.
        // The id may be null if the screen was opened without it.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /** Opens a link of the lead's profile (0 Twitter, 1 website, 2 LinkedIn) in the in-app browser. */
    fun onWebURLClick(url: String, kind: Int) {
        // Every link goes through AppNavigator.openUrl with this activity as the context, whatever
        // kind is passed.
        app.navigation.AppNavigator.openUrl(this, url)
    }

    companion object {
        const val REQUEST_CODE_UNUSED = 0

        /**
         * Linear search over answersData that returns the answers of the first entry whose
         * questionId matches. If nothing matches, or the list is empty, it returns a new empty
         * list. For example, with entries for questions 1, 3 and 3, a search for 3 returns the
         * first entry for question 3.
         */
        @JvmStatic
        fun getAnswersForQuestion(
            questionId: Int,
            answersData: List<LeadAnswer>
        ): ArrayList<String> {
            // Returns early on an empty list. This gives the same result the loop would give,
            // without iterating.
            if (answersData.isEmpty()) {
                return ArrayList<String>()
            }
            for (data in answersData.indices) {
                if (questionId == answersData[data].questionId) {
                    return answersData[data].answers
                }
            }
            return ArrayList<String>()
        }
    }
}
