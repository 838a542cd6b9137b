/*
 * Shows and edits the lead retrieval settings for an event. It offers two radio pairs, each on a
 * tinted frame: a licence switch (get a licence or none) and a scan-mode switch (continuous scan
 * or scan to profile). onCreate binds the views, gets a LicenseViewModel scoped to this activity,
 * registers observers on its LiveData streams, tints the drawables from the config colours, wires
 * clicks to the view model's update calls, and only then calls subscribeToUpdates and load.
 * Observers turn incoming settings into checked, enabled and visible states, and clicks send new
 * values back. Scan mode 1 means continuous scan and 0 scan to profile.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import app.di.ViewModelFactory
import dagger.android.AndroidInjection
import javax.inject.Inject
import velrivik.settings.LicenseViewModel
import velrivik.settings.SettingsClickListener
import velrivik.settings.SettingsStatusObserver
import access.AccessChecker

/**
 * Supplies the base activity's hooks (progress, setupViews, and the lifecycle and view-model
 * owners); all screen logic is set up in onCreate.
 */
class LeadSettingsActivity : BaseActivity() {

    companion object {
        /**
         * Font name handed to the header banner builder in setupViews.
         */
        private const val DEFAULT_FONT = "Default"
    }

    @BindView(R.id.lead_get_licence_text_layout)
    lateinit var leadGetLicenceTextLayout: LinearLayout

    @BindView(R.id.lead_get_license_radio_switch_background)
    lateinit var leadGetLicenseFrameLayout: FrameLayout

    @BindView(R.id.lead_get_license_radio_license)
    lateinit var leadGetLicenseLicenseRadio: RadioButton

    @BindView(R.id.lead_get_license_radio_no_license)
    lateinit var leadGetLicenseNoLicenseRadio: RadioButton

    @BindView(R.id.lead_scan_mode_radio_continuous_scan)
    lateinit var leadScanModeContinuousScanRadio: RadioButton

    @BindView(R.id.lead_scan_mode_radio_switch_background)
    lateinit var leadScanModeFrameLayout: FrameLayout

    @BindView(R.id.lead_scan_mode_radio_scan_to_profile)
    lateinit var leadScanModeScanToProfileRadio: RadioButton

    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /** The event config whose colours the radios take; refreshed on each state change. */
    lateinit var config: ConfigInfo

    /** Whether continuous scan is the chosen scan mode, and whether a licence is held. */
    var scanModeEnabled = false
    var licenseEnabled = false

    /**
     * Set by the first completed sync, so the restart dialog and the licence-layout visibility are
     * applied once per activity instance even if COMPLETE is delivered again.
     */
    private var syncHandled = false
    private var settingsHandled = false

    /**
     * Assigned in onCreate before any observer or listener touches it; the private setter stops
     * outside code from replacing it.
     */
    lateinit var viewModel: LicenseViewModel
        private set

