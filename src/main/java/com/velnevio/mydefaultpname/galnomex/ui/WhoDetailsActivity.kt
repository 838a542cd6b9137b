/*
 * Shows one person's detail screen: onCreate loads the single WhoData row matching the intent's
 * "whoId" and the conference's event id, closes the screen when no single row is found, then fills
 * the photo, name, title, organization, location, bio and custom-field views from it. When the
 * config supplies presenterJson it also builds a secondary action menu whose button codes come
 * back to handle. handle saves the person as a contact through ContactSaveTask and records that in
 * the store. The fields stay null until onCreate runs, and handle relies on whoData and
 * whoDataStore being set by then.
 */
package com.velnevio.mydefaultpname.galnomex.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.leads.actions.ColorTintFilter

import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.galnomex.WhoData
import com.velnevio.mydefaultpname.galnomex.WhoShareable
import com.twitter.sdk.android.tweetui.l_2

import app.images.ImageLoadListener
import taskrows.StringResources
import app.schedule.ActionHandler
import app.schedule.SecondaryMenuParams
import app.contact.Contact
import app.menu3.ActionState
import app.menu3.TextUtil
import app.galnomex.WhoBookmarkToggler
import app.galnomex.WhoDataStore

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder
import io.getstream.chat.android.ui.utils.f_2

import java.sql.SQLException

import app.dispatch5.ActivityHolder
import views.ChannelUtils
import location.LocationFormatter
import tasks.ContactSaveTask

/**
 * Activity for displaying a galnomex.
 */
open class WhoDetailsActivity : BaseActivity(), ActionHandler {

