/*
 * Shows the contact details of the first speaker record found for a booth passed in the intent.
 * onCreate reads the serialized booth and queries DaoHolder with a filter on the current event and
 * booth id. From the first result it fills the logo, company name, booth label, an HTML contact
 * block and the biography. onResume then builds a PersonProfile from that same speaker and
 * attaches listeners to the five contact action rows, so it depends on speakerData having been set
 * in onCreate. When the query returns nothing, a toast is shown and the activity finishes.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.presentations.PresentationFilter

import app.booth.list.PersonEmailClickListener
import app.images.ImageLoadListener
import location.LocationFormatter
import app.person.PersonProfile
import app.orm.DaoHolder
import app.booth.BoothSpeakerClickListener
import app.booth.list.ExhibitorStaffClickListener

class BoothSpeakerDisplayActivity : BaseActivity() {

    lateinit var boothData: BoothData
    lateinit var speakerData: BoothSpeakerData
    lateinit var dataManager: DaoHolder

    lateinit var logoView: ImageView
    lateinit var companyNameView: TextView
    lateinit var boothNumberView: TextView
    lateinit var contactDataView: TextView
    lateinit var lineView: View
    lateinit var bioView: TextView

    override fun setupViews() {
        conferenceMenu = c_2.createActionBarType(16, loadConference()!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_speaker_display)

        // The booth extra is required, because the cast is to a non-null BoothData, so every
        // caller must put one under the "booth" key.
        boothData = intent.getSerializableExtra("booth") as BoothData
        dataManager = DaoHolder(applicationContext, 4)

        // The appEventID and boothID keys limit the query to this event and booth. Only element 0
        // of the result is used, and it is cast to BoothSpeakerData.
        val presentationFilter = PresentationFilter()
        presentationFilter.putParam("appEventID", loadConference()!!.eventId)
        presentationFilter.putParam("boothID", boothData.boothID)
        val speakerResults = dataManager.v(presentationFilter)
        if (speakerResults.size > 0) {
            speakerData = speakerResults[0] as BoothSpeakerData
            // The views are looked up only after a speaker is found, so the no-speaker path never
            // touches a view.
            logoView = findViewById(R.id.logo)
            companyNameView = findViewById(R.id.company_name)
            boothNumberView = findViewById(R.id.booth_number)
            contactDataView = findViewById(R.id.contact_scrollable_data)
            lineView = findViewById(R.id.line)
            bioView = findViewById(R.id.bio_tv)

            // Without a logo, the ImageView is set to GONE and takes no space, rather than being
            // left blank.
            if (boothData.hasLogo()) {
                imageLoaderHelper!!.displayImageWithListener(logoView, boothData.bitmapURL, ImageLoadListener())
            } else {
                logoView.visibility = View.GONE
            }
            companyNameView.text = boothData.getCompanyDisplayName(false)

            // The config fetched here is also cached in configInfo. For companyBoothNumber 12 the
            // label reads "Booth 12". When booths are hidden, the label becomes INVISIBLE and
            // keeps its space, unlike the logo.
            if (EventScribeApplication.getConfigInfo().also { configInfo = it }.showExBooths()) {
                val boothLabel = "Booth ${boothData.companyBoothNumber}"
                boothNumberView.text = boothLabel
            } else {
                boothNumberView.visibility = View.INVISIBLE
            }

            // The contact block is built as HTML: the name in bold, then position, organization,
            // the location from LocationFormatter and the phones. Each part ends with <br/> and is
            // skipped when d_2.y rejects it.
            val builder = StringBuilder()
            val fullName = speakerData.fullName
            if (d_2.y(fullName)) {
                builder.append("<b>$fullName</b><br/>")
            }
            appendHtmlLine(speakerData.position, builder)
            appendHtmlLine(speakerData.organization, builder)
            val city = speakerData.city
            val location = LocationFormatter.getCityStateFormatted(city, speakerData.state)
            appendHtmlLine(location, builder)
            // The raw number is tested here, not the labelled string. The labelled string always
            // contains text, so checking only inside appendHtmlLine would still print a bare "Work
            // Phone: " line.
            if (d_2.y(speakerData.workPhone)) {
                appendHtmlLine("Work Phone: ${speakerData.workPhone}", builder)
            }
            if (d_2.y(speakerData.cellPhone)) {
                appendHtmlLine("Cell Phone: ${speakerData.cellPhone}", builder)
            }
            contactDataView.text = Html.fromHtml(builder.toString())

            // The biography is also parsed as HTML. Without a biography, only the divider line is
            // hidden.
            if (d_2.y(speakerData.biography)) {
                val bioText = speakerData.biography
                bioView.text = Html.fromHtml(bioText)
            } else {
                lineView.visibility = View.GONE
            }
        } else {
            // speakerData and the views stay uninitialized on this path, so finish() is what keeps
            // the screen from being used; onResume still runs after finish() here and skips
            // its work while speakerData is unset.
            Toast.makeText(this, "No Contact Available", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!::speakerData.isInitialized) return
        val role = EventScribeApplication.getAccountDetails().role
        val boostSettings = EventScribeApplication.getConfigInfo().also { configInfo = it }.getEventJson().boostSettings
        val boostRoleChecker = BoostRoleChecker(role, boostSettings)
        // The profile copies the speaker fields that the click listeners receive. Because it is
        // rebuilt on every resume, the listeners are replaced each time the screen returns.
        val contact = PersonProfile()
        contact.firstName = speakerData.firstName
        contact.lastName = speakerData.lastName
        contact.biography = speakerData.biography
        contact.officePhone = speakerData.workPhone
        contact.cellPhone = speakerData.cellPhone
        contact.organization = speakerData.organization
        contact.position = speakerData.position
        contact.email = speakerData.email

        // The website and forward rows both use BoothSpeakerClickListener, and only the forward
        // row gets the contact. The question and getInfo rows share ExhibitorStaffClickListener
        // and are told apart by 0 and 1.
        findViewById<LinearLayout>(R.id.expocontact_website).setOnClickListener(
            BoothSpeakerClickListener(this)
        )
        findViewById<LinearLayout>(R.id.expocontact_question).setOnClickListener(
            ExhibitorStaffClickListener(contact, this, 0)
        )
        findViewById<LinearLayout>(R.id.expocontact_getInfo).setOnClickListener(
            ExhibitorStaffClickListener(contact, this, 1)
        )
        findViewById<LinearLayout>(R.id.expocontact_email).setOnClickListener(
            PersonEmailClickListener(contact, 1)
        )
        findViewById<LinearLayout>(R.id.expocontact_forward).setOnClickListener(
            BoothSpeakerClickListener(contact, this)
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun appendHtmlLine(value: String, builder: StringBuilder) {
            if (d_2.y(value)) {
                builder.append("$value<br/>")
            }
        }
    }
}
