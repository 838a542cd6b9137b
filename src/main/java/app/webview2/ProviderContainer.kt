/*
 * Every field is public and mutable, and eventId is shared by the account update and the feed
 * search. For the account update, callers fill conference and the three ids, check isValid, then
 * call isAccountValid, which reads the outcome from its XmlSyncHandler once the request returns.
 * The feed search reads FeedData rows through ORMLite each time get() is called. The injection
 * values are only stored here.
 */
package app.webview2

import app.menu.DatabaseHelper
import com.bumptech.glide.d_2
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.XmlSyncHandler
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.feed.FeedData
import data.DataProvider
import network.XmlParser
import okhttp3.FormBody

/**
 * One holder for several jobs, picked by the constructor used:
 * - no arguments: the account update of AccountUpdaterWorkService (conference and the account's
 *   ids, then isValid and isAccountValid());
 * - (dbHelper, users, event, channel): the feed search's "all posts" source;
 * - the values that app.injection.SwitchingProvider hands out (presenter, channel repository and
 *   the two chat listeners).
 */
class ProviderContainer() : DataProvider {

    // Account update
    @JvmField var conference: Conference? = null
    @JvmField var accountId: String? = null
    @JvmField var eventId: String? = null
    @JvmField var clientId: String? = null

    /** True when the conference and all three account ids are known. */
    val isValid: Boolean
        get() = conference != null && d_2.y(accountId) && d_2.y(eventId) && d_2.y(clientId)

    /**
     * Posts the account's ids to the event's account-update address; the answer's account is
     * stored for this event and client by XmlSyncHandler. True when the server sent an account
     * with an id and no errors; a failed request gives false.
     */
    fun isAccountValid(): Boolean {
        // Without a conference no request is made and the result is false.
        val conf = conference ?: return false
        val handler = XmlSyncHandler(EventScribeApplication.instance, eventId, clientId)
        // The three ids must be non-null here. The !! throws NullPointerException outside the try,
        // so that failure is not turned into false.
        val form = FormBody.Builder()
            .add("AccountID", accountId!!)
            .add("eventID", eventId!!)
            .add("clientID", clientId!!)
            .build()
        try {
            // The address is the server URL and the configured path joined as they are, with no
            // separator added. The handler goes with the request, and its state is read
            // afterwards.
            XmlParser.getRequestFromUrlPostWithSaveToFile_new(
                conf.app.serverUrl + conf.config.accountUpdateUrl, form, handler
            )
        } catch (e: Exception) {
            // Any failure of the request or its parsing gives false, whatever the handler had
            // collected.
            return false
        }
        return handler.errors == null && d_2.y((handler.subject as AccountDetails?)?.accountID)
    }

    // Feed search, all posts
    @JvmField var dbHelper: DatabaseHelper? = null
    @JvmField var appUserRepository: AppUserDaoSource? = null
    @JvmField var channelId: String? = null

    /**
     * Leaves conference, accountId and clientId null, so isValid is false for an instance built
     * this way.
     */
    constructor(dbHelper: DatabaseHelper, appUserRepository: AppUserDaoSource, eventId: String?, channelId: String?) : this() {
        this.dbHelper = dbHelper
        this.appUserRepository = appUserRepository
        this.eventId = eventId
        this.channelId = channelId
    }

    /**
     * The event's posts in this channel (all channels when none is set), newest first.
     */
    override fun get(): Any? {
        // The helper's dao is taken to hold FeedData rows keyed by String, and the generic types
        // are not checked at runtime. A dbHelper left null throws here.
        @Suppress("UNCHECKED_CAST")
        val feedDao = dbHelper!!.dao as Dao<FeedData, String>
        // SelectArg binds eventId as a prepared-statement argument rather than writing it into the
        // SQL. orderBy with false sorts timeMills descending.
        val where = feedDao.queryBuilder().orderBy("timeMills", false).where().eq("appEventID", SelectArg(eventId))
        if (channelId != null) {
            where.and().eq("channel", SelectArg(channelId))
        }
        // Runs the query on the calling thread and returns the FeedData list. A database error
        // propagates to the caller.
        return where.query()
    }

    // Values handed out by app.injection.SwitchingProvider, by its switch id
    @JvmField var presenter: Any? = null
    @JvmField var channelRepository: Any? = null
    @JvmField var chatListener: Any? = null
    @JvmField var secondChatListener: Any? = null
}
