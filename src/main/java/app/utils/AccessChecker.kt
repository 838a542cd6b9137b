@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.utils

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.support.v4.media.session.SpannableUtils
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.Base64
import androidx.sqlite.db.SupportSQLiteDatabase
import audio.AudioRecordPlayerStyle
import app.checkin2.MultiRoleDelegate
import com.bumptech.glide.StringUtils
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity
import com.velnevio.mydefaultpname.ContentDetailsActivity
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideQualityActivity
import com.velnevio.mydefaultpname.WifiRequiredActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.BasicProfileActivity
import com.velnevio.mydefaultpname.activities.DelegatedActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.gdpr.GdprActivity
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterPresenterModel
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.velnevio.mydefaultpname.tutorial.TutorialActivity
import com.j256.ormlite.dao.Dao
import androidx.core.content.ContextCompat
import app.database.EventDatabaseHelper
import defaults.UiDefaults
import app.booth.list.DialogButtonListener
import extensions.getDrawableCompat
import features.FeatureFlags
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.messages.list.MessageListStyle
import io.getstream.chat.android.ui.font.TextStyle
import androidx.viewpager.widget.ViewPager
import java.sql.SQLException
import java.util.Locale
import java.util.Objects
import java.util.TreeMap
import kotlin.jvm.functions.Function1
import kotlin.math.roundToInt
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import layout.PaddingValues
import layout.SizeValues
import pager.PagerListener
import androidx.room.util.TableInfo
import schema.SortedColumn
import app.conference.util.BadgeManager
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.util2.ColorUtils
import text.TextLayoutBuilder

/**
 * Base type with two required hooks and an optional onReset; every instance shares the helpers in
 * its companion.
 */
abstract class AccessChecker {
    /**
     * Defaults to false, so a subclass reports support only by overriding this getter.
     */
    open val isSupported: Boolean get() = false

    abstract fun setupViews()
    abstract fun releaseResources()

    /**
     * Does nothing by default; a subclass overrides it only when it has state to reset.
     */
    open fun onReset() {
    }

    companion object {
        @JvmField
        var instance: MultiRoleDelegate? = null

        /**
         * Compares the user's id with the id of the user returned by the chat client call. When
         * that call yields no user, the safe call gives null and the comparison fails for any
         * non-null id.
         */
        fun isCurrentUser(user: User): Boolean {
            return user.id == io.getstream.chat.android.client.p_2.d().r()?.id
        }

        /**
         * Substring test on a combined access-level string. A value that StringUtils.hasText
         * rejects, or one containing "All", grants every level. Basic and Express are
         * interchangeable: asking for "Basic" first rewrites every "Express" to "Basic", and the
         * reverse. Example: "Express,Speaker" with requiredLevel "Basic" becomes "Basic,Speaker"
         * and returns true, while "Speaker" with "Basic" returns false. Matching is case-sensitive
         * and partial, so "BasicPlus" also satisfies "Basic".
         */
        fun containsAccessLevel(momentsLevel: String?, requiredLevel: String): Boolean {
            var accLevel = momentsLevel
            if (!StringUtils.hasText(accLevel) || accLevel!!.contains("All")) {
                return true
            }

            if (requiredLevel == "Basic") {
                if (accLevel.contains("Express")) {
                    accLevel = accLevel.replace("Express", "Basic")
                }
            } else if (requiredLevel == "Express") {
                if (accLevel.contains("Basic")) {
                    accLevel = accLevel.replace("Basic", "Express")
                }
            }

            return accLevel.contains(requiredLevel)
        }

        /**
         * Picks the next screen by checking onboarding gates in a fixed order and returning the
         * first one still open; only when all pass does it return a home screen. Earlier gates
         * win, so reordering the branches changes which screen a user with several open gates sees
         * first. Only the home intent gets task flags; gate intents are returned without flags.
         */
        fun createLaunchIntent(context: Context, details: AccountDetails, settings: SettingsInfo, forceProfileShow: Boolean): Intent {
            val configInfo = EventScribeApplication.getConfigInfo()
            // Both flags are stored per event, keyed by the name plus appEventID, so each event
            // keeps its own skipped-registration and tutorial state.
            val skipped = StringUtils.isTrue(SpannableUtils.getStoredString("skippedRegistration" + details.appEventID))
            val viewedTutorial = StringUtils.isTrue(SpannableUtils.getStoredString("viewedTutorial" + details.appEventID))

            val dbVersion = EventDatabaseHelper.getInstance(context).daoFor(AccountDetails::class.java)
            // Consent comes first. A non-null privacyConsent other than "1" blocks every later
            // gate until GDPR is signed, and a null privacyConsent skips this gate entirely.
            if (details.privacyConsent != null &&
                    "1" != details.privacyConsent &&
                    !details.isGdprSigned) {
                return Intent(context, GdprActivity::class.java)
            }
            // A missing first name, last name or email sends the user to a profile screen unless
            // registration was skipped for this event.
            if (!skipped && (!StringUtils.hasText(details.accountFirstName) ||
                            !StringUtils.hasText(details.accountLastName) ||
                            !StringUtils.hasText(details.accountEmail))) {
                // The eventCreateAccStyle app setting chooses between the delegated account
                // screen, opened with its delegate id and starting options, and the plain basic
                // profile screen.
                return if (!skipped && StringUtils.isTrue(EventScribeApplication.getAppInfo().eventCreateAccStyle)) {
                    app.navigation.NavigationHelper.getInstance()
                    Intent(context, DelegatedActivity::class.java).apply {
                        putExtra("activityDelegateExtraId", 6)
                        putExtra("startingOptions", true)
                    }
                } else {
                    Intent(context, BasicProfileActivity::class.java)
                }
            } else if (configInfo.requiresTermsConditionsSigned() && !details.isPrivacySigned) {
                // Terms and front matter share ContentDetailsActivity and differ only in the
                // contentID extra: 1 for the terms-and-conditions gate and 2 for the front-matter
                // gate.
                return Intent(context, ContentDetailsActivity::class.java).apply {
                    putExtra("contentID", 1)
                }
            } else if (configInfo.requiresFrontMatterSigned() && !details.isFrontMatterSigned) {
                return Intent(context, ContentDetailsActivity::class.java).apply {
                    putExtra("contentID", 2)
                }
            } else if (!settings.isWifiDownloadSet && FeatureFlags.isWifiRequired()) {
                // The Wi-Fi download choice is asked only when the feature flag requires it and no
                // choice has been stored yet.
                return Intent(context, WifiRequiredActivity::class.java)
            } else if (!settings.isRetinaSlidesOptionSet && StringUtils.isTrue(configInfo.slideDownloads)) {
                // Slide quality is asked only when the config enables slide downloads and no
                // choice is stored yet.
                return Intent(context, SlideQualityActivity::class.java)
            } else if (!details.isPosterQualitySet && configInfo.hasPosters() && StringUtils.isTrue(configInfo.showPosterImages)) {
                // Poster quality needs posters to exist and poster images to be shown, in addition
                // to no stored choice.
                return Intent(context, PosterQualitySelectionActivity::class.java)
            } else if (!configInfo.suppressCalSync() && !settings.isCalendarOptionSet) {
                // The calendar sync choice is skipped entirely when the config suppresses calendar
                // sync.
                return Intent(context, CalendarFavsSelectionActivity::class.java)
            } else if ((!details.isShareProfileEntered && StringUtils.isTrue(details.accountShareFlag) && configInfo.hasAppUsers()) || forceProfileShow) {
                // forceProfileShow bypasses the share-profile conditions, so the attendee profile
                // opens even after it was filled in, but only once every earlier gate has passed.
                return Intent(context, AttendeeProfileActivity::class.java)
            } else if (configInfo.eventJson.hasTutorial() && !viewedTutorial) {
                // The tutorial is marked viewed before the intent is returned, so it is offered
                // once per event even if the user leaves it early; the next call falls through to
                // the home screen.
                SpannableUtils.putStoredString("viewedTutorial" + details.appEventID, "1")
                return Intent(context, TutorialActivity::class.java).apply {
                    putExtra("justFinish", false)
                }
            }

            val intent: Intent

            // A homeScreenVersion above 1 selects the brick-wall home layout; 0 and 1 use the
            // classic home.
            if (configInfo.homeScreenVersion > 1) {
                intent = Intent(context, BrickWallActivity::class.java)
            } else {
                intent = Intent(context, HomeActivity::class.java)
            }
            // NEW_TASK lets a non-activity context start the home screen, and CLEAR_TOP drops any
            // activities above an existing instance of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }

        /**
         * Applies the system font weight adjustment (API 31 and up) to a typeface. It returns null
         * when the adjustment is undefined or zero or the typeface is null, so callers keep their
         * current typeface. The new weight is clamped to 1..1000: weight 400 with adjustment 300
         * gives 700, while weight 900 with adjustment 300 gives 1200, clamped to 1000. Italic
         * style is preserved.
         */
        fun createAdjustedTypeface(
            configuration: Configuration,
            typeface: Typeface?
        ): Typeface? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED &&
                configuration.fontWeightAdjustment != 0 &&
                typeface != null
            ) {
                return Typeface.create(
                    typeface,
                    androidx.core.math.MathUtils.clamp(
                        configuration.fontWeightAdjustment + typeface.weight,
                        1,
                        1000
                    ),
                    typeface.isItalic
                )
            } else {
                return null
            }
        }

