package com.velnevio.mydefaultpname.posters.speakers

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presenters.PosterPresenterStore
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.sessions.SessionDao
import app.menu.DatabaseHelper
import app.database.EventDatabaseHelper
import app.ui.adapters.DataStoreHelper
import poster.speaker.bio.ContentItem
import poster.speaker.bio.PosterSpeakerPagerAdapter
import poster.speaker.bio.SpeakerBiosPageListener
import taskrows.StringResources
import java.sql.SQLException

class PosterSpeakerBiosActivity : BaseActivity() {
    // Supplies one page per presenter.
    var pagerAdapter: PosterSpeakerPagerAdapter? = null
    // The pager widget.
    lateinit var mPager: ViewPager

    // Page indicator dots, one per page.
    val dotViews: MutableList<ImageView> = ArrayList()
    var labels: StringResources? = null

    override fun setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(14, getConference())

        imageViewBinder = io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), appDataHelper, imageLoaderHelper, loadAnalyticsTracker())
                .build("People")
    }

    /**
     * Finds the presenters linked to the selected poster through the
     * harvest ids in the poster's schedule data.

     * @return the presenters found, empty if there are none
     */
    fun loadPosterPresenters(): ArrayList<PosterPresenterData> {
        val array = ArrayList<PosterPresenterData>()

        val poster = selectedBio!!.posterData
        val posterId = poster.posterHarvesterPID

        // The schedule data maps the poster to the harvest ids of its presenters.
        val list = PosterPresenterManager(EventScribeApplication.getInstance(), conference)
                .getPresentersByPosterId(posterId!!) as List<PosterPresenterScheduleData>
        if (!list.isEmpty()) {
            val helperForSpeakers = EventDatabaseHelper.getInstance(EventScribeApplication.getInstance()).daoFor(PosterPresenterData::class.java)

            // loop through the associated harvest id's
            for (asset in list) {
                // Schedule rows without a harvest id are skipped rather than matched.
                if (asset.harvestSID != null) {
                    val harvID = asset.harvestSID
                    var `object`: PosterPresenterData?
                    try {
                        val q = helperForSpeakers.queryBuilder()

                        q.where().eq("harvesterId", harvID)

                        // Only the first presenter with this harvesterId is kept; an id with no
                        // matching row adds nothing.
                        `object` = helperForSpeakers.queryForFirst(q.prepare()) as PosterPresenterData?
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        `object` = null
                    }

                    if (`object` != null) {
                        array.add(`object`)
                    }
                }
            }
        }

        return array
    }

    fun addPageDots(count: Int) {
        val dotsLayout = findViewById<LinearLayout>(R.id.view_pager_dot_layout)
        dotsLayout.visibility = View.VISIBLE

        // One dot per page; for a count of 0 no dots are added and the selectDot(0) call below
        // throws on the empty list.
        for (i in 0..count - 1) {
            val dot = ImageView(this)
            dot.setImageResource(R.drawable.unselected_dot)
            val res = resources
            // The dimension is rounded to whole pixels, for example 9.6 becomes 10.
            val size = Math.round(res.getDimension(R.dimen.view_pager_dot))

            val params = LinearLayout.LayoutParams(
                    size, size)
            // Only the gap between dots gets a margin, so with 3 dots the first two have an 18 px
            // right margin and the last has none.
            if (i != count - 1) {
                // The 18 is a raw pixel value, not density-scaled.
                params.rightMargin = 18
            }
            dot.layoutParams = params
            dotViews.add(dot)
            dotsLayout.addView(dot)
        }

        // Set the first dot as initially selected
        selectDot(0)
    }

    /**
     * Highlights the dot at the given index.

     * @param index Selected pager index
     */
    fun selectDot(index: Int) {

        for (dot in dotViews) {
            dot.setImageResource(R.drawable.unselected_dot)
        }

        // The index must be within dotViews; an index past the last dot throws.
        val image = dotViews.get(index)
        image.setImageResource(R.drawable.selected_dot)
    }

    /**
     * Shows a message that nothing is available and closes the screen.
     */
    fun showNoAvailableMessage() {
        val message = java.lang.String.format("No %s available for this presentation.", labels!!.n(1))
        com.bumptech.glide.e_2.v(this, message)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        var item = 0

        if (savedInstanceState != null) {
            // Read before super.onCreate and defaults to page 0 on a first launch; this value is
            // never passed to the pager below, so the pager opens on its first page.
            item = savedInstanceState.getInt("savedItem", 0)
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.speaker_bios)

        dataLoader = DatabaseHelper(applicationContext, 11)
        bioManager = SessionDao(applicationContext, getConference(), 1)
        presenterManager = PosterPresenterStore(applicationContext, getConference())
        this.labels = StringResources(EventScribeApplication.getConfigInfo().labels)

        // Look up the selected poster from the intent.
        if (getIntent().getStringExtra("harvPresenterID") != null) {
            selectedBio = bioManager!!.getPosterById(getIntent().getStringExtra("harvPresenterID"))
        } else {
            // Without the extra, selectedBio keeps whatever the companion object last held, so
            // loadPosterPresenters may read a poster from an earlier screen or throw on a null.
            showNoAvailableMessage()
        }

        // Require that there is a poster speaker to show,
        // otherwise close the screen.
        try {
            // Any exception from here on is printed and onCreate returns early, leaving the screen
            // without an adapter or dot indicators.
            presenterList = loadPosterPresenters()

            if (presenterList!!.isEmpty()) {
                // finish() does not stop onCreate, so the adapter is still built for an empty list
                // and the remaining setup runs.
                showNoAvailableMessage()
            }

            pagerAdapter = PosterSpeakerPagerAdapter(supportFragmentManager)
            pagerAdapter!!.presenters = presenterList as MutableList<Any?>?

            mPager = findViewById(R.id.pager)
            mPager.adapter = pagerAdapter

            // A single presenter gets no dots, since there is nothing to page between.
            if (presenterList!!.size > 1) {
                //Add navigation circles if we have more than one presenter
                addPageDots(presenterList!!.size)
            }
            // Keeps the dots in step with the current page.
            mPager.addOnPageChangeListener(SpeakerBiosPageListener(this, 0))
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Saves the current pager page.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved only once onCreate has reached the pager setup; if it returned early, mPager is
        // uninitialized and no page is saved.
        if (::mPager.isInitialized) {
            outState.putInt("savedItem", mPager.currentItem)
        }
    }

    companion object {
        /**
         * These fields live in the companion object, so they are shared by every instance of this
         * screen and outlive any single one.
         */
        var presenterList: ArrayList<PosterPresenterData>? = null
        var selectedBio: ContentItem? = null
        var bioManager: SessionDao? = null
        var presenterManager: PosterPresenterStore? = null
        var dataLoader: DatabaseHelper? = null
        var dataStoreHelper: DataStoreHelper? = null
    }
}
