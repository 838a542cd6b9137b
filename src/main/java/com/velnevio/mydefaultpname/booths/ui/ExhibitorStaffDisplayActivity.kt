/*
 * Shows one booth staff member's profile together with the booth that staff member belongs to.
 * onCreate finds the BoothStaffItem in one of two ways. With a serialized booth in the intent, it
 * matches the "boothstaffid" extra against that booth's staff list. Without one, it queries
 * BoothSearchStore for the current event and client and scans every booth's staff. The activity
 * fills the photo, name with pronouns, position and biography, and lists the owning booth in a
 * one-item BoothSearchAdapter when a booth was found. onResume turns the staff item into a
 * PersonProfile and wires the five contact action rows.
 */
package com.velnevio.mydefaultpname.booths.ui

import android.os.Bundle
import android.support.v4.media.session.g_2
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.presentations.PresentationFilter

import app.booth.list.BoothSearchAdapter
import app.booth.list.ExhibitorStaffClickListener
import app.booth.list.ItemClickListener
import app.booth.list.PersonEmailClickListener
import app.booth.list.StaffActionClickListener
import app.booths.BoothSearchStore
import app.menu3.TextUtil
import app.person.PersonProfile

class ExhibitorStaffDisplayActivity : BaseActivity() {

    lateinit var dataManager: BoothSearchStore
    /**
     * Both fields are nullable because neither lookup path is sure to find a match. The profile
     * views read staffItem with ?. and show empty values in that case.
     */
    @JvmField var boothData: BoothData? = null
    @JvmField var staffItem: BoothStaffItem? = null

    lateinit var userIconView: ImageView
    var userNameView: TextView? = null
    var userTitleView: TextView? = null
    var bioView: TextView? = null
    var exhibitorListView: ListView? = null

    override fun setupViews() {
        conferenceMenu = c_2.createActionBarType(16, loadConference()!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_staff_display)

        dataManager = BoothSearchStore(applicationContext)

        if (null != intent.getSerializableExtra("booth")) {
            boothData = intent.getSerializableExtra("booth") as BoothData
            // A missing extra defaults to 0. firstOrNull keeps the first staff entry with that id,
            // or null when none matches.
            val boothstaffid = intent.getIntExtra("boothstaffid", 0)
            val staffList = boothData!!.staff
            staffItem = staffList.firstOrNull { it.id == boothstaffid }
        } else {
            // With no booth extra, the intent extras must exist. The id is read from the same
            // "boothstaffid" key.
            val biid = intent.extras!!.getInt("boothstaffid", 0)
            val presentationFilter = PresentationFilter()
            presentationFilter.putParam("appEventID", loadConference()!!.eventId)
            presentationFilter.putParam("appClientID", loadConference()!!.clientId)
            // The scan does not stop at a match. If two booths list staff with the same id, the
            // later one in result order wins, and boothData and staffItem both come from it.
            val boothResults = dataManager.v(presentationFilter)
            for (dataObject in boothResults) {
                val booth = dataObject as BoothData
                // Booths whose staff list is null or empty are skipped before iterating.
                if (!booth.staff.isNullOrEmpty()) {
                    for (staff in booth.staff) {
                        if (staff.id == biid) {
                            boothData = booth
                            staffItem = staff
                        }
                    }
                }
            }
        }

        userIconView = findViewById(R.id.user_icon)
        userNameView = findViewById(R.id.user_name)
        userTitleView = findViewById(R.id.user_title)
        bioView = findViewById(R.id.bio_tv)
        exhibitorListView = findViewById(R.id.exhibitor_list)

        Glide.with(this).load(staffItem?.photoLocation).override(Int.MIN_VALUE, Int.MIN_VALUE).into(userIconView)
        val firstName = staffItem?.firstName
        val lastName = staffItem?.lastName
        // The first name, a space and the last name are joined by TextUtil.concat3. The result and
        // the pronouns then go through g_2.m with the view's current text size.
        val userName = TextUtil.concat3(firstName, " ", lastName)
        userNameView?.let {
            val pronouns = staffItem?.pronouns
            it.text = g_2.m(userName, pronouns, it.textSize)
        }
        userTitleView?.let {
            it.text = staffItem?.position
        }
        bioView?.let {
            it.text = staffItem?.biographyText
        }

        // The adapter receives a single-element list, so the ListView shows only the owning booth.
        // The booth-number and logo flags come from the conference config, and item clicks are
        // handled by ItemClickListener with 0.
        if (boothData != null) {
            exhibitorListView?.visibility = View.VISIBLE
            val adapter = BoothSearchAdapter(
                this,
                listOf(boothData),
                dataManager,
                2,
                imageLoaderHelper,
                loadConference()!!.config.showExBooths(),
                loadConference()!!.config.hideExLogos(),
                loadConference()!!
            )
            exhibitorListView?.adapter = adapter
            exhibitorListView?.onItemClickListener =
                ItemClickListener(this, 0)
        } else {
            // With no owning booth, the list is set to GONE and takes no space.
            exhibitorListView?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        val role = EventScribeApplication.getAccountDetails().role
        val boostSettings = EventScribeApplication.getConfigInfo().also { configInfo = it }.getEventJson().boostSettings
        val boostRoleChecker = BoostRoleChecker(role, boostSettings)
        // Unlike onCreate this requires staffItem: an unmatched staff id leaves the contact
        // actions unset.
        val staffItem = staffItem ?: return
        // Like the speaker screen, this profile carries the fields that the contact listeners
        // consume. It is rebuilt on each resume.
        val contact = PersonProfile()
        contact.firstName = staffItem.firstName
        contact.lastName = staffItem.lastName
        contact.biography = staffItem.biographyText
        contact.officePhone = staffItem.telephoneOffice
        contact.cellPhone = staffItem.telephoneOffice
        contact.organization = staffItem.organization
        contact.position = staffItem.position
        contact.email = staffItem.email

        // The rows match the speaker screen's layout. Here, though, the website and forward rows
        // use StaffActionClickListener, and the email listener gets 0 instead of 1.
        findViewById<LinearLayout>(R.id.expocontact_website).setOnClickListener(
            StaffActionClickListener(this)
        )
        findViewById<LinearLayout>(R.id.expocontact_question).setOnClickListener(
            ExhibitorStaffClickListener(contact, this, 0)
        )
        findViewById<LinearLayout>(R.id.expocontact_getInfo).setOnClickListener(
            ExhibitorStaffClickListener(contact, this, 1)
        )
        findViewById<LinearLayout>(R.id.expocontact_email).setOnClickListener(
            PersonEmailClickListener(contact, 0)
        )
        findViewById<LinearLayout>(R.id.expocontact_forward).setOnClickListener(
            StaffActionClickListener(contact, this)
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