    /**
     * Reads the person's row through its dao and later saves the added-to-contacts flag back.
     */
    var whoDataStore: WhoDataStore? = null
    /**
     * Wraps the loaded record with its conference; whoData and the menu's shareable are both taken
     * from it.
     */
    var whoBookmarkToggler: WhoBookmarkToggler? = null
    var whoData: WhoData? = null
    var stringResources: StringResources? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        configInfo = EventScribeApplication.getConfigInfo()
        // Built before super.onCreate because setupViews reads stringResources with !! and would
        // throw if it were still null.
        stringResources = StringResources(configInfo!!.labels)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.who_view)

        // Built from the activity's conference property; the local conference declared below
        // shadows it and is the store's own, whose eventId scopes the query.
        whoDataStore = WhoDataStore(applicationContext, conference)
        val whoId = intent.getStringExtra("whoId")
        val conference = whoDataStore!!.conference
        whoBookmarkToggler = try {
            val dao = whoDataStore!!.dao
            val statementBuilder = dao.queryBuilder()
            statementBuilder.where().eq("id", whoId).and().eq("appEventID", conference.eventId)

            val results = dao.query(statementBuilder.prepare())
            // Exactly one row is accepted; zero rows, or for example 2, throw "Invalid number of
            // rows returned: 2.  Should be one", which the catch turns into null.
            if (results.size != 0 && results.size <= 1) {
                WhoBookmarkToggler(results[0] as WhoData, conference)
            } else {
                throw SQLException("Invalid number of rows returned: " +
                        results.size + ".  Should be one")
            }
        } catch (e: SQLException) {
            // A failing query also lands here, so any database error closes the screen the same
            // way a missing row does.
            null
        }
        // Without its one row the person cannot be shown, so the screen closes.
        if (whoBookmarkToggler == null) { finish(); return }

        whoData = whoBookmarkToggler!!.whoData

        val ivPersonPhoto = findViewById<ImageView>(R.id.bio_pic)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // The photo is loaded only when d_2.y accepts whoPhoto; otherwise both the image and its
        // progress bar are removed from the layout.
        if (d_2.y(whoData!!.whoPhoto)) {
            val biophotoOptions = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            biophotoOptions.cacheOnDisk(true)
            biophotoOptions.considerExifParams(true)
            // The corner radius is l_2.f(12.0f) truncated to an Int; the options also cache on
            // disk and in memory and honour EXIF orientation.
            biophotoOptions.displayer(com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(l_2.f(12.0f).toInt()))
            biophotoOptions.cacheInMemory(true)

            // The address is a fixed host path with whoPhoto appended, and the listener is given
            // the progress bar.
            imageLoaderHelper!!.imageLoader.displayImage(
                "http://www.photo-host.example/Uploads/photos/" +
                        whoData!!.whoPhoto,
                ivPersonPhoto,
                biophotoOptions.build(),
                ImageLoadListener(progressBar, 0))
        } else {
            ivPersonPhoto.visibility = View.GONE
            progressBar.visibility = View.GONE
        }

        // NAME
        val nameTextView = findViewById<TextView>(R.id.name)
        val who = whoData!!
        // Parts are joined only when d_2.y accepts them, e.g. FN "Ann", MI "B", LN "Lee", SU "Jr",
        // CR "PhD" give "Ann B. Lee Jr, PhD"; the comma after the suffix appears only when a
        // credential follows.
        val name = StringBuilder()
        if (d_2.y(who.whoFN)) {
            name.append(who.whoFN)
        }
        if (d_2.y(who.whoMI)) {
            name.append(' ')
            name.append(who.whoMI)
            name.append('.')
        }
        if (d_2.y(who.whoLN)) {
            name.append(' ')
            name.append(who.whoLN)
        }
        if (d_2.y(who.whoSU)) {
            name.append(' ')
            name.append(who.whoSU)
            if (d_2.y(who.whoCR)) {
                name.append(",")
            }
        }
        if (d_2.y(who.whoCR)) {
            name.append(' ')
            name.append(who.whoCR)
        }
        nameTextView.text = name.toString()

        // JOB TITLE
        val jobTitleTextView = findViewById<TextView>(R.id.position)
        val jobTitle = whoData!!.whoPO
        ChannelUtils.setTextOrHide(jobTitleTextView, jobTitle, jobTitle, View.GONE)

        //COMPANY/ORGANIZATION
        val companyTextView = findViewById<TextView>(R.id.organization)
        val company = whoData!!.whoORG
        // Unlike the title and location, the organization is set directly with no hide case.
        companyTextView.text = company

        // CITY, STATE
        val cityState = findViewById<TextView>(R.id.city_state_tv)
        // City and state are combined by LocationFormatter before the same show-or-hide call used
        // for the title.
        val city = LocationFormatter.formatCityState(whoData!!.whoCity, whoData!!.whoST)
        ChannelUtils.setTextOrHide(cityState, city, city, View.GONE)

        // COUNTRY, hidden when the country is the US.
        val country = findViewById<TextView>(R.id.country_tv)
        // Only the exact strings "United States" and "US" hide the row; any other value goes
        // through setTextOrHide.
        if (whoData!!.whoCountry == "United States" || whoData!!.whoCountry == "US") {
            country.visibility = View.GONE
        } else {
            val whoCountry = whoData!!.whoCountry
            ChannelUtils.setTextOrHide(country, whoCountry, whoCountry, View.GONE)
        }

        // Build the secondary menu.
        configInfo = EventScribeApplication.getConfigInfo()
        // The menu is built only when d_2.y accepts the config's presenterJson; otherwise its
        // views are left unpopulated.
        if (d_2.y(configInfo!!.presenterJson)) {
            val menuData = ActionState(this)
            menuData.conference = this.conference
            menuData.account = ActivityHolder(this, 8)
            // Setting this activity as the action routes the menu's button codes to handle below.
            menuData.action = this
            menuData.location = whoData!!.whoLI
            menuData.accountDetails = EventScribeApplication.getAccountDetails()
            // The shareable wraps the same bookmark toggler loaded above, so the menu acts on this
            // person's record.
            menuData.shareable = WhoShareable(whoBookmarkToggler)

            val backgroundIv = findViewById<ImageView>(R.id.secondary_menu_background_iv)
            val iconsLayout = findViewById<LinearLayout>(R.id.secondary_menu_icons)
            val headerLayout = findViewById<RelativeLayout>(R.id.secondary_menu)
            val params = SecondaryMenuParams()
            params.activity = this
            params.imageCache = imageLoaderHelper
            params.conference = this.conference
            // The title is read from the conference's whoJson config value, and loadConference
            // must return non-null here.
            params.title = this.loadConference()!!.config.whoJson
            params.imageView = backgroundIv
            params.headerLayout = headerLayout
            params.buttonContainer = iconsLayout
            params.menuData = menuData
            params.buildMenu().populateMenu()
        }

        // BIO
        val bio = findViewById<TextView>(R.id.bio)
        // Html.fromHtml turns the bio's HTML markup into styled text instead of showing raw tags.
        bio.text = Html.fromHtml(whoData!!.whoBio)

        // custom fields
        val customFieldLayout = findViewById<LinearLayout>(R.id.custom_fields_ll)

        // Each custom field becomes its own white TextView, appended in list order; an empty list
        // adds nothing.
        for (entry in whoData!!.whoWhosCustomFields) {
            val tv = TextView(this)
            tv.text = entry
            tv.setTextColor(Color.WHITE)
            customFieldLayout.addView(tv)
        }
    }

    /**
     * Add a contact to the contact list. Will notify the user of success, or
     * tell them the contact had already been added.
     *
     * @param type The button action code.
     */
    final override fun handle(type: String) {
        // "39" is the add-contact action code.
        if (type == "39") {
            // A record whose addedToContacts passes d_2.x only gets a notice, so this branch never
            // saves the contact again.
            if (d_2.x(whoData!!.addedToContacts)) {
                Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT)
                    .show()
            } else {
                // The contact name is first and last name joined by one space; middle initial,
                // suffix and credential are left out.
                val name = TextUtil.concat3(whoData!!.whoFN, " ", whoData!!.whoLN)
                val contact = Contact(
                    name,
                    whoData!!.whoCell,
                    null,
                    whoData!!.whoPhoto,
                    whoData!!.whoEmail,
                    whoData!!.whoCity,
                    whoData!!.whoORG,
                    whoData!!.whoPO)

                // Any exception while creating the callback or task, or while starting it, shows
                // the failure notice and leaves the record unmarked.
                try {
                    val cu = f_2(contact, 10)
                    val task = ContactSaveTask()
                    task.callback = cu
                    task.photoUrl = whoData!!.whoPhoto
                    // onDone receives whether the save succeeded; on failure the record stays
                    // unmarked, so a later press tries again.
                    task.onDone = done@{ saved ->
                        if (!saved) {
                            Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                            return@done
                        }
                        Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()
                        // Marking "1" and saving through the store keeps the flag for later
                        // presses and for later openings of this screen.
                        whoData!!.addedToContacts = "1"
                        whoDataStore!!.save(whoData!!)
                    }
                    task.execute()
                } catch (e: Exception) {
                    Toast.makeText(this,
                        "Contact could not be added.",
                        Toast.LENGTH_LONG).show()
                    return
                }
            }
        }
    }

    /**
     * Sets the action bar menu, with label 24 from stringResources as its c value, and a header
     * banner built under "Default"; it depends on stringResources having been set at the start of
     * onCreate.
     */
    final override fun setupViews() {
        conferenceMenu = com.bumptech.glide.c_2.createActionBarType(16, loadConference()!!).also {
            it.c = stringResources!!.getLabel(24)
        }
        imageViewBinder = HeaderBannerBuilder(
            loadAppInfo(),
            app.menu.DatabaseHelper(this, 24),
            imageLoaderHelper,
            loadAnalyticsTracker()).build("Default")
    }
}
