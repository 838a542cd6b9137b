/*
 * All instance fields are untyped and mutable, so each user casts them back to the types it
 * stored. The second constructor fills only j and c and leaves the rest null.
 */
package io.getstream.chat.android.offline.repository.domain.message.internal

import com.velnevio.mydefaultpname.conference.Conference

/**
 * The app's own class in the chat SDK's package, with two roles. The sticky banner of the home
 * screen (BrickWallActivity): the no-argument constructor, then the host activity in [b], the
 * account details in [c], the analytics tracker in [e], the banner settings in [f], the image
 * loader in [h], the image base URL (ending in "/") in [j] and the display options in [m]; [n] is
 * the internal id of the banner shown last. A field query (ColorUtils.createFieldQuery): the chat
 * id in [j] and the event in [c]; [FieldQueryBuilder][app.query.FieldQueryBuilder] adds the field.
 */
open class n_2() {

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var e: Any? = null

    @JvmField
    var f: Any? = null

    @JvmField
    var h: Any? = null

    @JvmField
    var j: Any? = null

    @JvmField
    var m: Any? = null

    /**
     * Field-query form: chatId goes to j and conference to c, and either may be null.
     */
    constructor(chatId: String?, conference: Conference?) : this() {
        j = chatId
        c = conference
    }

    /**
     * n lives in the companion, so it is one value shared by every instance rather than one per
     * banner.
     */
    companion object {
        /**
         * Static, so the banner shown last is skipped by the next draw for the life of the process;
         * 0 (BrickWallActivity.NO_BANNER_ID) until a banner is drawn.
         */
        @JvmField
        var n: Long = 0
    }
}
