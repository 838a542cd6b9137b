package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

/**
 * The profile editor's configuration, filled by Gson from the config's profile editor JSON: the
 * pages shown after the attendee profile screen. Each page is one step of the editor.
 */
data class ProfileEditorData(
    @SerializedName("pages")
    val pages: List<Page>
) {
    /** The editor's steps, one per page; empty when the editor has nothing to show. */
    fun getSteps(): List<Page> = pages ?: emptyList()
}
