package com.velnevio.mydefaultpname

import app.menu.conference.WebViewMenu

class WebviewActivityWithSearch : WebviewActivity() {

    override fun setupViews() {
        // Replaces the content setup with a WebViewMenu built from the container and webviewUrl,
        // passing mode 1.
        conferenceMenu = WebViewMenu(loadConference(), webviewUrl, 1)
    }

}
