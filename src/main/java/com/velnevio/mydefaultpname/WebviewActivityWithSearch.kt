package com.velnevio.mydefaultpname

import actions.ActionHolder

class WebviewActivityWithSearch : WebviewActivity() {

    override fun configureContent() {
        // Replaces the content setup with an ActionHolder built from the container and webviewUrl,
        // passing mode 1.
        actionHolder = ActionHolder(getContainer(), webviewUrl, 1)
    }

}