        /**
         * True only when both strings have text and they differ after ignoring case. "Room" and
         * "ROOM" give false, "Room" and "Hall" give true, and a missing value on either side gives
         * false.
         */
        fun isDifferentIgnoreCase(s1: String?, s2: String?): Boolean {
            return StringUtils.hasText(s1) && StringUtils.hasText(s2) && !s1!!.equals(s2, ignoreCase = true)
        }

        fun readIndexInfo(
            connection: SupportSQLiteDatabase,
            tableName: String,
            unique: Boolean
        ): TableInfo.Index? {
            val query = "PRAGMA index_xinfo(`$tableName`)"
            return connection.query(query).use { cursor ->
                val seqnoColumnIndex = cursor.getColumnIndex("seqno")
                val cidColumnIndex = cursor.getColumnIndex("cid")
                val nameColumnIndex = cursor.getColumnIndex("name")
                val descColumnIndex = cursor.getColumnIndex("desc")
                if (
                    seqnoColumnIndex == -1 ||
                    cidColumnIndex == -1 ||
                    nameColumnIndex == -1 ||
                    descColumnIndex == -1
                ) {
                    return@use null
                }
                // Both maps are keyed by seqno, so their values come back in index-column order
                // whatever order the rows arrive in; columns and orders stay aligned because they
                // share keys. Example: rows (seqno 1, "b", desc 1) and (seqno 0, "a", desc 0) give
                // columns [a, b] and orders [ASC, DESC].
                val results = TreeMap<Int, String>()
                val orders = TreeMap<Int, String>()
                while (cursor.moveToNext()) {
                    val cid = cursor.getInt(cidColumnIndex)
                    if (cid < 0) {
                        // ignore auxiliary columns (for indexed expressions)
                        continue
                    }
                    val seq = cursor.getInt(seqnoColumnIndex)
                    val columnName = cursor.getString(nameColumnIndex)
                    // Any positive desc flag counts as descending; 0 means ascending.
                    val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                    results[seq] = columnName
                    orders[seq] = order
                }
                TableInfo.Index(tableName, unique, results.values.toList(), orders.values.toList())
            }
        }

