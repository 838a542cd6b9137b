/*
 * Builds a share email about a poster's presenter. The bold name comes first, then the position
 * and the organisation, each on its own line only when d_2.y accepts it. The subject is the event
 * name, " - ", and the presenter's name.
 */
package com.velnevio.mydefaultpname.posters.speakers

import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.bitly.ShareableImpl
import com.velnevio.mydefaultpname.posters.PosterData

/**
 * Builds the share email for the presenter of a poster, from the poster's presenter columns:
 * the event name and the presenter's name as the subject.
 */
class PosterSpeakerShareable(private val poster: PosterData, private val eventName: String?) : ShareableImpl() {

    override fun getEmailBody(): String {
        // The name goes in without a check, so it heads the body even when empty.
        var bodyText = "<body><p><b>" + poster.posterPresenterName + "</b>"
        if (d_2.y(poster.posterPresenterPosition)) {
            bodyText = bodyText + "<br/>" + poster.posterPresenterPosition
        }
        if (d_2.y(poster.posterPresenterOrganization)) {
            bodyText = bodyText + "<br/>" + poster.posterPresenterOrganization
        }
        return "$bodyText</p></body>"
    }

    override fun getEmailSubject(): String = eventName + " - " + poster.posterPresenterName
}
