/*
 * Shows a lead's tags and writes them back onto the lead. The lead named by the "LeadAccountID"
 * extra is loaded, and this fills leadTagsLiveData. Its observer replaces tagItems and hands the
 * comma-joined tag IDs to RentaTraObserver. Saving copies the LeadTag entries of tagItems onto the
 * "Lead" extra as a comma-joined ID string and passes the lead to the view model's update. Any
 * updateResult emission closes the screen.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag as LeadTag
import com.velnevio.mydefaultpname.base.BaseActivity
import app.di.ViewModelFactory
import androidx.core.graphics.drawable.DrawableCompat
import dagger.android.AndroidInjection
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import rentatra.LeadTagsViewModel
import rentatra.RentaTraObserver
import app.result.ApiResult
import com.velnevio.mydefaultpname.architecture.domain.util.Result

/**
 * Screen for a lead's tags; saving writes the selected tags onto the "Lead" extra and
 * closes once the update reports back.
 */
class RentaTraActivity : BaseActivity() {

    //region BindView
    @BindView(R.id.loading)
    lateinit var loading: LinearLayout
    @BindView(R.id.btnSave)
    lateinit var saveButton: TextView
    @BindView(R.id.tagsRecyclerView)
    lateinit var tagsRecyclerView: RecyclerView
    @OnClick(R.id.btnCancel)
    fun closeScreen() {
        finish()
    }
    //endregion

    //region Properties and Initialization
    lateinit var viewModel: LeadTagsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    var disposable: Disposable? = null
    var searchQuery = ""
    val tagItems = ArrayList<Any>()
    var leadTags = ""
    //endregion

    //region Override Functions

    fun showLoading() {
        // Guarded so that a late callback, arriving after the activity is finishing or destroyed,
        // does not touch the view.
        if (!isDestroyed && !isFinishing)
            loading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        if (!isDestroyed && !isFinishing)
            // INVISIBLE hides the overlay but keeps its space in the layout.
            loading.visibility = View.INVISIBLE
    }

    override fun setupViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before viewModelFactory is used below; running it ahead of
        // super.onCreate follows the usual Dagger Android order.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState)
        // The layout must be set before applyTheme looks up the header and before saveButton is
        // used.
        setContentViewAndBind(R.layout.activity_lead_profile_actions)

        viewModel = ViewModelProvider(this, viewModelFactory)[LeadTagsViewModel::class.java]
        configInfo = EventScribeApplication.getConfigInfo()
        applyTheme()

        saveButton.setOnClickListener { updateLead() }

        // Every emission closes the screen, whatever the Boolean value is.
        viewModel.updateResult.observe(this, Observer<Boolean> {
            finish()
        })

        viewModel.leadTagsLiveData.observe(this, Observer<ArrayList<LeadTag>> {
            // Clearing first makes each emission replace the list rather than append to it.
            tagItems.clear()
            tagItems.addAll(it ?: listOf())
            // The grid (every tag of the account, the lead's selected) as RentaTraObserver builds it.
            RentaTraObserver(this, 1).invoke(ApiResult(Result.Status.SUCCESS, tagItems.joinToString(",") { (it as LeadTag).tagID.toString() }, null))
        })

        // Without this extra nothing is loaded, and tagItems stays empty.
        intent.getStringExtra("LeadAccountID")?.also {
            viewModel.loadLead(it)
        }
    }
    //endregion

    //region Private Functions
    private fun applyTheme() {
        // Every TextView child gets navFgColor text and every ImageView child a navFgColor tint;
        // other child types are left alone. Each color re-reads the config and stores it in
        // configInfo. Color.parseColor throws IllegalArgumentException if a config color cannot be
        // parsed.
        val parent = findViewById<ConstraintLayout>(R.id.header)
        val count = parent.childCount
        for (i in 0..<count) {
            val child = parent.getChildAt(i)
            when (child) {
                is TextView -> {
                    child.setTextColor(Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navFgColor))
                }

                is ImageView -> {
                    DrawableCompat.setTint(child.drawable, Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navFgColor))
                }
            }
        }
        parent.background = ColorDrawable(Color.parseColor(EventScribeApplication.getConfigInfo().also { configInfo = it }.navBgColor))
    }

    private fun updateLead() {
        // The safe cast returns early, without saving or closing, when the extra is missing or is
        // not a Lead.
        val lead = intent.getSerializableExtra("Lead") as? Lead ?: return

        // The tags are the chips selected on this screen (tagItems).
        var newLeadTags = tagItems.filterIsInstance<LeadTag>()
        // For example, tagItems holding tags with IDs 3 and 7 gives "3,7".
        lead.tags = newLeadTags.joinToString(",") { it.tagID.toString() }

        // The screen closes only when updateResult emits in response, not here.
        viewModel.update(lead)
    }



    companion object {
        const val NO_FLAGS = 0

    }



    //endregion
}