        /**
         * Turns each remaining row of the cursor into a SortedColumn built from its id, seq, from
         * and to columns, then returns them in SortedColumn's natural order. Reading starts at the
         * cursor's current position and the cursor is left open, so the caller owns closing it.
         */
        fun readRowList(cursor: Cursor): List<SortedColumn> {
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")

            return buildList {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(idColumnIndex)
                    val seq = cursor.getInt(seqColumnIndex)
                    // from and to are assigned to non-null String, so a row with a null in either
                    // column throws.
                    val from: String = cursor.getString(fromColumnIndex)
                    val to: String = cursor.getString(toColumnIndex)
                    add(SortedColumn(id, seq, from, to))
                }
            }.sorted()
        }

        /**
         * Resets the builder's maxWidth and maxLines to extreme values and strips absolute and
         * relative size spans from its text. maxWidth gets -Float.MAX_VALUE, the same value
         * scaleByUnit passes through unchanged. Text that is not Spanned keeps its content; only
         * the two limits change.
         */
        fun clearSizeSpans(builder: TextLayoutBuilder) {
            builder.maxWidth = -Float.MAX_VALUE
            builder.maxLines = Int.MIN_VALUE
            val text = builder.text
            if (text is Spanned) {
                // A Spanned that is not Spannable cannot have spans removed, so the text is copied
                // into a SpannableString and stored back on the builder before removal.
                if (text !is Spannable) {
                    builder.text = SpannableString.valueOf(text)
                }
                val spannableText = builder.text as Spannable
                val textLengt = spannableText.length
                // All spans are fetched, but only the two size span types are removed; color,
                // style and other spans stay.
                for (span in spannableText.getSpans(0, textLengt, Any::class.java)) {
                    if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                        spannableText.removeSpan(span)
                    }
                }
            }
        }

        /**
         * Scales value by a screen dimension chosen by unit. Unit 0 uses screen height, unit 1
         * uses screen width, unit 2 returns the value unchanged, and any other unit returns
         * -Float.MAX_VALUE. The same value as input is passed through untouched. Example: unit 1,
         * screenWidth 1080 and value 0.5 give 540.
         */
        fun scaleByUnit(
            unit: Int,
            screenWidth: Int,
            screenHeight: Int,
            value: Float
        ): Float {
            if (value == -Float.MAX_VALUE) {
                return -Float.MAX_VALUE
            }
            val dimension = when (unit) {
                0 -> screenHeight.toFloat()
                1 -> screenWidth.toFloat()
                2 -> {
                    return value
                }

                else -> return -Float.MAX_VALUE
            }
            return dimension * value
        }

        // True when the text contains at least one non-whitespace code point
        private fun hasNonWhitespace(text: String?): Boolean {
            // Null and empty strings both yield false.
            if (text == null) {
                return false
            }
            var index = 0
            // Steps by code point rather than by char, so a surrogate pair advances the index by 2
            // and a character outside the basic plane is tested whole.
            while (index < text.length) {
                val codePoint = text.codePointAt(index)
                if (!Character.isWhitespace(codePoint)) {
                    return true
                }
                index += Character.charCount(codePoint)
            }
            return false
        }

        /**
         * Fills presenter names on posters that lack one, then sorts by presenter last name. The
         * list is copied, but the PosterData objects are shared with the input, so the caller's
         * list sees the updates. Every element must be non-null or the !! throws. For each
         * incomplete poster, schedules found by harvester PID lead to presenter rows, which are
         * ordered by sortOrder; the first of type "Presenter" supplies fn, ln and name.
         */
        fun sortPostersByPresenter(models: List<PosterData?>): ArrayList<PosterData?> {
            val mArrayList = ArrayList<PosterData?>(models)

            for (poster in mArrayList) {
                // Posters that already carry a full presenter name need no lookup
                if (hasNonWhitespace(poster!!.posterPresenterName) &&
                    hasNonWhitespace(poster.posterPresenterFirstName) &&
                    hasNonWhitespace(poster.posterPresenterLastname)
                ) {
                    continue
                }

                val posterHarvesterPID = poster.posterHarvesterPID
                val presenterModels = ArrayList<PosterPresenterModel>()

                val config = EventScribeApplication.instance
                val conference =
                    EventScribeApplication.getConference()

                val mPosterPresenterManager1 =
                    PosterPresenterManager(config, conference)

                val posterPresenterScheduleDatas: MutableList<PosterPresenterScheduleData?>? =
                    mPosterPresenterManager1.findSchedules(posterHarvesterPID)

                // findSchedules must return a non-null list. An empty list leaves presenterModels
                // empty and the poster unchanged.
                if (!posterPresenterScheduleDatas!!.isEmpty()) {
                    val helper = EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                    val dbVersion: Dao<PosterPresenterData, String> =
                        helper.daoFor(PosterPresenterData::class.java) as Dao<PosterPresenterData, String>

                    for (schedule in posterPresenterScheduleDatas) {
                        var posterPresenterData: PosterPresenterData? = null

                        // Schedules without a harvestSID cannot be matched to a presenter row and
                        // are skipped.
                        if (schedule!!.harvestSID != null) {
                            // A failed query is printed and treated as no match, so one bad
                            // schedule does not stop the remaining ones.
                            try {
                                val pscdQueryBuilder =
                                    dbVersion.queryBuilder()
                                pscdQueryBuilder.where().eq("harvesterId", schedule.harvestSID)
                                posterPresenterData = dbVersion.queryForFirst(
                                    pscdQueryBuilder.prepare()
                                )
                            } catch (e: SQLException) {
                                e.printStackTrace()
                            }
                            if (posterPresenterData != null) {
                                // photoUrl becomes the base URL plus the file name only when the
                                // presenter has a non-empty photo; otherwise it stays empty.
                                // Example: photoUrl "img/" and photo "p1.jpg" give "img/p1.jpg".
                                var photoUrl: String
                                var photoName: String? = ""
                                if (posterPresenterData.photo != null && !posterPresenterData.photo!!
                                        .isEmpty()
                                ) {
                                    photoName = posterPresenterData.photo
                                }
                                photoUrl = ""
                                if (!photoName!!.isEmpty()) {
                                    photoUrl = posterPresenterData.photoUrl + photoName
                                }

                                // sortOrder must be non-null for every matched schedule, because
                                // it is converted to Int through !!.
                                presenterModels.add(
                                    PosterPresenterModel(
                                        schedule.role,
                                        posterPresenterData.fulln,
                                        posterPresenterData.org,
                                        photoUrl,
                                        posterPresenterData.fn,
                                        posterPresenterData.mi,
                                        posterPresenterData.ln,
                                        posterPresenterData.pronouns,
                                        schedule.sortOrder!!.toInt()
                                    )
                                )
                            }
                        }
                    }
                }

                // Sorts ascending by the order taken from sortOrder, so among several presenters
                // the one with the lowest sortOrder is checked first.
                presenterModels.sortWith(Comparator.comparing<PosterPresenterModel, Int>(java.util.function.Function { obj: PosterPresenterModel -> obj.posterPresenterOrder!! }))

                // Only the first model whose presenterType equals "Presenter" is used; models of
                // other types never supply the name. If none matches, the poster keeps its
                // existing fields.
                if (presenterModels.size > 0) {
                    for (j in presenterModels.indices) {
                        if (Objects.equals(
                                presenterModels[j].presenterType,
                                "Presenter"
                            )
                        ) {
                            poster.fn = presenterModels[j].firstName
                            poster.ln =
                                presenterModels[j].lastName
                            poster.name =
                                presenterModels[j].presenterName
                            break
                        }
                    }
                }
            }
            // The final order compares last names after trimming leading and trailing characters
            // up to space, using case-sensitive String ordering, so "Zhu" sorts before "abbott".
            mArrayList.sortWith(Comparator.comparing<PosterData?, String?>(java.util.function.Function { sort: PosterData? -> sort!!.posterPresenterLastname.trim { it <= ' ' } }))
            return mArrayList
        }

        /**
         * Shows a cancelable dialog with the given title and message and a single OK button whose
         * click goes to DialogButtonListener(14). The dialog is not returned to the caller.
         */
        fun showAlert(
            context: Context?,
            title: String?,
            message: String?
        ) {
            val alertDialog = AlertDialog.Builder(context)

            // Setting Dialog Message
            alertDialog.setTitle(title)
            alertDialog.setMessage(message)
            alertDialog.setCancelable(true)

            alertDialog.setPositiveButton("OK", DialogButtonListener(14))

            // Showing Alert Message
            alertDialog.create().show()
        }

        /**
         * Reports only whether the Wi-Fi network is connected, through the per-type getNetworkInfo
         * query, so a device online only over mobile data gets false. The !! throws when the
         * system returns no Wi-Fi network info.
         */
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!.isConnected
        }

        /**
         * Builds a channel from a capacity constant or an explicit size plus an overflow policy.
         * For RENDEZVOUS, BUFFERED and explicit sizes, SUSPEND gives a plain BufferedChannel and
         * any other policy gives a ConflatedBufferedChannel that applies it. UNLIMITED ignores the
         * policy, and CONFLATED accepts only SUSPEND. Example: capacity 5 with DROP_OLDEST gives
         * ConflatedBufferedChannel(5, DROP_OLDEST), and capacity 5 with SUSPEND gives
         * BufferedChannel(5).
         */
        fun <E> Channel(
            capacity: Int,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): Channel<E> = when (capacity) {
            // A rendezvous channel has no buffer to drop from, so a non-suspending policy turns it
            // into a one-slot conflated channel with that policy.
            Channel.RENDEZVOUS -> {
                if (onBufferOverflow == BufferOverflow.SUSPEND)
                    BufferedChannel<E>(Channel.RENDEZVOUS)
                else
                    ConflatedBufferedChannel<E>(1, onBufferOverflow)
            }

            // CONFLATED already keeps only the latest value. Any explicit policy is rejected with
            // IllegalArgumentException, and the channel is built as one slot with DROP_OLDEST.
            Channel.CONFLATED -> {
                require(onBufferOverflow == BufferOverflow.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }

                ConflatedBufferedChannel<E>(1, BufferOverflow.DROP_OLDEST)
            }

            Channel.UNLIMITED -> BufferedChannel<E>(Channel.UNLIMITED) // ignores onBufferOverflow: it has buffer, but it never overflows
            // With SUSPEND this uses Channel.CHANNEL_DEFAULT_CAPACITY; with a drop policy the
            // buffer is one slot rather than the default capacity.
            Channel.BUFFERED -> { // uses default capacity with SUSPEND
                if (onBufferOverflow == BufferOverflow.SUSPEND)
                    BufferedChannel<E>(Channel.CHANNEL_DEFAULT_CAPACITY)
                else
                    ConflatedBufferedChannel<E>(1, onBufferOverflow)
            }

            else -> {
                // Any other capacity is taken as an explicit buffer size.
                if (onBufferOverflow == BufferOverflow.SUSPEND)
                    BufferedChannel<E>(capacity)
                else
                    ConflatedBufferedChannel<E>(capacity, onBufferOverflow)
            }
        }

        /**
         * Wraps the optional callbacks in a PagerListener and registers it on the pager. The
         * listener is returned so the caller can later pass it to removeOnPageChangeListener.
         */
        fun addPageListener(
            viewPager: ViewPager,
            onPageScrolled: ((Int, Float, Int) -> Unit)? = null,
            onPageSelected: Function1<Int, Unit>? = null
        ): PagerListener {
            val listener = PagerListener(onPageScrolled, onPageSelected)
            viewPager.addOnPageChangeListener(listener)
            return listener
        }

        /**
         * Scales the red, green and blue channels by factor and keeps alpha unchanged. Each
         * channel is rounded to nearest and capped at 255. Example: factor 1.5 on red 200 gives
         * 300, capped to 255; factor 0.5 on green 101 gives 50.5, rounded to 51.
         */
        fun multiplyColor(factor: Float, color: Int): Int {
            val a = Color.alpha(color)
            val r = (Color.red(color) * factor).roundToInt()
            val g = (Color.green(color) * factor).roundToInt()
            val b = (Color.blue(color) * factor).roundToInt()
            return Color.argb(a, r.coerceAtMost(255), g.coerceAtMost(255), b.coerceAtMost(255))
        }

        /**
         * Returns false for a missing slide. Otherwise access is granted when the config's slide
         * level ranks 1 or below (none or Basic), when the account rank reaches it, or when
         * slide.userHasCorrectUnlockCode() is true. Example: slide level "Premium" (3) against
         * account "Standard" (2) is denied unless the unlock check passes. Ranks come from
         * getAccessLevelRank, so matching is case-insensitive and substring-based.
         */
        @JvmStatic fun canViewSlide(details: AccountDetails, configInfo: ConfigInfo, slide: Presentation?): Boolean {
            if (slide == null) return false

            val accountAccessLevel = details.accountAccessLevel
            val slideReqLevel = getAccessLevelRank(configInfo.slideAccessLevel)
            val userLevel = getAccessLevelRank(accountAccessLevel)
            val canViewSlideByAccess = slideReqLevel <= 1 || userLevel >= slideReqLevel || slide.userHasCorrectUnlockCode()

            return canViewSlideByAccess
        }

        /**
         * Formats the stream_ui_mention string resource with the user's name as its argument.
         */
        fun getMentionText(user: User, context: Context): String {
            return context.getString(R.string.stream_ui_mention, user.name)
        }

        /**
         * Buckets the device by its longer screen side in pixels and requires the application
         * instance. Up to 667 gives "480", up to 2300 gives "812", and anything larger gives
         * "1024". Example: 1080×2400 uses 2400 and returns "1024"; 720×1280 uses 1280 and returns
         * "812".
         */
        @JvmStatic fun getScreenSizeBucket(): String {
            val displayMetrics =
                EventScribeApplication.instance!!.resources.displayMetrics

            var eventScrnHeight = displayMetrics.heightPixels
            val eventScrnWidth = displayMetrics.widthPixels

            // In landscape the width is the longer side, so it replaces the height and orientation
            // does not change the bucket.
            if (eventScrnWidth >= eventScrnHeight) {
                eventScrnHeight = eventScrnWidth
            }

            if (eventScrnHeight <= 667) {
                return "480"
            } else if (eventScrnHeight <= 2300) {
                return "812"
            }
            return "1024"
        }

        /**
         * Upper-cases only the first character and leaves the rest untouched, so "model x" becomes
         * "Model x". Empty input returns "", and input whose first character is already upper case
         * is returned as is.
         */
        fun capitalize(input: String): String {
            if (input.isEmpty()) return ""

            val firstLetter = input[0]
            return if (firstLetter.isUpperCase()) {
                input // already upper case
            } else {
                input.replaceFirstChar { it.uppercaseChar() }
            }
        }

        fun containsAnyTag(tagsStr: String?, wantedTagsStr: String?): Boolean {
            // Return true if you don't have anything to look for.
            if (wantedTagsStr == null || wantedTagsStr == "") {
                return true
            }

            // Add @@@ before and after the wanted tag string
            val wantedTagsStrAt = "@@@" + wantedTagsStr + "@@@"

            // Return if we don't have anything to check
            if (tagsStr == null || wantedTagsStr == "") return false

            // Leading, trailing or doubled separators produce empty pieces, which the loop skips
            // so they never match.
            val tags = tagsStr.split("@@@".toRegex())

            for (tag in tags) {
                if (tag != "" && wantedTagsStrAt.contains("@@@$tag@@@")) {
                    return true
                }
            }

            return false
        }

        /**
         * Throws ArithmeticException naming the operation and operands when noOverflow is false.
         * For example, ("add", 2147483647, 1, false) gives "overflow: add(2147483647, 1)".
         */
        fun ensureNoOverflow(operation: String, x: Int, y: Int, noOverflow: Boolean) {
            if (!noOverflow) {
                throw ArithmeticException("overflow: $operation($x, $y)")
            }
        }

        /**
         * Zero passes. A negative value throws IllegalArgumentException with a message such as
         * "count (-1) must be >= 0".
         */
        fun checkNonNegative(value: Long, name: String) {
            require(value >= 0L) { "$name ($value) must be >= 0" }
        }

        /**
         * Throws ArithmeticException when rounding was needed and does nothing otherwise.
         */
        fun ensureExactRounding(exactRounding: Boolean) {
            if (!exactRounding) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
        }

        /**
         * Draws a circular initials avatar into a square bitmap 48dp on a side, converted to
         * pixels. The colors come from the application instance, while the drawable's resources
         * come from the context argument. Text size is 48 in pixels, not dp, so on screens with
         * density above 1 the letters fill less of the circle.
         */
        fun createAvatarDrawable(context: EventScribeApplication, username: String): BitmapDrawable {
            val initials = getInitials(username)
            val letterPaint = Paint().apply {
                color = ContextCompat.getColor(EventScribeApplication.instance, R.color.white)
                textAlign = Paint.Align.CENTER
                textSize = 48f
                isAntiAlias = true
                typeface = Typeface.DEFAULT
            }

            val backgroundPaint = Paint().apply {
                color = ContextCompat.getColor(EventScribeApplication.instance, R.color.chat_thumbnail_bg_color)
                isAntiAlias = true
            }

            val size = dpToPx(48f)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // The radius is half the side, so the circle touches all four edges of the bitmap.
            val radius = size / 2f
            canvas.drawCircle(radius, radius, radius, backgroundPaint)

            // ascent is negative and descent is positive, so subtracting their half-sum moves the
            // baseline down and centers the glyph box on the circle. Example: ascent -44 and
            // descent 12 put the baseline 16 pixels below the center.
            val y = radius - (letterPaint.descent() + letterPaint.ascent()) / 2
            canvas.drawText(initials, radius, y, letterPaint)

            return BitmapDrawable(context.resources, bitmap)
        }

        /**
         * Takes the first character of each space-separated word. If that gives more than two
         * characters, only the first and last are kept, and the result is upper-cased in the
         * default locale. Example: "mary ann lee" gives "mal" and then "ML"; "  bob " gives "B";
         * blank input gives "".
         */
        fun getInitials(username: String): String {
            return buildString {
                // Splitting on a single space turns doubled spaces into empty pieces, which the
                // isNotEmpty check skips.
                for (s in username.trim { it <= ' ' }.splitToSequence(" ")) {
                    if (s.isNotEmpty()) {
                        this.append(s[0])
                    }
                }
            }.run {
                if (length > 2) {
                    "${this[0]}${this[length - 1]}"
                } else {
                    this
                }
            }.uppercase(Locale.getDefault())
        }

        /**
         * Compares the presentation's own level (aal) with the account level by exact,
         * case-sensitive match, and the slide must be non-null because of the !!. A null or empty
         * slide level allows everyone, and "StandardPremium" is treated like "Standard". An
         * unknown level, or a null account level against a set slide level, is denied.
         */
        fun hasPresentationAccess(slide: Presentation?): Boolean {
            val accountAccessLevel = slide!!.conference.account.accountAccessLevel
            val slideLevel = slide.presentationData.aal

            if (StringUtils.isNullOrEmpty(slideLevel)) return true

            when (slideLevel) {
                "Standard", "StandardPremium" -> return accountAccessLevel == "Standard" ||
                        accountAccessLevel == "Premium"

                "Premium" -> return accountAccessLevel == "Premium"
                "Basic" -> return accountAccessLevel == "Basic" ||
                        accountAccessLevel == "Standard" ||
                        accountAccessLevel == "Premium"

                else -> return false
            }
        }

        /**
         * Takes the required level from the conference config's slideAccessLevel instead of the
         * presentation. A null on either side allows access, while an empty or unrecognised slide
         * level denies it. Levels rank Basic < Standard < Premium, and an account passes any level
         * at or below its own.
         */
        @JvmStatic fun hasSlideAccess(slide: Presentation?): Boolean {
            val accountAccessLevel = slide!!.conference.account.accountAccessLevel
            val slideLevel = slide.conference.config.slideAccessLevel

            if (accountAccessLevel == null || slideLevel == null) return true

            return when (slideLevel) {
                "Standard" -> accountAccessLevel == "Standard" ||
                        accountAccessLevel == "Premium"

                "Basic" -> accountAccessLevel == "Basic" ||
                        accountAccessLevel == "Standard" ||
                        accountAccessLevel == "Premium"

                "Premium" -> accountAccessLevel == "Premium"
                else -> false
            }
        }

        /**
         * Uses the same ladder as hasSlideAccess, but a null on either side denies access instead
         * of allowing it. Example: ("Premium", "Standard") is true, ("Basic", "Standard") is
         * false, and ("Premium", null) is false.
         */
        @JvmStatic fun hasAccessLevel(accountAccessLevel: String?, requiredAccessLevel: String?): Boolean {
            if (requiredAccessLevel == null || accountAccessLevel == null) return false

            when (requiredAccessLevel) {
                "Standard" -> return accountAccessLevel == "Standard" ||
                        accountAccessLevel == "Premium"

                "Basic" -> return accountAccessLevel == "Basic" ||
                        accountAccessLevel == "Standard" ||
                        accountAccessLevel == "Premium"

                "Premium" -> return accountAccessLevel == "Premium"
                else -> return false
            }
        }

        /**
         * Converts dp to pixels with the application's screen density and truncates toward zero.
         * Example: 48dp at density 2.75 is 132.0, giving 132; 1.5dp at the same density is 4.125,
         * giving 4.
         */
        fun dpToPx(dp: Float): Int {
            val density = EventScribeApplication.instance.resources.displayMetrics.density
            return (dp * density).toInt()
        }

        /**
         * ColorStateList uses the first state set that matches, so order matters. Enabled and not
         * selected gets normalColor, enabled and selected gets selectedColor, and a disabled view
         * gets disabledColor whatever its selection.
         */
        fun createColorStateList(normalColor: Int, selectedColor: Int, disabledColor: Int) =
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_enabled),
                ),
                intArrayOf(
                    normalColor,
                    selectedColor,
                    disabledColor,
                )
            )

        /**
         * The text of a feed element as stored: leading and trailing whitespace removed. Null
         * stays null.
         */
        @JvmStatic
        fun sanitize(text: String?): String? = text?.trim()

        /**
         * Decodes Base64 text and retries with padding fixes when decoding throws. data changes
         * only when a decode succeeds, so each retry starts from the original input: first without
         * its last character, then with "=", "==" and "===" appended. If every attempt throws, the
         * input itself is returned. The result is trimmed of leading and trailing characters up to
         * space, and null input gives "".
         */
        @JvmStatic fun decodeBase64(input: String?): String {
            if (input == null) {
                return ""
            }
            var data: String = input
            try {
                // Decoded bytes become a String in the platform default charset, which is UTF-8 on
                // Android.
                data = String(Base64.decode(data, Base64.DEFAULT))
            } catch (ex: Exception) {
                try {
                    data =
                        String(Base64.decode(data.substring(0, data.length - 1), Base64.DEFAULT))
                } catch (ex2: Exception) {
                    try {
                        data = String(Base64.decode("$data=", Base64.DEFAULT))
                    } catch (ex3: Exception) {
                        try {
                            data = String(Base64.decode("$data==", Base64.DEFAULT))
                        } catch (ex4: Exception) {
                            try {
                                data = String(Base64.decode("$data===", Base64.DEFAULT))
                            } catch (ex5: Exception) {
                            }
                        }
                    }
                }
            }
            return data.trim { it <= ' ' }
        }

        /**
         * Builds a readable device name from Build.MANUFACTURER and Build.MODEL. When the model
         * already starts with the manufacturer, ignoring case, only the capitalized model is
         * returned; otherwise the capitalized manufacturer is put in front. Example: maker "maker"
         * with model "maker Z9" gives "Maker Z9", and with model "Z9" gives "Maker Z9".
         */
        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL


            return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
        }

        /**
         * Maps a level string to a rank by case-insensitive substring: Basic 1, Standard 2,
         * Premium 3, and anything else or null 0. The checks run in that order, so a string
         * holding several names gets the lowest rank: "Basic,Premium" ranks 1. canViewSlide
         * compares these ranks.
         */
        fun getAccessLevelRank(accountAccessLevel: String?): Int {
            if (accountAccessLevel != null) {
                if (accountAccessLevel.lowercase(Locale.getDefault())
                        .contains("Basic".lowercase(Locale.getDefault()))
                ) {
                    return 1
                } else if (accountAccessLevel.lowercase(Locale.getDefault())
                        .contains("Standard".lowercase(Locale.getDefault()))
                ) {
                    return 2
                } else if (accountAccessLevel.lowercase(Locale.getDefault())
                        .contains("Premium".lowercase(Locale.getDefault()))
                ) {
                    return 3
                }
            }
            return 0
        }

        /**
         * Returns the config's slideURL with a trailing slash added when it is missing, so callers
         * can append file names directly. Example: "cdn/slides" becomes "cdn/slides/", and
         * "cdn/slides/" is returned as is.
         */
        fun getSlideBaseUrl(conference: Conference): String {
            val baseUrl: String
            baseUrl =
                if (conference.config.slideURL.endsWith("/")) {
                    conference.config.slideURL
                } else {
                    conference.config.slideURL + "/"
                }

            return baseUrl
        }


        /**
         * Returns the first SettingsInfo row, or null when the query fails or the table is empty.
         * A SQLException is printed. An empty table throws IndexOutOfBoundsException at index 0,
         * which is caught silently.
         */
        @JvmStatic fun getSettings(context: Context): SettingsInfo? {
            val ormLite = EventDatabaseHelper.getInstance(context)
            try {
                val dao = ormLite.daoFor(SettingsInfo::class.java)
                val brochures = dao.queryForAll()
                return brochures[0] as SettingsInfo
            } catch (sx: SQLException) {
                sx.printStackTrace()
            } catch (ix: IndexOutOfBoundsException) {
            }
            return null
        }


        /**
         * Builds a MessageListStyle by reading the TypedArray by index, each read paired with a
         * fallback. The array is not recycled here, so the caller keeps ownership of it. The
         * constructor call is positional, so the argument order must match MessageListStyle's
         * parameters; threadSeparatorTextStyle is passed before footnoteTextStyle.
         */
        fun readMessageListStyle(
            context: Context,
            arr: TypedArray,
        ): MessageListStyle {
            return with(arr) {
                // The four background colors fall back to Int.MAX_VALUE when their attributes are
                // unset. The title and subtitle colors below fall back to the library's default
                // color resources instead.
                val messageBackgroundColorMine = getColor(98, Int.MAX_VALUE)
                val messageBackgroundColorTheirs = getColor(99, Int.MAX_VALUE)
                val messageBackgroundColorSelected = getColor(100, Int.MAX_VALUE)
                val messageBackgroundColorHighlighted = getColor(101, Int.MAX_VALUE)

                // getFont may return null, so the title and subtitle fall back to Typeface.DEFAULT
                // through fontTypefaceMedium.
                val userStyleViewMedium =
                    androidx.core.content.res.ResourcesCompat.getFont(
                        context,
                        R.font.stream_roboto_medium
                    )

                val fontTypefaceNormal: Typeface = Typeface.DEFAULT
                val fontTypefaceMedium: Typeface = userStyleViewMedium ?: Typeface.DEFAULT

                // Title and subtitle read font resource, font asset path, style, size and color
                // from the array. Their size falls back to DEFAULT_TEXT_SIZE_RES and their color
                // to DEFAULT_TEXT_COLOR_RES.
                val titleTextStyle = TextStyle(
                    getResourceId(112, -1),
                    getString(110),
                    getInt(116, Typeface.NORMAL),
                    getDimensionPixelSize(
                        114,
                        SpannableUtils.getDimensionPixels(
                            context,
                            MessageListStyle.DEFAULT_TEXT_SIZE_RES
                        )
                    ),
                    getColor(
                        108,
                        ContextCompat.getColor(
                            context,
                            MessageListStyle.DEFAULT_TEXT_COLOR_RES
                        )
                    ),
                    "",
                    Int.MAX_VALUE,
                    fontTypefaceMedium
                )
                val subtitleTextStyle = TextStyle(
                    getResourceId(113, -1),
                    getString(111),
                    getInt(117, Typeface.NORMAL),
                    getDimensionPixelSize(
                        115,
                        SpannableUtils.getDimensionPixels(
                            context,
                            MessageListStyle.DEFAULT_TEXT_SIZE_RES
                        )
                    ),
                    getColor(
                        109,
                        ContextCompat.getColor(
                            context,
                            MessageListStyle.DEFAULT_TEXT_COLOR_RES
                        )
                    ),
                    "",
                    Int.MAX_VALUE,
                    fontTypefaceMedium
                )

                // Footnote and thread separator styles read only a color. The other fields are
                // fixed: font resource -1, no asset path, style 0, size -1 and the normal
                // typeface.
                val footnoteTextStyle = TextStyle(
                    -1,
                    null,
                    0,
                    -1,
                    getColor(103, Int.MAX_VALUE),
                    "",
                    Int.MAX_VALUE,
                    fontTypefaceNormal
                )

                val threadSeparatorTextStyle = TextStyle(
                    -1,
                    null,
                    0,
                    -1,
                    getColor(102, Int.MAX_VALUE),
                    "",
                    Int.MAX_VALUE,
                    fontTypefaceNormal
                )

                // Holds a color int, not a TextStyle, and falls back to DEFAULT_PRIMARY_COLOR_RES
                // when unset.
                val mentionTextStyle =
                    getColor(
                        104,
                        ContextCompat.getColor(
                            context,
                            MessageListStyle.DEFAULT_PRIMARY_COLOR_RES
                        )
                    )

                // Read as a float dimension with 0 when unset. The stroke width below falls back
                // to DEFAULT_STROKE_WIDTH converted to float.
                val deletedMessageBackground =
                    getDimension(
                        106,
                        0f
                    )
                val deletedMessageStrokeColor = getColor(
                    105,
                    ContextCompat.getColor(
                        context,
                        MessageListStyle.DEFAULT_SECONDARY_COLOR_RES
                    )
                )
                val deletedMessageStrokeWidth = getDimension(
                    107,
                    MessageListStyle.DEFAULT_STROKE_WIDTH.toFloat()
                )

                return MessageListStyle(
                    messageBackgroundColorMine,
                    messageBackgroundColorTheirs,
                    messageBackgroundColorSelected,
                    messageBackgroundColorHighlighted,
                    titleTextStyle,
                    subtitleTextStyle,
                    threadSeparatorTextStyle,
                    footnoteTextStyle,
                    mentionTextStyle,
                    deletedMessageBackground,
                    deletedMessageStrokeColor,
                    deletedMessageStrokeWidth,
                )
            }
        }

        /**
         * Builds an AudioRecordPlayerStyle from a TypedArray read by index. Each dimension falls
         * back to a matching stream_ui dimen, each drawable to a built-in drawable, and each tint
         * to null through ColorUtils.getColorOrNull. The player background, the wave colors and
         * both typefaces ignore the attributes. The array is not recycled here, and the
         * constructor call is positional, so the argument order must match AudioRecordPlayerStyle.
         */
        fun readAudioRecordPlayerStyle(context: Context, attributes: TypedArray): AudioRecordPlayerStyle {
            val audioRecordPlayerHeight =
                attributes.getDimensionPixelSize(13,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_height))

            val audioRecordPlayerPaddingStart =
                attributes.getDimensionPixelSize(16,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_padding_start))

            val audioRecordPlayerPaddingTop =
                attributes.getDimensionPixelSize(17,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_padding_top))

            val audioRecordPlayerPaddingEnd =
                attributes.getDimensionPixelSize(15,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_padding_end))

            val audioRecordPlayerPaddingBottom =
                attributes.getDimensionPixelSize(14,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_padding_bottom))

            val backgroundCornerRadius =
                UiDefaults.defaultRadius

            val cornerSize = UiDefaults.defaultCornerSize
            // The background is a MaterialShapeDrawable with every corner rounded to
            // UiDefaults.defaultCornerSize, a grey whisper stroke of UiDefaults.defaultStrokeWidth
            // and a white tint; no attribute can override it.
            val audioRecordPlayerShapeAppearance = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, cornerSize)
                .build()

            val audioRecordPlayerBackground = MaterialShapeDrawable(audioRecordPlayerShapeAppearance).apply {
                setStroke(UiDefaults.defaultStrokeWidth, ContextCompat.getColor(context, R.color.stream_ui_grey_whisper))
                setTint(ContextCompat.getColor(context, R.color.stream_ui_white))
            }

            val audioRecordPlayerPlaybackProgressContainerWidth =
                attributes.getDimensionPixelSize(29,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_playback_progress_container_width))

            val audioRecordPlayerPlaybackProgressContainerHeight =
                attributes.getDimensionPixelSize(28,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_playback_progress_container_height))

            val audioRecordPlayerPlaybackButtonWidth =
                attributes.getDimensionPixelSize(27,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_playback_button_width))

            val audioRecordPlayerPlaybackButtonHeight =
                attributes.getDimensionPixelSize(25,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_playback_button_height))

            val audioRecordPlayerPlaybackButtonElevation =
                attributes.getDimensionPixelSize(24,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_playback_button_elevation)
                )

            val audioRecordPlayerPlaybackButtonPadding =
                attributes.getDimensionPixelSize(26,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_playback_button_padding))

            // getDrawable returns null for an unset attribute, so the elvis operator supplies the
            // built-in default; every drawable below follows the same pattern.
            val audioRecordPlayerPlaybackButtonBackground = attributes.getDrawable(
                22
            ) ?: context.getDrawableCompat(R.drawable.stream_ui_white_shape_circular)

            val audioRecordPlayerPlaybackButtonBackgroundTint =
                ColorUtils.getColorOrNull(attributes, 23)

            val audioRecordPlayerPlayIcon = attributes.getDrawable(
                20
            ) ?: context.getDrawableCompat(R.drawable.stream_ui_ic_play)

            val audioRecordPlayerPlayIconTint =
                ColorUtils.getColorOrNull(attributes, 21)

            val audioRecordPlayerPauseIcon = attributes.getDrawable(
                18
            ) ?: context.getDrawableCompat(R.drawable.stream_ui_ic_pause)

            val audioRecordPlayerPauseIconTint =
                ColorUtils.getColorOrNull(attributes, 19)

            val audioRecordPlayerProgressBarBackground = attributes.getDrawable(
                30
            ) ?: context.getDrawableCompat(R.drawable.stream_ui_rotating_indeterminate_progress_gradient)

            val audioRecordPlayerProgressBarBackgroundTint =
                ColorUtils.getColorOrNull(attributes, 31)

            val audioRecordPlayerProgressBarWidth =
                attributes.getDimensionPixelSize(33,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_progress_bar_width))

            val audioRecordPlayerProgressBarHeight =
                attributes.getDimensionPixelSize(32,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_progress_bar_height))

            val audioRecordPlayerDurationTextViewWidth =
                attributes.getDimensionPixelSize(10,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_duration_text_view_width))

            val audioRecordPlayerDurationTextViewHeight =
                attributes.getDimensionPixelSize(8,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_duration_text_view_height))

            val audioRecordPlayerDurationTextViewMarginStart =
                attributes.getDimensionPixelSize(9,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_duration_text_view_margin_start))

            val audioRecordPlayerDurationTextSize =
                attributes.getDimensionPixelSize(6,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_duration_text_size))

            val audioRecordPlayerDurationTextColor =
                attributes.getColor(3,
                    ContextCompat.getColor(context, R.color.stream_ui_audio_record_player_duration_text_color))

            // These three reads, with the size and color above, make up the duration TextStyle;
            // the font resource id is -1 when the attribute is unset.
            val audioRecordPlayerDurationFontAssetPath =
                attributes.getString(5)
            val audioRecordPlayerDurationFontName =
                attributes.getResourceId(4, -1)
            val audioRecordPlayerDurationTextStyle =
                attributes.getInt(7, Typeface.NORMAL)


            val audioWaveBarHeight =
                attributes.getDimensionPixelSize(50,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_wave_bar_height))

            val audioWaveBarMarginStart =
                attributes.getDimensionPixelSize(51,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_wave_bar_margin_start))

            // The wave colors always come from stream_ui_accent_blue and stream_ui_grey, and the
            // attributes are not consulted.
            val audioWaveActiveBackgroundColor =
                ContextCompat.getColor(context, R.color.stream_ui_accent_blue)
            val audioWaveInactiveBackgroundColor =
                ContextCompat.getColor(context, R.color.stream_ui_grey)

            val scrubberDefaultWidth =
                attributes.getDimensionPixelSize(36,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_scrubber_width_default))

            val scrubberPressedWidth =
                attributes.getDimensionPixelSize(37,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_scrubber_width_pressed))

            val scrubberBackground = attributes.getDrawable(
                34
            ) ?: context.getDrawableCompat(R.drawable.stream_ui_share_rectangle)

            val scrubberBackgroundTint =
                ColorUtils.getColorOrNull(attributes, 35)

            val audioRecordPlayerFileIconContainerWidth =
                attributes.getDimensionPixelSize(12,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_file_icon_container_width))

            // Visibility of the file icon container falls back to the stream_ui boolean resource
            // when the attribute is unset.
            val audioRecordPlayerFileIconContainerIsVisible =
                attributes.getBoolean(11,
                    context.resources.getBoolean(R.bool.stream_ui_audio_record_player_file_icon_container_visible))

            val audioRecordPlayerFileIcon = attributes.getDrawable(
                0
            ) ?: context.getDrawableCompat(R.drawable.stream_ui_ic_file_aac)

            val speedButtonWidth =
                attributes.getDimensionPixelSize(47,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_speed_button_width)
                )

            val speedButtonHeight =
                attributes.getDimensionPixelSize(41,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_speed_button_height))

            val speedButtonElevation =
                attributes.getDimensionPixelSize(40,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_speed_button_elevation)
                )

            val speedButtonBackground = attributes.getDrawable(
                38
            ) ?: context.getDrawableCompat(R.drawable.stream_ui_literal_white_shape_16dp_corners)

            val speedButtonBackgroundTint =
                ColorUtils.getColorOrNull(attributes, 39)

            val speedTextSize =
                attributes.getDimensionPixelSize(45,
                    SpannableUtils.getDimensionPixels(context, R.dimen.stream_ui_audio_record_player_speed_text_size))

            val speedTextColor =
                attributes.getColor(42,
                    ContextCompat.getColor(context, R.color.stream_ui_audio_record_player_speed_text_color))

            val speedFontAssetPath =
                attributes.getString(44)

            val speedFontName = attributes.getResourceId(43, -1)

            val speedTextStyle =
                attributes.getInt(46, Typeface.NORMAL)

            // Both typefaces are fixed to Typeface.DEFAULT, while the font names and asset paths
            // read above are still passed into the TextStyle objects.
            val audioWaveTypeFace: Typeface = Typeface.DEFAULT
            val speedTextTypeface: Typeface = Typeface.DEFAULT



            // Padding is passed as start, top, end and bottom, and the playback button repeats one
            // padding value on all four sides.
            return AudioRecordPlayerStyle(
                audioRecordPlayerHeight,
                PaddingValues(
                    audioRecordPlayerPaddingStart,
                    audioRecordPlayerPaddingTop,
                    audioRecordPlayerPaddingEnd,
                    audioRecordPlayerPaddingBottom
                ),
                audioRecordPlayerBackground,
                SizeValues(
                    audioRecordPlayerPlaybackProgressContainerWidth,
                    audioRecordPlayerPlaybackProgressContainerHeight
                ),
                SizeValues(
                    audioRecordPlayerPlaybackButtonWidth,
                    audioRecordPlayerPlaybackButtonHeight
                ),
                PaddingValues(
                    audioRecordPlayerPlaybackButtonPadding,
                    audioRecordPlayerPlaybackButtonPadding,
                    audioRecordPlayerPlaybackButtonPadding,
                    audioRecordPlayerPlaybackButtonPadding
                ),
                audioRecordPlayerPlaybackButtonElevation,
                audioRecordPlayerPlaybackButtonBackground,
                audioRecordPlayerPlaybackButtonBackgroundTint,
                audioRecordPlayerProgressBarBackground,
                audioRecordPlayerProgressBarBackgroundTint,
                SizeValues(
                    audioRecordPlayerProgressBarWidth,
                    audioRecordPlayerProgressBarHeight
                ),
                audioRecordPlayerPlayIcon,
                audioRecordPlayerPlayIconTint,
                audioRecordPlayerPauseIcon,
                audioRecordPlayerPauseIconTint,
                SizeValues(
                    audioRecordPlayerDurationTextViewWidth,
                    audioRecordPlayerDurationTextViewHeight
                ),
                audioRecordPlayerDurationTextViewMarginStart,
                TextStyle(
                    audioRecordPlayerDurationFontName,
                    audioRecordPlayerDurationFontAssetPath,
                    audioRecordPlayerDurationTextStyle,
                    audioRecordPlayerDurationTextSize,
                    audioRecordPlayerDurationTextColor,
                    "",
                    Int.MAX_VALUE,
                    audioWaveTypeFace
                ),
                audioWaveBarHeight,
                audioWaveBarMarginStart,
                audioWaveActiveBackgroundColor,
                audioWaveInactiveBackgroundColor,
                scrubberBackground,
                scrubberBackgroundTint,
                scrubberDefaultWidth,
                scrubberPressedWidth,
                audioRecordPlayerFileIconContainerIsVisible,
                audioRecordPlayerFileIconContainerWidth,
                audioRecordPlayerFileIcon,
                TextStyle(
                    speedFontName,
                    speedFontAssetPath,
                    speedTextStyle,
                    speedTextSize,
                    speedTextColor,
                    "",
                    Int.MAX_VALUE,
                    speedTextTypeface,
                ),
                speedButtonBackground,
                speedButtonBackgroundTint,
                SizeValues(
                    speedButtonWidth,
                    speedButtonHeight,
                ),
                speedButtonElevation
            )
        }
    }
}
