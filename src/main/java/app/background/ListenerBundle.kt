/*
 * Different callers fill different groups of @JvmField fields on an instance, and each method
 * reads only its own group, so a method called on an instance set up for another job finds its
 * fields null. The private constructor records kind. The public constructors set either the dialog
 * binding (kind -1) or the feed source (kind 9), and (kind, flag) instances get their fields
 * assigned afterwards. getInstance hands out one lazily made kind-0 instance, whose pendingIntents
 * queue and cached wake-lock answer are shared by every caller.
 */
package app.background

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import app.booths.BoothSearchStore
import app.images.ImageLoaderHelper
import app.menu.DatabaseHelper
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.appusers.AppUserDaoSource
import com.velnevio.mydefaultpname.badges.Badge
import com.velnevio.mydefaultpname.badges.BadgeActionListener
import com.velnevio.mydefaultpname.badges.BadgeDetailClickListener
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import data.DataProvider
import java.util.ArrayDeque

/**
 * One holder for several unrelated jobs, picked by the constructor used and, for (kind, flag), by
 * kind:
 * - the moderated-message dialog's view binding (root, parent and its three buttons);
 * - the shared state that hands messaging intents to the app's service (getInstance());
 * - kind 2: lays a session's or poster's badges into their grid;
 * - kind 16: the universal search's exhibitor section;
 * - the feed search's "liked posts" source (dbHelper, users, event, channel).
 */
class ListenerBundle private constructor(@JvmField val kind: Int) : BadgeActionListener, DataProvider {

    // View binding of the moderated-message dialog
    @JvmField var root: View? = null
    @JvmField var parent: View? = null
    @JvmField var btn_settings: View? = null
    @JvmField var btn_homepage: View? = null
    @JvmField var btn_docs: View? = null

    /**
     * The dialog binding gets kind -1, which no method here checks.
     */
    constructor(root: View, parent: View, btn_settings: View, btn_homepage: View, btn_docs: View) : this(-1) {
        this.root = root
        this.parent = parent
        this.btn_settings = btn_settings
        this.btn_homepage = btn_homepage
        this.btn_docs = btn_docs
    }

    // Messaging hand-off: intents waiting for the service, and the service's resolved class name
    @JvmField val pendingIntents: ArrayDeque<Intent> = ArrayDeque()
    @JvmField var target: Any? = null
    private var wakeLockPermission: Boolean? = null

