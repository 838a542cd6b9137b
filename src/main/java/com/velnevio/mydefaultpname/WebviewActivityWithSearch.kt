package com.velnevio.mydefaultpname

import actions.ActionHolder

class WebviewActivityWithSearch : WebviewActivity() {

    override fun setupViews() {
        // Replaces the content setup with an ActionHolder built from the container and webviewUrl,
        // passing mode 1.
        conferenceMenu = ActionHolder(loadConference(), webviewUrl, 1)
    }

}
