/*
 * Dispatches a button click to one of two actions on a booth speaker display activity, chosen by a
 * mode fixed at construction. Mode 0 opens the booth's company website. Mode 1 builds a shareable
 * from the activity's speaker data, booth data and event name, then sends it as an HTML email.
 * Both actions read state held on the activity.
 */
package app.booth

import android.content.Context
import android.view.View
import app.navigation.AppNavigator
import app.person.PersonProfile
import app.util3.ColorParser
import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerShareable

/**
 * Used for handling click events on the buttons
 */
internal class BoothSpeakerClickListener private constructor(private val mode: Int, private val activity: BoothSpeakerDisplayActivity) :
    View.OnClickListener {

    /**
     * The PersonProfile argument is not stored; this constructor only selects mode 1, the share
     * action.
     */
    constructor(camp: PersonProfile, activity: BoothSpeakerDisplayActivity) : this(1, activity)
    /**
     * Selects mode 0, the visit-website action.
     */
    constructor(activity: BoothSpeakerDisplayActivity) : this(0, activity)

    // Visit website button code
    fun visitWebsite(view: View?) {

        // Nothing happens when boothData is null or when the d_2.y check on companyWebsite fails.
        if (null != activity.boothData && d_2.y(activity.boothData!!.companyWebsite)) {
            val context: Context = view!!.context
            AppNavigator.openLink(
                context,
                activity.boothData!!.companyWebsite
            )
        }
    }

    // Share button code
    fun share(view: View) {

        // configInfo is refreshed from the application before use, and the !! below requires it to
        // be non-null.
        activity.configInfo = EventScribeApplication.getConfigInfo()
        val boothSpeakerShareable: BoothSpeakerShareable =
            BoothSpeakerShareable(activity.speakerData, activity.boothData, activity.configInfo!!.eventName)
        ColorParser.sendHtmlEmail(
            view.context,
            boothSpeakerShareable.emailsTo,
            boothSpeakerShareable.emailSubject,
            boothSpeakerShareable.emailBody,
            boothSpeakerShareable.shareFile
        )
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> visitWebsite(v)
            1 -> share(v)
            else -> {}
        }
    }
}
