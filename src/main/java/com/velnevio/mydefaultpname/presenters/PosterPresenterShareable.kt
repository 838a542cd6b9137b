/*
 * The two overrides build the email from the presenter and event name passed to the constructor,
 * and rebuild the text on every call.
 */
package com.velnevio.mydefaultpname.presenters

import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.bitly.ShareableImpl

/**
 * Builds the share email for one poster presenter: the event name and the presenter's name as
 * the subject, and name, position, organization and place as the body.
 */
class PosterPresenterShareable(private val presenter: PosterPresenterData, private val eventName: String?) :
    ShareableImpl() {

    override fun getEmailBody(): String {
        // The name always comes first. Position, organization and place each add a <br/> line only
        // when d_2.y returns true for them. With position and organization accepted and place not,
        // the body is <body><p><b>name</b><br/>pos<br/>org</p></body>.
        var bodyText = "<body><p><b>" + presenter.fulln + "</b>"
        if (d_2.y(presenter.pos)) {
            bodyText = bodyText + "<br/>" + presenter.pos
        }
        if (d_2.y(presenter.org)) {
            bodyText = bodyText + "<br/>" + presenter.org
        }
        if (d_2.y(presenter.getCityState())) {
            bodyText = bodyText + "<br/>" + presenter.getCityState()
        }
        return "$bodyText</p></body>"
    }

    override fun getEmailSubject(): String = eventName + " - " + presenter.fulln
}
