package app.webview2

import app.availability.AccessCheckClickListener as AccessCheckedClickListener
import actionmode.CompatActionMode
import analytics.EventReceiver
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Bundle
import android.os.HandlerThread
import android.os.Trace
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.menu.d0_2
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.media3.common.ParserException
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.z_2
import appcompatsupport.ActivityDelegate
import appcompatsupport.FadeOutListener
import appsettings.AppSettings
import appstate.AppState
import androidx.collection.ArrayMap as HashedArrayMap
import androidx.collection.SimpleArrayMap as SimpleMap
import bitmapdecode.BitmapDecodeListener
import bitmappool.BitmapRecycler
import breadcrumbs.BreadcrumbReceiver
import callresults.CallFailure
import callresults.CallResult
import callresults.CallSuccess
import chatstate.ChatClientState
import codec.AsyncCodecAdapter
import codec.CodecAdapterFactory
import codec.CodecCallbackHandler
import codec.CodecInfo
import codec.HandlerThreadSupplier
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.base.BaseScreen
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.documents.DocumentsListener
import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.velnevio.mydefaultpname.meeting.MeetingActivity
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import cryptopatterns.CryptoPatterns
import cueoutput.CueEmitter
import dialogs.DialogClickListener
import entrystore.EntryStore
import app.home.WidgetTapListener as WidgetAction
import app.home.ClickListenerFactory as WidgetClickListenerFactory
import androidx.core.graphics.Insets as EdgeInsets
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.ui.feature.search.list.SearchResultListView
import io.reactivex.rxjava3.functions.Predicate
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import leads.LeadFilterViewModel
import listitems.ListItem
import listitems.ListItemFactory
import keys.ClassTripleKey
import loaderutil.FailureTrackingStream
import androidx.media3.common.util.ParsableByteArray as ByteReader
import mediautil.Checks
import mediautil.ColorParser
import androidx.media3.common.util.Util as Platform
import mediautil.ResultSink
import modelloading.FetchRequest
import navigation.Navigator
import permissions.PermissionCallback
import reporting.ReportSender
import sourceloading.SourceLoadStep
import app.crash.StackTraceTrimmer
import subtitledefaults.SubtitleParsing
import subtitles.CueParser
import subtitles.ParseOptions
import subtitles.ParsedSubtitle
import teamconfig.TeamMemberConfig
import teammembers.TeamMemberListener
import trimming.FallbackTrimmer
import viewbounds.ChildBoundsCallback
import vtt.VttCueInfo
import vtt.VttCueReader
import androidx.media3.extractor.text.webvtt.WebvttParserUtil as VttHeader
import vtt.VttStyle
import vtt.VttStyleParser

/**
 * The meaning of first and second depends on the constructor that built the instance, and tag
 * picks the branch in the methods that switch on it. Each method casts first and second to the
 * types it needs, so calling it on an instance built for another role fails with a
 * ClassCastException.
 */