    /**
     * The answer is cached after the first check; the permission cannot change while the app
     * runs.
     */
    @Synchronized
    fun hasWakeLockPermission(context: Context): Boolean {
        // A null Boolean means the permission has not been checked yet, so the check runs once per
        // instance.
        if (wakeLockPermission == null) {
            wakeLockPermission = context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) ==
                    PackageManager.PERMISSION_GRANTED
        }
        // The value was set just above under the same lock, so it is non-null here.
        return wakeLockPermission!!
    }

    // Badges (kind 2). The session screen sets items/container/imageLoader, the poster screen
    // badgeModelArrayList/gridLayout/imageLoaderHelper.
    @JvmField var context: Context? = null
    @JvmField var activity: Context? = null
    @JvmField var items: List<*>? = null
    @JvmField var badgeModelArrayList: List<*>? = null
    @JvmField var container: GridLayout? = null
    @JvmField var gridLayout: GridLayout? = null
    @JvmField var imageLoader: ImageLoaderHelper? = null
    @JvmField var imageLoaderHelper: ImageLoaderHelper? = null

    /**
     * Only kind is kept; the caller assigns the fields for the chosen job afterwards.
     */
    constructor(kind: Int, flag: Boolean) : this(kind)

    /**
     * One icon per badge, in the list's order; a badge with a link opens it when tapped.
     */
    override fun onBadgeAction() {
        // Session screens fill container and poster screens fill gridLayout; with neither set, the
        // call does nothing.
        val grid = container ?: gridLayout ?: return
        // A missing list counts as empty, which hides the grid below.
        val badges = items ?: badgeModelArrayList ?: emptyList<Any>()
        // With no loader the icons are still added, just without images.
        val loader = imageLoader ?: imageLoaderHelper
        // The session list sets activity, the presentation and poster pages context: a badge's tap opens its link on either.
        activity = context ?: activity
        // Clearing first means repeated calls replace the icons instead of stacking more onto the
        // grid.
        grid.removeAllViews()
        // GONE, not INVISIBLE, so an empty grid takes no space in the layout.
        grid.visibility = if (badges.isEmpty()) View.GONE else View.VISIBLE
        for (item in badges) {
            // Every item must be a Badge; anything else throws ClassCastException.
            val badge = item as Badge
            val icon = ImageView(grid.context)
            icon.contentDescription = badge.getBadgeName()
            loader?.displayImage(icon, badge.absoluteIconUrl)
            if (!badge.getBadgeUrl().isNullOrEmpty()) {
                // Only a badge with a non-empty URL gets a click listener, which is given this
                // bundle and the badge; other icons are not clickable.
                icon.setOnClickListener(BadgeDetailClickListener(this, badge))
            }
            grid.addView(icon)
        }
    }

    // Exhibitor search (kind 16)
    @JvmField var query: PresentationFilter? = null
    @JvmField var dao: BoothSearchStore? = null
    @JvmField var eventId: String? = null
    @JvmField var searchText: CharSequence? = null

    /**
     * The event's exhibitors by name, kept when any searchable column contains the text, ignoring
     * case; no text keeps them all.
     */
    fun load(): List<Any?> {
        // query and dao must be set before load. Resetting the filter keeps parameters from an
        // earlier search from carrying over.
        val q = query!!
        q.reset()
        q.putParam("appEventID", eventId)
        // COLLATE NOCASE sorts names without regard to case, so "acme" sorts next to "Acme".
        q.orderBy = "companyName COLLATE NOCASE"
        val booths = dao!!.v(q) as List<*>
        // Trimming means text of only spaces counts as no text, which keeps every exhibitor.
        val text = searchText?.toString()?.trim()
        if (text.isNullOrEmpty()) {
            // A copy is returned, so changes to the result do not reach the DAO's list.
            return ArrayList(booths)
        }
        val result = ArrayList<Any?>()
        for (booth in booths) {
            val data = booth as BoothData
            // A booth is kept when any column named in searchFields holds the text. Columns that
            // valueOf does not know give null and never match. For example, "bio" matches a
            // companyKeywords value of "Biotech".
            if (BoothSearchStore.searchFields.any { field ->
                        valueOf(data, field)?.contains(text, ignoreCase = true) == true
                    }) {
                result.add(data)
            }
        }
        return result
    }

    /**
     * Maps a searchable column name to the booth's field of that name; any other name gives null.
     */
    private fun valueOf(booth: BoothData, column: String): String? = when (column) {
        "companyName" -> booth.companyName
        "companyBoothNumber" -> booth.companyBoothNumber
        "companyKeywords" -> booth.companyKeywords
        "companyCity" -> booth.companyCity
        "companyState" -> booth.companyState
        "companyCountry" -> booth.companyCountry
        "companyEmail" -> booth.companyEmail
        "companyFacebook" -> booth.companyFacebook
        "companyTwitter" -> booth.companyTwitter
        "internalSearchField" -> booth.internalSearchField
        "companyDescriptionLong" -> booth.companyDescriptionLong
        else -> null
    }

    // Feed search, liked posts
    @JvmField var dbHelper: DatabaseHelper? = null
    @JvmField var appUserRepository: AppUserDaoSource? = null
    @JvmField var channelId: String? = null

    /**
     * Kind 9 marks the feed's liked-posts source; eventId is shared with the exhibitor search
     * fields.
     */
    constructor(dbHelper: DatabaseHelper, appUserRepository: AppUserDaoSource, eventId: String?, channelId: String?) : this(9) {
        this.dbHelper = dbHelper
        this.appUserRepository = appUserRepository
        this.eventId = eventId
        this.channelId = channelId
    }

    /**
     * The event's posts in this channel that the user liked, newest first.
     */
    override fun get(): Any? {
        @Suppress("UNCHECKED_CAST")
        val feedDao = dbHelper!!.dao as Dao<FeedData, String>
        // orderBy with false sorts timeMills descending, newest first, and the where clause
        // requires both the event and isLiked.
        val where = feedDao.queryBuilder().orderBy("timeMills", false).where()
                .eq("appEventID", eventId).and().eq("isLiked", true)
        // A null channel drops the channel condition, so liked posts from every channel of the
        // event come back.
        if (channelId != null) {
            where.and().eq("channel", channelId)
        }
        // ORMLite's Where.query runs the built statement and returns the matching rows as a list.
        return where.query()
    }

    companion object {
        private var instance: ListenerBundle? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ListenerBundle {
            // The instance is created lazily under the class lock, so all callers share one
            // instance and its pendingIntents queue.
            if (instance == null) {
                instance = ListenerBundle(0)
            }
            return instance!!
        }
    }
}