    /**
     * Tells that the event's lead settings changed from the saved scan mode (given); OK closes the
     * screen so the scanner starts again with the event's settings.
     */
    fun showRestartDialog(scanMode: Int) {
        android.app.AlertDialog.Builder(this)
            .setMessage(R.string.lead_settings_changed)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // Back or an outside tap dismisses without finishing, since the builder keeps the
                // default cancelable setting.
                finish()
            }
            .show()
    }

    override fun hideProgress() {
        // Progress can be toggled by callbacks that arrive after the activity has begun finishing,
        // and the guard leaves the view alone then. INVISIBLE keeps the bar's space, so the layout
        // does not shift when it toggles.
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
    }

    override fun showProgress() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }

    override fun setupViews() {
        // loadConference() must return a conference here; a null throws at the !! before the
        // header is built.
        val header = com.bumptech.glide.c_2.createActionBarType(0, loadConference()!!)
        conferenceMenu = header
        header.c = resources.getString(R.string.lead_retrieval_settings)
        imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
            loadAppInfo(),
            app.menu.DatabaseHelper(applicationContext, 24),
            imageLoaderHelper,
            loadAnalyticsTracker()
        ).build(DEFAULT_FONT)
    }

    /**
     * These three give the base activity this activity as lifecycle and view-model-store owner,
     * plus the injected factory.
     */
    override fun lifecycleOwner() = this

    override fun viewModelStoreOwner() = this

    override fun viewModelFactory() = viewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is already set should anything
        // in the base onCreate call viewModelFactory().
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Binds the @BindView fields; every view access below depends on this running first.
        setContentViewAndBind(R.layout.activity_lead_retrieval_settings)

        // Scoped to this activity's ViewModelStore, so the same view model comes back across
        // configuration changes while the observers below are registered anew.
        viewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory,
            defaultViewModelCreationExtras
        )[LicenseViewModel::class.java]

        // LiveData delivers only while the activity is at least started, so none of these observer
        // bodies runs during onCreate itself; they fire after it returns.
        viewModel.syncResult.observe(this) { sync ->
            if (sync.syncState == SyncState.COMPLETE && !syncHandled) {
                syncHandled = true
                if (sync.isHasChanges) {
                    showRestartDialog(viewModel.getLeadScanModePreferenceValue())
                }
                // A scan-mode preference of 0 or 1 shows the licence controls; any other value,
                // such as 2, hides them.
                if ((viewModel.getLeadScanModePreferenceValue() == 0) ||
                    (viewModel.getLeadScanModePreferenceValue() == 1)
                ) {
                    leadGetLicenceTextLayout.visibility = View.VISIBLE
                    leadGetLicenseFrameLayout.visibility = View.VISIBLE
                } else {
                    leadGetLicenceTextLayout.visibility = View.GONE
                    leadGetLicenseFrameLayout.visibility = View.GONE
                }
            }
        }

        // Each pair is set together so one radio of the pair is checked. Licence mode 1 checks the
        // licence radio and anything else checks the no-licence one; scan mode 1 checks continuous
        // and anything else checks scan to profile. These programmatic checks also trigger the
        // text-colour listeners set below.
        viewModel.leadSettings.observe(this) { velriVikSettings ->
            leadScanModeFrameLayout.isEnabled = true
            if (velriVikSettings.velriVik.settings.licenseMode == 1) {
                leadGetLicenseNoLicenseRadio.isChecked = false
                leadGetLicenseLicenseRadio.isChecked = true
            } else {
                leadGetLicenseNoLicenseRadio.isChecked = true
                leadGetLicenseLicenseRadio.isChecked = false
            }

            if (velriVikSettings.velriVik.settings.scanMode == 1) {
                leadScanModeContinuousScanRadio.isChecked = true
                leadScanModeScanToProfileRadio.isChecked = false
            } else {
                leadScanModeContinuousScanRadio.isChecked = false
                leadScanModeScanToProfileRadio.isChecked = true
            }
        }

        // Licence mode 0 hides the licence text and switch, and any other value shows them. The
        // sync observer drives the same two views, so whichever fires last decides.
        viewModel.licenseSettings.observe(this) { leadSettings ->
            if (leadSettings.velriVik.settings.licenseMode == 0) {
                leadGetLicenceTextLayout.visibility = View.GONE
                leadGetLicenseFrameLayout.visibility = View.GONE
            } else {
                leadGetLicenceTextLayout.visibility = View.VISIBLE
                leadGetLicenseFrameLayout.visibility = View.VISIBLE
            }
        }

        // In continuous mode (1) the scan-to-profile radio is disabled; any other mode enables it
        // again.
        viewModel.scanModeSettings.observe(this) { leadSettings ->
            if (leadSettings.velriVik.settings.scanMode == 1) {
                leadScanModeScanToProfileRadio.isEnabled = false
            } else {
                leadScanModeScanToProfileRadio.isEnabled = true
            }
        }

        // The saved licence on the radios, and the results of getting and of releasing one (a
        // refusal's message shows, then the saved licence is read again).
        viewModel.licenseState.observe(this) { SettingsStatusObserver(this, 0)(it) }
        viewModel.errorEvent.observe(this) { SettingsStatusObserver(this, 1)(it) }
        viewModel.scanModeState.observe(this) { SettingsStatusObserver(this, 2)(it) }

        // Checked-change listeners fire only when the state actually changes, including from the
        // observers' isChecked writes. The checked radio takes navBgColor text and the unchecked
        // one navFgColor. Color.parseColor throws IllegalArgumentException unless the config value
        // is a colour string such as "#1A73E8".
        leadGetLicenseNoLicenseRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                leadGetLicenseNoLicenseRadio.setTextColor(
                    Color.parseColor(
                        EventScribeApplication.getConfigInfo().navBgColor
                    )
                )
            } else {
                leadGetLicenseNoLicenseRadio.setTextColor(
                    Color.parseColor(
                        EventScribeApplication.getConfigInfo().navFgColor
                    )
                )
            }
        }

        // Same colour rule as the no-licence radio, so when the observer flips the pair their text
        // colours swap.
        leadGetLicenseLicenseRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                leadGetLicenseLicenseRadio.setTextColor(
                    Color.parseColor(
                        EventScribeApplication.getConfigInfo().navBgColor
                    )
                )
            } else {
                leadGetLicenseLicenseRadio.setTextColor(
                    Color.parseColor(
                        EventScribeApplication.getConfigInfo().navFgColor
                    )
                )
            }
        }

        // Tint the switch backgrounds with the configured navigation colours
        val outerBackground = leadScanModeFrameLayout.background as StateListDrawable
        // The casts assume the layout background is a selector drawable with a drawable-container
        // state; any other background throws ClassCastException here.
        val innerBackground = outerBackground.constantState as DrawableContainer.DrawableContainerState
        // children may be null or empty. Otherwise the first child is the frame's fill: it gets
        // navBgColor with a navFgColor stroke whose width comes from AccessChecker.dpToPx(2.5f).
        // Each getConfigInfo() read also stores the config in configInfo.
        innerBackground.children?.let {
            if (it.isNotEmpty()) {
                val selectRadioBackground = it[0] as GradientDrawable
                selectRadioBackground.setColor(
                    Color.parseColor(EventScribeApplication.getConfigInfo().also { info -> configInfo = info }.navBgColor)
                )
                selectRadioBackground.setStroke(
                    AccessChecker.dpToPx(2.5f),
                    Color.parseColor(EventScribeApplication.getConfigInfo().also { info -> configInfo = info }.navFgColor)
                )
                selectRadioBackground
            } else {
                null
            }
        }

        // Same tinting for the licence switch frame.
        val outerBackground1 = leadGetLicenseFrameLayout.background as StateListDrawable
        val innerBackground1 = outerBackground1.constantState as DrawableContainer.DrawableContainerState
        innerBackground1.children?.let {
            if (it.isNotEmpty()) {
                val selectRadioBackground = it[0] as GradientDrawable
                selectRadioBackground.setColor(
                    Color.parseColor(EventScribeApplication.getConfigInfo().also { info -> configInfo = info }.navBgColor)
                )
                selectRadioBackground.setStroke(
                    AccessChecker.dpToPx(2.5f),
                    Color.parseColor(EventScribeApplication.getConfigInfo().also { info -> configInfo = info }.navFgColor)
                )
                selectRadioBackground
            } else {
                null
            }
        }

        // The checked state of each radio button uses the navigation foreground colour
        val outerBackground2 = leadScanModeScanToProfileRadio.background as StateListDrawable
        // For each of the four radios, the selector child at index 1 is tinted navFgColor, whereas
        // the frames above tinted index 0.
        val innerBackground2 = outerBackground2.constantState as DrawableContainer.DrawableContainerState
        innerBackground2.children?.let {
            if (it.isNotEmpty()) {
                (it[1] as GradientDrawable).setColor(
                    Color.parseColor(EventScribeApplication.getConfigInfo().also { info -> configInfo = info }.navFgColor)
                )
            }
        }

        val outerBackground3 = leadScanModeContinuousScanRadio.background as StateListDrawable
        val innerBackground3 = outerBackground3.constantState as DrawableContainer.DrawableContainerState
        innerBackground3.children?.let {
            if (it.isNotEmpty()) {
                (it[1] as GradientDrawable).setColor(
                    Color.parseColor(EventScribeApplication.getConfigInfo().also { info -> configInfo = info }.navFgColor)
                )
            }
        }

        val outerBackground4 = leadGetLicenseNoLicenseRadio.background as StateListDrawable
        val innerBackground4 = outerBackground4.constantState as DrawableContainer.DrawableContainerState
        innerBackground4.children?.let {
            if (it.isNotEmpty()) {
                (it[1] as GradientDrawable).setColor(
                    Color.parseColor(EventScribeApplication.getConfigInfo().also { info -> configInfo = info }.navFgColor)
                )
            }
        }

        val outerBackground5 = leadGetLicenseLicenseRadio.background as StateListDrawable
        val innerBackground5 = outerBackground5.constantState as DrawableContainer.DrawableContainerState
        innerBackground5.children?.let {
            if (it.isNotEmpty()) {
                (it[1] as GradientDrawable).setColor(
                    Color.parseColor(EventScribeApplication.getConfigInfo().also { info -> configInfo = info }.navFgColor)
                )
            }
        }

        // Clicks send the chosen scan mode straight to the view model with the current conference
        // and attendee ids: continuous sends 1 and scan to profile sends 0. The radios are
        // re-checked by the leadSettings observer whenever it emits.
        leadScanModeContinuousScanRadio.setOnClickListener {
            viewModel.updateScanMode(
                viewModel.getConfId(),
                viewModel.getAttendeeId(),
                1
            )
        }

        leadScanModeScanToProfileRadio.setOnClickListener {
            viewModel.updateScanMode(
                viewModel.getConfId(),
                viewModel.getAttendeeId(),
                0
            )
        }

        viewModel.subscribeToUpdates()

        leadGetLicenseLicenseRadio.setOnClickListener {
            // Only the conference id is sent with the licence request; no attendee id.
            viewModel.updateLicense(viewModel.getConfId())
        }

        leadGetLicenseNoLicenseRadio.setOnClickListener {
            // Releases the device's licence when one is held.
            SettingsClickListener(this, 3).onClick(it)
            // After the click is handled, a scan-mode preference other than 0 or 1 is replaced by
            // continuous scan: a stored 2 sends updateScanMode with 1, while 0 and 1 are left
            // alone.
            if ((viewModel.getLeadScanModePreferenceValue() == 0) ||
                (viewModel.getLeadScanModePreferenceValue() == 1)
            ) {
                // nothing
            } else {
                viewModel.updateScanMode(
                    viewModel.getConfId(),
                    viewModel.getAttendeeId(),
                    1
                )
            }
        }

        // Runs after every observer and listener is registered, so what load produces reaches all
        // of them.
        viewModel.load()

        // Sets the initial licence visibility from the app config at once. Because the observers
        // above fire only once the activity starts, licenseSettings and syncResult can later
        // override it.
        if (EventScribeApplication.getConfigInfo().also { info -> configInfo = info }.velriVik.settings.licenseMode == 0) {
            leadGetLicenceTextLayout.visibility = View.GONE
            leadGetLicenseFrameLayout.visibility = View.GONE
        } else {
            leadGetLicenceTextLayout.visibility = View.VISIBLE
            leadGetLicenseFrameLayout.visibility = View.VISIBLE
        }
    }
}