class TaggedHolder : Predicate<Any>, CodecAdapterFactory, SuccessContinuation<Any?, Any?>, ListItem, ListItemFactory,
    WidgetClickListenerFactory, StackTraceTrimmer, PermissionCallback, com.bumptech.glide.load.data.d_2<Any?>, CueParser,
    BitmapDecodeListener {

    @JvmField
    val tag: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor(tag: Int, first: Any?, second: Any?) {
        this.tag = tag
        this.first = first
        this.second = second
    }

    /**
     * Tag 13 defers to the screen; any other tag requires second to be a MeetingActivity.
     */
    override fun onPermissionDenied() {
        when (tag) {
            13 -> (second as BaseScreen).onPermissionRefused()
            else -> {
                val activity = second as MeetingActivity
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.calendar_permission_required))
                builder.setPositiveButton(activity.getString(R.string.button_ok), DialogClickListener(this, 10))
                builder.show()
            }
        }
    }

    /**
     * Tag 13 stores first as the pending id before navigating. The other branch opens the calendar
     * insert screen for the meeting in first, or does nothing when first is null.
     */
    override fun onPermissionGranted() {
        when (tag) {
            13 -> {
                AppState.pendingId = first as String?
                Navigator.open(second as BaseScreen?, 6)
            }
            else -> {
                val meeting = first as MeetingData?
                if (meeting != null) {
                    val activity = second as MeetingActivity
                    val intent = Intent("android.intent.action.EDIT")
                    intent.data = CalendarContract.Events.CONTENT_URI
                    intent.putExtra("title", meeting.title)
                    if (!meeting.location.isNullOrEmpty()) {
                        intent.putExtra("eventLocation", meeting.location)
                    }
                    if (!meeting.notes.isNullOrEmpty()) {
                        intent.putExtra("description", meeting.notes)
                    }
                    // The date and time strings are joined with no separator, so the pattern
                    // expects the time, such as "09:30 AM", directly after the year.
                    val format = SimpleDateFormat("M/d/yyyyhh:mm a")
                    // A parse failure is only logged and the screen is still opened. If only the
                    // end time fails, beginTime is sent without endTime.
                    try {
                        val begin = format.parse(meeting.date + meeting.startTime)
                        if (begin != null) {
                            intent.putExtra("beginTime", begin.time)
                        }
                        val end = format.parse(meeting.date + meeting.endTime)
                        if (end != null) {
                            intent.putExtra("endTime", end.time)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun createAdapter(
        configuration: io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
    ): AsyncCodecAdapter {
        val codecName = (configuration.a_3 as CodecInfo).name
        var adapter: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            val callbackHandler = CodecCallbackHandler(codec, (second as HandlerThreadSupplier).get() as HandlerThread?)
            adapter = AsyncCodecAdapter(
                codec,
                (first as HandlerThreadSupplier).get() as HandlerThread?,
                callbackHandler,
                configuration.f as com.nostra13.universalimageloader.core.e_2?
            )
            Trace.endSection()
            val surface = configuration.d as Surface?
            val flags =
                if (surface == null && (configuration.a_3 as CodecInfo).detachedSurfaceSupported && Platform.SDK_INT >= 35) 8 else 0
            // The value 8 is passed only when there is no output surface, the codec reports
            // detached-surface support and the platform level is 35 or newer; otherwise it is 0.
            AsyncCodecAdapter.initialize(adapter, configuration.b as MediaFormat?, surface, configuration.e as MediaCrypto?, flags)
            return adapter
        } catch (e: Exception) {
            // Before the adapter exists, only the raw codec is released; after that, the adapter
            // is released instead. The original exception is always rethrown.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    /**
     * The failure is only forwarded while this request is still the active one, compared by
     * identity. Results from superseded requests are ignored.
     */
    override fun b(e: Exception) {
        val loadStep = second as SourceLoadStep
        val request = first as FetchRequest
        val activeRequest = loadStep.activeRequest
        if (activeRequest != null && activeRequest === request) {
            val callback = loadStep.callback
            val originalKey = loadStep.originalKey
            val fetcher = request.fetcher
            callback.c(originalKey, e, fetcher, fetcher.c())
        }
    }

    override fun parseToSubtitle(data: ByteArray, offset: Int, length: Int): ParsedSubtitle {
        return SubtitleParsing.toSubtitle(this, data, length)
    }

    override fun create(item: Any?): ListItem {
        val member = item as TeamMember?
        return com.nostra13.universalimageloader.core.e_2(member, first as TeamMemberListener?, second as TeamMemberConfig?)
    }

    override fun toggleBookmark() {
        val document = first as DocumentData
        document.toggleBookmark()
        (second as DocumentsListener).onBookmarkChanged(document)
    }

    /**
     * Parses WebVTT from data[offset, offset + length). Style blocks are only accepted before the
     * first cue, and each cue is read with the styles collected so far. A header that fails
     * validation is rethrown as IllegalArgumentException.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultSink) {
        val reader = first as ByteReader
        // The limit is set to offset + length so reads stop at the end of the slice, not at the
        // end of the array.
        reader.reset(data, offset + length)
        reader.setPosition(offset)
        val styles = ArrayList<VttStyle>()
        try {
            VttHeader.validateWebvttHeaderLine(reader)
        } catch (e: ParserException) {
            throw IllegalArgumentException(e)
        }
        // Skips the rest of the header up to and including the first empty line. End of input also
        // stops the loop, because TextUtils.isEmpty treats null as empty.
        while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
        }
        val cues = ArrayList<VttCueInfo>()
        while (true) {
            // Block types: 0 end of input, 1 comment, 2 style block, 3 cue
            val blockStart = reader.position
            val firstLine = reader.readLine(StandardCharsets.UTF_8)
            val blockType = when {
                firstLine == null -> 0
                "STYLE" == firstLine -> 2
                firstLine.startsWith("NOTE") -> 1
                else -> 3
            }
            // Rewinds to the block start, so each branch reads its block from the first line,
            // including the line used to classify it.
            reader.setPosition(blockStart)
            when (blockType) {
                0 -> {
                    // Only end of input ends parsing; every cue collected so far is emitted at
                    // once.
                    CueEmitter.emit(VttSubtitle(cues), options, output)
                    return
                }
                1 -> {
                    // A NOTE block is dropped through its terminating empty line or end of input.
                    while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                    }
                }
                2 -> {
                    if (cues.isNotEmpty()) {
                        throw IllegalArgumentException("A style block was found after the first cue.")
                    }
                    // Consumes the STYLE line itself, so the style text starts on the next line.
                    reader.readLine(StandardCharsets.UTF_8)
                    val styleParser = second as VttStyleParser
                    val buffer = styleParser.buffer
                    val builder = styleParser.builder
                    builder.setLength(0)
                    val styleStart = reader.position
                    while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                    }
                    // The style buffer shares the reader's byte array. It spans from after the
                    // STYLE line to just past the block's empty line.
                    buffer.reset(reader.position, reader.data)
                    buffer.setPosition(styleStart)
                    val blockStyles = ArrayList<VttStyle>()
                    while (true) {
                        VttStyleParser.skipWhitespaceAndComments(buffer)
                        var selector: String? = null
                        // Accepted selector forms are "::cue {" for all cues and "::cue(...)" for
                        // a named target. Anything else leaves selector null, and the check below
                        // ends parsing of this block.
                        if (buffer.bytesLeft() >= 5 && "::cue" == buffer.readString(5, StandardCharsets.UTF_8)) {
                            val selectorStart = buffer.position
                            val token = VttStyleParser.nextToken(buffer, builder)
                            if (token != null) {
                                if ("{" == token) {
                                    // Rewinds so the "{" is read again by the check that opens the
                                    // declaration block.
                                    buffer.setPosition(selectorStart)
                                    selector = ""
                                } else {
                                    if ("(" == token) {
                                        // Scan up to and including the closing parenthesis
                                        var end = buffer.position
                                        val limit = buffer.limit
                                        var found = false
                                        while (end < limit && !found) {
                                            found = buffer.data[end].toInt().toChar() == ')'
                                            end++
                                        }
                                        // Steps back so end indexes the ')' itself. The read stops
                                        // before it, and the ')' is left for the token check that
                                        // follows. For example, "::cue(#a.b)" yields the selector
                                        // "#a.b".
                                        end--
                                        selector = buffer.readString(end - buffer.position, StandardCharsets.UTF_8)
                                            .trim { it <= ' ' }
                                    }
                                    if (")" != VttStyleParser.nextToken(buffer, builder)) {
                                        selector = null
                                    }
                                }
                            }
                        }
                        // A missing selector or "{" stops this block. Styles already completed in
                        // it are still kept.
                        if (selector == null || "{" != VttStyleParser.nextToken(buffer, builder)) {
                            break
                        }
                        // The int properties start at -1 and are only set when a recognised value
                        // is seen. -1 therefore means "not given".
                        val style = VttStyle()
                        style.targetId = ""
                        style.targetTag = ""
                        style.targetClasses = Collections.emptySet()
                        style.targetVoice = ""
                        style.fontFamily = null
                        style.hasFontColor = false
                        style.hasBackgroundColor = false
                        style.lineThrough = -1
                        style.underline = -1
                        style.bold = -1
                        style.italic = -1
                        style.fontSizeUnit = -1
                        style.rubyPosition = -1
                        style.combineUpright = false
                        if ("" != selector) {
                            var target: String = selector
                            // Everything from the first '[' is matched against VOICE_PATTERN, and
                            // only group 1 is kept as the voice. The bracket part is always cut
                            // off before the tag, id and classes are read.
                            val voiceStart = target.indexOf('[')
                            if (voiceStart != -1) {
                                val matcher = VttStyleParser.VOICE_PATTERN.matcher(target.substring(voiceStart))
                                if (matcher.matches()) {
                                    style.targetVoice = matcher.group(1)!!
                                }
                                target = target.substring(0, voiceStart)
                            }
                            // The split is on a literal dot. For example, "v#s.big.red" gives tag
                            // "v", id "s" and classes {big, red}. An empty target gives tag "".
                            val parts = target.split(".")
                            val tagAndId = parts[0]
                            val idStart = tagAndId.indexOf('#')
                            if (idStart != -1) {
                                style.targetTag = tagAndId.substring(0, idStart)
                                style.targetId = tagAndId.substring(idStart + 1)
                            } else {
                                style.targetTag = tagAndId
                            }
                            if (parts.size > 1) {
                                val count = parts.size
                                Checks.checkArgument(count <= parts.size)
                                style.targetClasses = HashSet(parts.subList(1, count))
                            }
                        }
                        var token: String? = null
                        var blockEnd = false
                        // The next token is peeked. A "}" or end of buffer closes the block;
                        // otherwise the loop rewinds and reads a "property: value" declaration.
                        while (!blockEnd) {
                            val declarationStart = buffer.position
                            token = VttStyleParser.nextToken(buffer, builder)
                            blockEnd = token == null || "}" == token
                            if (!blockEnd) {
                                buffer.setPosition(declarationStart)
                                VttStyleParser.skipWhitespaceAndComments(buffer)
                                val property = VttStyleParser.readIdentifier(buffer, builder)
                                if ("" != property && ":" == VttStyleParser.nextToken(buffer, builder)) {
                                    VttStyleParser.skipWhitespaceAndComments(buffer)
                                    val valueBuilder = StringBuilder()
                                    var value: String? = null
                                    // A value is all tokens concatenated up to ';' or '}', and
                                    // that terminator is pushed back. If the buffer ends first,
                                    // value stays null and the declaration is dropped.
                                    while (true) {
                                        val valueEnd = buffer.position
                                        val part = VttStyleParser.nextToken(buffer, builder) ?: break
                                        if ("}" == part || ";" == part) {
                                            buffer.setPosition(valueEnd)
                                            value = valueBuilder.toString()
                                            break
                                        }
                                        valueBuilder.append(part)
                                    }
                                    if (value != null && "" != value) {
                                        val terminatorStart = buffer.position
                                        val terminator = VttStyleParser.nextToken(buffer, builder)
                                        var terminated = true
                                        // A ';' is consumed, but a '}' is pushed back so the outer
                                        // loop sees the block end. Any other terminator leaves the
                                        // declaration unapplied.
                                        if (";" != terminator) {
                                            if ("}" == terminator) {
                                                buffer.setPosition(terminatorStart)
                                            } else {
                                                terminated = false
                                            }
                                        }
                                        if (terminated) {
                                            // Unknown properties and unrecognised values are
                                            // ignored, and the defaults set above stay in place.
                                            when (property) {
                                                "color" -> {
                                                    style.fontColor = ColorParser.parseCssColor(value, true)
                                                    style.hasFontColor = true
                                                }
                                                "background-color" -> {
                                                    style.backgroundColor = ColorParser.parseCssColor(value, true)
                                                    style.hasBackgroundColor = true
                                                }
                                                "ruby-position" -> {
                                                    if ("over" == value) {
                                                        style.rubyPosition = 1
                                                    } else if ("under" == value) {
                                                        style.rubyPosition = 2
                                                    }
                                                }
                                                "text-combine-upright" -> {
                                                    // True for "all" or any value starting with
                                                    // "digits"; any other value sets it back to false.
                                                    style.combineUpright = "all" == value || value.startsWith("digits")
                                                }
                                                "text-decoration" -> {
                                                    if ("underline" == value) {
                                                        style.underline = 1
                                                    }
                                                }
                                                "font-family" -> {
                                                    style.fontFamily = com.google.common.base.m_2.s(value)
                                                }
                                                "font-weight" -> {
                                                    if ("bold" == value) {
                                                        style.bold = 1
                                                    }
                                                }
                                                "font-style" -> {
                                                    if ("italic" == value) {
                                                        style.italic = 1
                                                    }
                                                }
                                                "font-size" -> {
                                                    val matcher = VttStyleParser.FONT_SIZE_PATTERN
                                                        .matcher(com.google.common.base.m_2.s(value))
                                                    if (!matcher.matches()) {
                                                        Checks.logWarning("WebvttCssParser", "Invalid font-size: '$value'.")
                                                    } else {
                                                        // Unit codes: px is 1, em is 2, % is 3.
                                                        style.fontSizeUnit = when (matcher.group(2)!!) {
                                                            "%" -> 3
                                                            "em" -> 2
                                                            "px" -> 1
                                                            else -> throw IllegalStateException()
                                                        }
                                                        style.fontSize = matcher.group(1)!!.toFloat()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A style is only kept when its block was closed by "}". A block cut off
                        // by the end of the buffer is discarded.
                        if ("}" == token) {
                            blockStyles.add(style)
                        }
                    }
                    styles.addAll(blockStyles)
                }
                3 -> {
                    val cueHeaderPattern = VttCueReader.CUE_HEADER_PATTERN
                    // A cue starts either with a timing line or with an identifier line followed
                    // by a timing line. If neither line matches, both lines are consumed and no
                    // cue is added.
                    val line = reader.readLine(StandardCharsets.UTF_8)
                    var cue: VttCueInfo? = null
                    if (line != null) {
                        val matcher = cueHeaderPattern.matcher(line)
                        if (matcher.matches()) {
                            cue = VttCueReader.readCue(null, matcher, reader, styles)
                        } else {
                            val nextLine = reader.readLine(StandardCharsets.UTF_8)
                            if (nextLine != null) {
                                val nextMatcher = cueHeaderPattern.matcher(nextLine)
                                if (nextMatcher.matches()) {
                                    // The identifier is trimmed of leading and trailing whitespace
                                    // and control characters.
                                    cue = VttCueReader.readCue(line.trim { it <= ' ' }, nextMatcher, reader, styles)
                                }
                            }
                        }
                    }
                    if (cue != null) {
                        cues.add(cue)
                    }
                }
            }
        }
    }

    override fun g(data: Any?) {
        val loadStep = second as SourceLoadStep
        val request = first as FetchRequest
        val activeRequest = loadStep.activeRequest
        if (activeRequest != null && activeRequest === request) {
            val cacheStrategy = loadStep.helper.cacheStrategy
            // Non-null data that the cache strategy accepts is kept as pending data, and o() is
            // called instead of delivering it straight away. Null or uncacheable data goes
            // directly to b().
            if (data != null && cacheStrategy.isDataCacheable(request.fetcher.c())) {
                loadStep.pendingData = data
                loadStep.callback.o()
                return
            }
            val callback = loadStep.callback
            val sourceKey = request.sourceKey
            val fetcher = request.fetcher
            callback.b(sourceKey, data, fetcher, fetcher.c(), loadStep.originalKey)
        }
    }

    /**
     * Holding the stream's lock keeps the size read and the write to e together for code that
     * locks the same stream.
     */
    override fun onBoundsObtained() {
        val stream = first as com.bumptech.glide.load.resource.bitmap.a_2
        synchronized(stream) {
            stream.e = stream.b.size
        }
    }

    override fun createClickListener(widget: HomeScreenWidget): View.OnClickListener {
        val source = first as String?
        val accessLevel = widget.accessLevel
        val accessLevelErrMsg = widget.accessLevelErrMsg
        val syncState = second as io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2?
        val action = WidgetAction(syncState, widget)
        return AccessCheckedClickListener(source, accessLevel, accessLevelErrMsg, action)
    }

    override fun isBookmarked(): Boolean {
        return com.bumptech.glide.d_2.x((first as DocumentData).bookmarked)
    }

    override fun isHighlighted(): Boolean {
        return false
    }

    /**
     * If the stream recorded an exception, the decoded bitmap is put back into the pool before the
     * exception is rethrown. It is not passed on.
     */
    @Throws(IOException::class)
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapRecycler) {
        val exception = (second as FailureTrackingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Traces of 1024 frames or fewer are returned unchanged. Only the first strategy is tried, so
     * strategies must be non-empty once a trace exceeds 1024 frames. The fallback runs if the
     * result is still too long.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        @Suppress("UNCHECKED_CAST")
        val strategies = first as Array<StackTraceTrimmer>
        var trimmed = elements
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.trim(elements)
        }
        if (trimmed.size > 1024) {
            return (second as FallbackTrimmer).trim(trimmed)
        }
        return trimmed
    }

    override fun isLocked(): Boolean {
        return false
    }

    /**
     * Walks from fromIndex toward toIndex, excluding toIndex, stepping by +1 or -1. It returns the
     * first child that passes the check with preferredFlags. Otherwise it returns the last child
     * that passed with acceptableFlags, or null. A flag value of 0 skips that check, and equal
     * indices return null.
     */
    fun findViewWithinBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val boundFlags = second as io.getstream.chat.android.ui.feature.messages.list.a_2
        val callback = first as ChildBoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        // second is one instance reused on every call, and its fields are overwritten for each
        // child.
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptableMatch: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = callback.childAt(index)
            val childStart = callback.childStart(child)
            val childEnd = callback.childEnd(child)
            boundFlags.b = parentStart
            boundFlags.c = parentEnd
            boundFlags.d = childStart
            boundFlags.e = childEnd
            if (preferredFlags != 0) {
                boundFlags.a = preferredFlags
                if (boundFlags.a()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.a = acceptableFlags
                if (boundFlags.a()) {
                    acceptableMatch = child
                }
            }
            index += step
        }
        return acceptableMatch
    }

    /**
     * Returns work_spec_id for each dependency row whose prerequisite_id equals id. NULL column
     * values are kept as null entries.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val database: androidx.room.RoomDatabase = first as WorkDatabase_Impl
        val statement = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        database.assertNotSuspendingTransaction()
        val cursor = dbQuery(database, statement, false, null)
        // The cursor and statement are closed even if reading a row throws.
        val list = try {
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            result
        } finally {
            cursor.close()
            statement.release()
        }
        return list
    }

    override fun behaviorCode(): Int {
        return when (tag) {
            13 -> 1
            else -> 0
        }
    }

    fun isViewWithinBounds(view: View): Boolean {
        val boundFlags = second as io.getstream.chat.android.ui.feature.messages.list.a_2
        val callback = first as ChildBoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val childStart = callback.childStart(view)
        val childEnd = callback.childEnd(view)
        boundFlags.b = parentStart
        boundFlags.c = parentEnd
        boundFlags.d = childStart
        boundFlags.e = childEnd
        boundFlags.a = 24579
        return boundFlags.a()
    }

    /**
     * The client callback sees the destroy first. Pending popup callbacks and any earlier
     * fadeAnimation are handled before actionMode is cleared. onActionModeFinished runs last.
     */
    fun onDestroyActionMode(mode: CompatActionMode) {
        val wrapper = first as ActionCallbackAdapter
        (wrapper.callback as ActionMode.Callback).onDestroyActionMode(wrapper.wrap(mode))
        val delegate = second as ActivityDelegate
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            val previousAnimation = delegate.fadeAnimation
            previousAnimation?.cancel()
            val animation = ViewCompat.animate(delegate.actionModeView)
            animation.alpha(0.0f)
            delegate.fadeAnimation = animation
            animation.setListener(FadeOutListener(this))
        }
        delegate.actionMode = null
        ViewCompat.requestApplyInsets(delegate.subDecor)
        delegate.onActionModeFinished()
    }

    override fun reset() {
    }

    /**
     * Events without a "name" are ignored, and missing params become an empty bundle. Params whose
     * "_o" is "clx" go to first; all others go to second. A null receiver drops the event.
     */
    fun onAnalyticsMessage(id: Int, extras: Bundle) {
        val message = "Analytics listener received message. ID: $id, Extras: $extras"
        // Level 2 is Log.VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
        val name = extras.getString("name")
        if (name != null) {
            var params = extras.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            val receiver: EventReceiver? = if ("clx" == params.getString("_o")) {
                first as com.nostra13.universalimageloader.core.e_2?
            } else {
                second as BreadcrumbReceiver?
            }
            receiver?.onEvent(name, params)
        }
    }

    fun onPrepareActionMode(mode: CompatActionMode, menu: Menu): Boolean {
        ViewCompat.requestApplyInsets((second as ActivityDelegate).subDecor)
        val wrapper = first as ActionCallbackAdapter
        val callback = wrapper.callback as ActionMode.Callback
        val wrappedMode = wrapper.wrap(mode)
        // Wrapped menus are cached by the framework menu. The same wrapper is then handed to the
        // callback on every prepare call.
        @Suppress("UNCHECKED_CAST")
        val menus = wrapper.menus as SimpleMap<Any?, Any?>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = d0_2(wrapper.context as Context, menu as androidx.appcompat.view.menu.o_2)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu)
    }

    override fun test(item: Any): Boolean {
        val lead = item as Lead
        return LeadFilterViewModel.matchesPosition(first as LeadFilterViewModel?, lead.pos, second as String?)
    }

    /**
     * A null settings result ends the task with null and sends nothing. In both paths the returned
     * task is already complete with a null result.
     */
    override fun then(result: Any?): Task<Any?> {
        val settings = result as AppSettings?
        val sender = second as ReportSender
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val crashContext = sender.context as CrashContext
        val core = crashContext.core as com.google.firebase.crashlytics.internal.common.a_2
        com.google.firebase.crashlytics.internal.common.a_2.b(core)
        core.l.h(null, first as Executor?)
        core.p.trySetResult(null)
        return Tasks.forResult(null)
    }

    override fun toString(): String {
        return when (tag) {
            2 -> "Bounds{lower=" + (first as EdgeInsets?) + " upper=" + (second as EdgeInsets?) + "}"
            else -> super.toString()
        }
    }

    /**
     * The key is the ordered triple of classes. Writes lock on the map, so other code synchronized
     * on it sees whole updates.
     */
    fun putResourceClasses(firstClass: Class<*>?, secondClass: Class<*>?, thirdClass: Class<*>?, list: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        val cache = second as HashedArrayMap<Any?, Any?>
        synchronized(cache) {
            cache.put(ClassTripleKey(firstClass, secondClass, thirdClass), list)
        }
    }

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        cardView.f.set(left, top, right, bottom)
        val padding: Rect = cardView.e
        // Each side of the applied padding is the shadow inset plus the matching side of e. For
        // example, left 4 with e.left 8 gives 12.
        CardView.k(cardView, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom)
    }

    /**
     * The argument order here is (second, tag, first); marker is never read.
     */
    constructor(second: Any?, tag: Int, first: Any?, marker: Boolean) {
        this.tag = tag
        this.second = second
        this.first = first
    }

    /**
     * Tag 17 holds the WebVTT reader and style parser used by parse. Tag 23 leaves both null, and
     * every other tag gets an empty AtomicReference and an empty map.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            17 -> {
                first = ByteReader()
                second = VttStyleParser()
            }
            23 -> {
            }
            else -> {
                first = AtomicReference<Any?>()
                second = HashedArrayMap<Any?, Any?>(0)
            }
        }
    }

    constructor(database: WorkDatabase_Impl) {
        tag = 0
        first = database
        second = io.getstream.chat.android.offline.repository.domain.channelconfig.internal.b_2(database, 3)
    }

    constructor(strategies: Array<StackTraceTrimmer>) {
        tag = 12
        first = strategies
        second = FallbackTrimmer(11)
    }

    constructor(chatApi: io.getstream.chat.android.client.api.c_2) {
        tag = 9
        first = chatApi
    }

    constructor(logic: io.getstream.chat.android.state.plugin.logic.internal.a_2, clientState: ChatClientState) {
        tag = 10
        first = logic
        second = clientState
    }

    constructor(
        root: SearchResultListView,
        emptyImage: ImageView,
        emptyLabel: TextView,
        progressBar: ProgressBar,
        searchInfoBar: TextView,
        recyclerView: RecyclerView
    ) {
        tag = 25
        first = emptyLabel
        second = searchInfoBar
    }

    constructor(store: EntryStore) {
        tag = 18
        second = Collections.synchronizedMap(HashMap<Any?, Any?>())
        first = store
    }

    constructor(callback: ChildBoundsCallback) {
        tag = 22
        first = callback
        val boundFlags = io.getstream.chat.android.ui.feature.messages.list.a_2()
        boundFlags.a = 0
        second = boundFlags
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        tag = 21
        first = cryptoInfo
        second = CryptoPatterns.create()
    }

    constructor(list: ImmutableList<*>, values: IntArray) {
        tag = 19
        first = ImmutableList.copyOf(list)
        second = values
    }

    constructor(cardView: CardView) {
        tag = 16
        second = cardView
    }

    companion object {
        /**
         * Only reactions whose id matches are replaced, in both ownReactions and latestReactions.
         * The message itself is returned as a copy.
         */
        @JvmStatic
        fun withReactionSyncStatus(message: Message, reaction: Reaction, result: CallResult): Message {
            val ownReactions = message.ownReactions.map {
                if (it.id == reaction.id) withSyncStatus(it, result) else it
            }
            val latestReactions = message.latestReactions.map {
                if (it.id == reaction.id) withSyncStatus(it, result) else it
            }
            return message.copy(latestReactions = latestReactions, ownReactions = ownReactions)
        }

        @JvmStatic
        fun withSyncStatus(reaction: Reaction, result: CallResult): Reaction {
            // Success gives COMPLETED. A failure gives FAILED_PERMANENTLY when z_2.t accepts the
            // error and SYNC_NEEDED otherwise. Any other result type throws.
            val status = when (result) {
                is CallSuccess -> SyncStatus.COMPLETED
                is CallFailure -> if (z_2.t(result.error)) SyncStatus.FAILED_PERMANENTLY else SyncStatus.SYNC_NEEDED
                else -> throw NoWhenBranchMatchedException()
            }
            return reaction.copy(syncStatus = status)
        }
    }
}
