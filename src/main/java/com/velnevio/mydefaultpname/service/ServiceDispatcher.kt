/*
 * Bundles many unrelated small jobs into one class whose behaviour depends on which constructor
 * built it: each constructor stores a kind code plus up to three slots (primary, secondary,
 * counter), and each method casts those slots to the types it expects. The constructor and the
 * method must match, because a method called on an instance built for another job fails at its
 * first cast. The jobs include parsing slide JSON into stored presentations, finishing a Coil
 * crossfade, one probe of a binary seek search over FLAC or transport-stream data, picking a
 * banner, looking up a value by key range, formatting an HTTP status line and inflating gradient
 * colors from XML. The companion holds a banner index shared by all instances and static helpers
 * for XML gradients, query strings and banner URLs.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.Log
import android.util.SparseArray
import android.util.Xml

import androidx.core.R

import com.bumptech.glide.load.engine.cache.DiskCache

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.banners.Banner
import com.velnevio.mydefaultpname.banners.BannerData
import com.velnevio.mydefaultpname.banners.HeaderBannerJson
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presentations.PresentationRepository
import com.velnevio.mydefaultpname.presentations.slides.SlidePresentationData
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.presentations.slides.SlidesData
import com.google.common.base.Preconditions
import com.google.common.collect.Ordering
import com.google.gson.Gson

import common.ColorStops
import common.SyncRunner


import coil.drawable.CrossfadeDrawable

import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.FlacFrameReader
import seeking.SearchResult
import androidx.media3.extractor.FlacStreamMetadata
import extractor.TimestampSearcher


import coil.target.ImageViewTarget


import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Random

import util.FloatUtils

import arith.OverflowCheck

import okhttp3.Protocol

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import parsing.JsonParser

import androidx.core.util.Pools

import androidx.core.content.res.ColorStateListInflaterCompat
import androidx.core.content.res.TypedArrayUtils

import com.google.common.base.Splitter
import com.google.common.base.CharMatcher
import androidx.media3.common.util.Consumer

import app.sync.SyncDataStore

import text.StringBuilders

import coil.transition.Transition

import androidx.media3.extractor.ts.TsUtil

import androidx.media3.common.util.Util
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster

/**
 * Only readSeekPoint, reset and toString read the kind code; every other method relies on the
 * slots alone.
 */
class ServiceDispatcher : JsonParser, Transition, TimestampSearcher {
    /**
     * Fixed by the constructor that built the instance; the Int constructor accepts any value.
     */
    @JvmField
    val kind: Int

    /**
     * Integer slot whose meaning depends on construction: crossfade duration, HTTP status code,
     * frame start marker, clock packet id, round-robin banner index, cached SparseArray index or
     * color. Inside matches it is also the running slide total.
     */
    @JvmField
    var counter = 0

    /**
     * First object slot, cast by each method to the type it needs.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second object slot, cast the same way as primary.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Sets only the kind. The slots stay null and counter stays 0, so the caller must fill primary
     * and secondary before calling any method.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Parses jsonString as SlidesData and stores its slides in primary. For each slide
     * presentation it then finds the local PresentationData by harvester id and attaches that
     * entry's speakers and summed slide count. Needs a Conference in secondary, as the Conference
     * constructor sets. Returns true whenever parsing succeeds, including when there are no
     * slides, and false only on IOException.
     */
    override fun matches(jsonString: String, url: String): Boolean {
        return try {
            primary = Gson().fromJson(jsonString, SlidesData::class.java).slides
            val presentationManager = PresentationRepository(
                EventScribeApplication.instance.applicationContext,
                secondary as Conference
            )
            // parseQueryParams splits on '&' only, so everything before the first '&' stays inside
            // the first key. Example: 'a=1&presentationid=7' yields '7'.
            val presentationID: String? = parseQueryParams(url)["presentationid"]

            // A null slide list turns handout icons off only for a real presentation id, meaning
            // neither missing nor '0'. The method then ends early with success.
            if (primary as ArrayList<SlidePresentationData>? == null) {
                if (presentationID != null && presentationID != "0") {
                    PresentationDisplayActivity.handoutIconsEnabled = false
                }
                Log.d("SlideParser Error", "No Slide Data Available")
                return true
            }
            if (presentationID != null && presentationID != "0") {
                PresentationDisplayActivity.handoutIconsEnabled = true
            }
            for (slidePresentationData in primary as ArrayList<SlidePresentationData>) {
                // Reset for each slide presentation so that each one gets its own slide total.
                counter = 0
                val list = ArrayList<SlideSpeakerData>()
                val filter = PresentationFilter()
                filter.putParam(
                    "harvPresID",
                    slidePresentationData.harvesterID.toString()
                )
                // The lookup key is the harvester id as a string. A miss leaves presentationData
                // null, and every speaker of that entry then goes to the error log.
                val presentationData = presentationManager.findFirst(filter) as PresentationData?

                val speakerIDs = ArrayList<Int>()

                for (slideSpeakerData in slidePresentationData.speakers) {
                    // speakerIDs filters out repeated ids within one presentation, so a duplicate
                    // speaker goes to the else branch and is counted once. The same growing list
                    // is reassigned, and the presentation is updated after each added speaker.
                    // Example: ids 4, 9, 4 with slide counts 3, 5, 3 give a list of two and a
                    // counter of 8.
                    if (presentationData != null && !speakerIDs.contains(slideSpeakerData.id)) {
                        list.add(slideSpeakerData)
                        presentationData.slideSpeakerData = list
                        counter += slideSpeakerData.slideCount
                        speakerIDs.add(slideSpeakerData.id)
                        presentationManager.update(presentationData)
                    } else {
                        Log.e(
                            "SlideParser Error",
                            "No such presentation for ID: " + slideSpeakerData.id
                        )
                    }
                }

                // Written as a string after the loop; it stays "0" when no speaker was added.
                presentationData?.slideCount = counter.toString()
            }
            true
        } catch (e: IOException) {
            Log.e("SlideParser", e.localizedMessage)
            e.printStackTrace()
            false
        }
    }

    /**
     * Crossfades from the view's current drawable to the result's drawable, using counter as the
     * duration in milliseconds, and passes the drawable to the target's success or error callback.
     * fadeStart is true for errors and for successes whose placeholder was not cached. A result
     * that is neither SuccessResult nor ErrorResult throws NoWhenBranchMatchedException.
     */
    override fun transition() {
        val target = primary as ImageViewTarget
        val result = secondary as ImageResult
        val isSuccess = result is SuccessResult
        val drawable = CrossfadeDrawable(
            target.view.drawable,
            result.drawable,
            result.request.scale,
            counter,
            !isSuccess || !(result as SuccessResult).isPlaceholderCached
        )
        if (isSuccess) {
            target.onSuccess(drawable)
            return
        }
        if (result !is ErrorResult) {
            throw NoWhenBranchMatchedException()
        }
        target.onError(drawable)
    }

    /**
     * Kind 11 compares FLAC frames at the peek position, and every other kind scans
     * transport-stream packets. Both branches only peek, so source.position does not move, and the
     * returned offsets are measured from it. The codes 0, -1 and -2 are passed straight to
     * SearchResult.
     */
    override fun readSeekPoint(source: ExtractorInput, timeUs: Long): SearchResult {
        when (kind) {
            11 -> {
                // Compares the frame at the peek position with the frame after it.
                val position = source.position
                // Moves the peek position to the frame found and returns that frame's first sample
                // number, or totalSamples near the end of input.
                val frameStart = findNextSyncPosition(source)
                val framePeekPosition = source.peekPosition
                // Skipping max(6, minFrameSize) bytes starts the second search past the current
                // frame's header, so it finds the following frame. Example: a minFrameSize of 0
                // skips 6 bytes, and 1200 skips 1200.
                source.advancePeekPosition(Math.max(6, (primary as FlacStreamMetadata).minFrameSize))
                val nextFrameStart = findNextSyncPosition(source)
                val nextPeekPosition = source.peekPosition
                // When timeUs lies in [frameStart, nextFrameStart), the current frame holds it and
                // its peek offset is returned with 0. At or past nextFrameStart, the next frame's
                // sample and offset are returned with -2. Otherwise the result is -1 with the
                // current sample and the read position.
                return if (frameStart <= timeUs && nextFrameStart > timeUs) {
                    SearchResult(0, -9223372036854775807L, framePeekPosition)
                } else if (nextFrameStart <= timeUs) {
                    SearchResult(-2, nextFrameStart, nextPeekPosition)
                } else {
                    SearchResult(-1, frameStart, position)
                }
            }

            else -> {
                // Scans 188-byte packets for the first clock reference past the target time.
                val position = source.position
                // Reads at most 112800 bytes, which is 600 packets of 188 bytes, or fewer when the
                // input ends sooner. Example: with 5000 bytes left it reads 5000, which covers 26
                // whole aligned packets.
                val bytesToSearch = Math.min(112800L, source.length - position).toInt()
                val buffer = secondary as ParsableByteArray
                buffer.reset(bytesToSearch)
                source.peekFully(buffer.data, 0, bytesToSearch)
                val limit = buffer.limit()
                var lastPacketEnd = -1L
                var lastPcrOffset = -1L
                // -9223372036854775807L marks that no clock has been seen yet. It is also the time
                // reported with code 0.
                var lastPcrTimeUs = -9223372036854775807L
                while (buffer.bytesLeft() >= 188) {
                    val data = buffer.data
                    var packetStart = buffer.position
                    // Skips forward to the next byte equal to 71, starting at the buffer position,
                    // so stray bytes between packets are passed over.
                    while (packetStart < limit && data[packetStart] != 71.toByte()) {
                        packetStart++
                    }
                    val packetEnd = packetStart + 188
                    // A partial packet at the end of the peeked data stops the scan.
                    if (packetEnd > limit) {
                        break
                    }
                    // counter holds the packet id given to the constructor. Packets that yield the
                    // sentinel value are stepped over.
                    val pcr = TsUtil.readPcrFromPacket(buffer, packetStart, counter)
                    if (pcr != -9223372036854775807L) {
                        val pcrTimeUs = (primary as TimestampAdjuster).adjustTsTimestamp(pcr)
                        // This is the first clock past the target. With no earlier clock, the
                        // whole window is too late and the result is -1 with this time. Otherwise
                        // the result is 0 at the last recorded clock packet.
                        if (pcrTimeUs > timeUs) {
                            return if (lastPcrTimeUs == -9223372036854775807L) {
                                SearchResult(-1, pcrTimeUs, position)
                            } else {
                                SearchResult(0, -9223372036854775807L, position + lastPcrOffset)
                            }
                        }
                        lastPcrTimeUs = pcrTimeUs
                        // A clock no more than 100000 microseconds before the target, or equal to
                        // it, ends the search at this packet. Example: with a target of 5,000,000,
                        // a clock of 4,950,000 returns here, while 4,800,000 is recorded and the
                        // scan continues.
                        if (100000L + lastPcrTimeUs > timeUs) {
                            return SearchResult(0, -9223372036854775807L, position + packetStart)
                        }
                        // Reached only for clocks more than 100000 before the target, so
                        // lastPcrOffset always points to such a packet.
                        lastPcrOffset = packetStart.toLong()
                    }
                    buffer.setPosition(packetEnd)
                    lastPacketEnd = packetEnd.toLong()
                }
                // Every clock in the window came before the target, so the last one is reported
                // with -2 and the end of the last whole packet. A window with no clock at all
                // gives NO_RESULT.
                return if (lastPcrTimeUs != -9223372036854775807L) {
                    SearchResult(-2, lastPcrTimeUs, position + lastPacketEnd)
                } else {
                    SearchResult.NO_RESULT
                }
            }
        }
    }

    /**
     * Moves the peek position one byte at a time until two bytes read big-endian equal counter and
     * FlacFrameReader accepts the header there. The peek position is then left at that frame's
     * start, and its sample number is returned from the holder in secondary. Example: the bytes
     * 0x12 0x34 form 4660. If no frame is found before the last 6 bytes, the peek position moves
     * to the input length and metadata.totalSamples is returned.
     */
    fun findNextSyncPosition(source: ExtractorInput): Long {
        val sampleHolder = secondary as FlacFrameReader.SampleNumberHolder
        val metadata = primary as FlacStreamMetadata
        while (source.peekPosition < source.length - 6L) {
            val frameStartMarker = counter
            val frameStart = source.peekPosition
            val marker = ByteArray(2)
            var found = false
            source.peekFully(marker, 0, 2)
            if (((marker[0].toInt() and 0xff) shl 8 or (marker[1].toInt() and 0xff)) == frameStartMarker) {
                // The header holds the 2 marker bytes plus up to 14 more peeked bytes. The read
                // loop stops early when peek returns -1 at end of input.
                val header = ParsableByteArray(16)
                System.arraycopy(marker, 0, header.data, 0, 2)
                val headerData = header.data
                var totalRead = 0
                while (totalRead < 14) {
                    val read = source.peek(headerData, 2 + totalRead, 14 - totalRead)
                    if (read == -1) {
                        break
                    }
                    totalRead += read
                }
                header.setLimit(totalRead)
                // Peeking moved the peek position past the header. Resetting and then advancing by
                // frameStart - position puts it back at the candidate, so a match leaves it there
                // and a miss steps forward one byte from it.
                source.resetPeekPosition()
                source.advancePeekPosition((frameStart - source.position).toInt())
                found = FlacFrameReader.checkAndReadFrameHeader(header, metadata, frameStartMarker, sampleHolder)
            } else {
                // The marker peek also moved the peek position, so it is restored to the candidate
                // before the one-byte step.
                source.resetPeekPosition()
                source.advancePeekPosition((frameStart - source.position).toInt())
            }
            if (found) {
                break
            }
            source.advancePeekPosition(1)
        }

        // Near the end of input the peek position is moved to the input length.
        if (source.peekPosition >= source.length - 6L) {
            source.advancePeekPosition((source.length - source.peekPosition).toInt())
            return metadata.totalSamples
        }
        return sampleHolder.sampleNumber
    }

    /**
     * Kind 11 keeps no buffered data. Other kinds drop the peeked bytes by pointing the buffer at
     * an empty array with limit 0.
     */
    override fun reset() {
        when (kind) {
            11 -> {}
            else -> {
                val buffer = secondary as ParsableByteArray
                val empty = Util.EMPTY_BYTE_ARRAY
                buffer.reset(empty, empty.size)
            }
        }
    }

    private fun release() {}

    /**
     * Picks a banner for bannerType in three tiers: banners from the app's banner JSON, then
     * stored BannerData rows taken in turn, then the app's own landscape and portrait banners.
     * Needs AppInfo in primary and a BaseStore in secondary, as the AppInfo constructor sets.
     */
    fun onRequestComplete(bannerType: String): Banner {
        val appInfo = primary as AppInfo
        var banner: Banner? = null

        // The banner JSON is parsed only when d_2.y accepts it.
        if (com.bumptech.glide.d_2.y(appInfo.bannerJson)) {
            val headerBanner = HeaderBannerJson.parse(appInfo.bannerJson)
            // If parsing yields null, a Banner with two empty strings is returned at once and the
            // later tiers are skipped. A parsed header with no banners of this type falls through
            // to the stored rows.
            val picked: Banner? = if (headerBanner != null) {
                val headers = headerBanner.getHeaderBanners(bannerType)
                if (headers != null && headers.banners != null && headers.banners.size != 0) {
                    // A lone banner is always used. Its URIs are prefixed in place with the image
                    // base URL.
                    if (headers.banners.size == 1) {
                        val b = headers.banners[0]
                        prefixBannerUris(headerBanner.imageBaseUrl, b)
                        b
                    } else {
                        // Weighted random pick that avoids repeating the last shown banner.
                        val banners = headers.banners
                        var weighted = 0.0f
                        var totalWeight = 0.0f
                        for (index in banners.indices) {
                            totalWeight += banners[index].chanceMultiplier
                        }
                        // The threshold comes from FloatUtils.interpolate with the total weight
                        // and a fresh random float.
                        val threshold = FloatUtils.interpolate(totalWeight, 0.0f, Random().nextFloat(), 0.0f)
                        var chosen: Banner? = null
                        // Walks the cumulative weights and takes the first index whose running
                        // total passes the threshold, skipping the index chosen last time.
                        // Example: weights 1, 1, 2, threshold 1.5 and lastBannerIndex 1. Index 0
                        // reaches 1; index 1 reaches 2 but is skipped; index 2 reaches 4 and is
                        // chosen.
                        for (index in banners.indices) {
                            weighted += banners[index].chanceMultiplier
                            if (threshold < weighted && lastBannerIndex != index) {
                                val candidate = banners[index]
                                prefixBannerUris(headerBanner.imageBaseUrl, candidate)
                                chosen = candidate
                                lastBannerIndex = index
                                break
                            }
                        }
                        // If no index was taken, index 0 is used even if it was the last one
                        // shown.
                        if (chosen == null) {
                            val fallback = banners[0]
                            prefixBannerUris(headerBanner.imageBaseUrl, fallback)
                            chosen = fallback
                            lastBannerIndex = 0
                        }
                        chosen
                    }
                } else {
                    null
                }
            } else {
                Banner("", "")
            }

            if (picked != null) {
                return picked
            }
        }

        val filter = PresentationFilter()
        filter.putParam("appEventID", appInfo.eventID)
        filter.putParam("bType", bannerType)

        val genericDispatcher = secondary as androidx.media3.common.BaseStore
        val dataList = genericDispatcher.query(filter)

        if (dataList.size > 0) {
            // counter rotates through the rows across calls on this instance. Example: with 3
            // rows, calls one to four pick rows 0, 1, 2, 0.
            val position = counter % dataList.size
            counter++

            banner = Banner(
                (dataList[position] as BannerData).landURL,
                (dataList[position] as BannerData).portURL
            )
        }

        if (banner != null) {
            return banner
        }

        // Last tier: the banners stored directly on AppInfo.
        return Banner(appInfo.landBanner, appInfo.portBanner)
    }

    /**
     * Returns the value of the entry whose key range holds the given key,
     * moving from the index found on the previous call.
     */
    fun floorValue(scalar: Int): Any? {
        val data = primary as SparseArray<Any?>
        // The Consumer constructor starts counter at -1, meaning no index is cached yet.
        if (counter == -1) {
            counter = 0
        }

        // SparseArray keeps its keys ascending. Stepping back while the key exceeds scalar, then
        // forward while the next key is still at or below it, lands on the last key not above
        // scalar, or on index 0 when scalar is below every key. Example: keys 0, 10, 20, cached
        // index 0 and scalar 15 step once to index 1 and return the value for key 10. At least one
        // entry must exist.
        while (counter > 0 && scalar < data.keyAt(counter)) {
            counter--
        }
        while (counter < data.size() - 1 && scalar >= data.keyAt(counter + 1)) {
            counter++
        }

        return data.valueAt(counter)
    }

    /**
     * Maps counter 2 to 2048 and counter 3 to 512; any other counter gives 0.
     */
    fun flagsForKind(): Int {
        when (counter) {
            2 -> return 2048
            3 -> return 512
        }
        return 0
    }

    /**
     * True only when there is no shader and the color state list exists and is stateful. A
     * gradient built by parseGradientColor therefore never counts as stateful.
     */
    fun isStatefulColor(): Boolean {
        if (primary as Shader? == null) {
            val stateList = secondary as ColorStateList?
            if (stateList != null && stateList.isStateful) {
                return true
            }
        }
        return false
    }

    /**
     * Delegates to the Splitter stored by the Splitter constructor.
     */
    fun splitToList(sequence: CharSequence): List<String> {
        val strategy = secondary as Splitter
        return strategy.splitToList(sequence)
    }

    /**
     * Runs a sync of the conference with a fresh data store.
     */
    @Synchronized
    fun triggerSync() {
        // Needs a Context in primary and a Conference in secondary. No single constructor sets
        // both, so the caller fills the missing slot.
        val context = primary as Context
        val conference = secondary as Conference
        val syncDataStore = SyncDataStore(context, conference)

        val runner = SyncRunner(3, false)
        runner.conference = secondary as Conference
        runner.dataStore = syncDataStore

        // @Synchronized locks this instance, so concurrent calls on one dispatcher build and start
        // their runners one after another.
        runner.execute()
    }

    /**
     * Kind 8 writes a status line. The prefix is 'HTTP/1.0' only for HTTP_1_0 and 'HTTP/1.1' for
     * every other protocol, followed by the code and the message. Example: HTTP_2, 404 and 'Not
     * Found' give 'HTTP/1.1 404 Not Found'.
     */
    override fun toString(): String {
        return when (kind) {
            8 -> {
                val builder = StringBuilder()
                if (primary as Protocol == Protocol.HTTP_1_0) {
                    builder.append("HTTP/1.0")
                } else {
                    builder.append("HTTP/1.1")
                }
                builder.append(' ').append(counter).append(' ').append(secondary as String).toString()
            }

            else -> super.toString()
        }
    }

    /**
     * Kind 0: holds a Context, with counter set to 3000.
     */
    constructor(context: Context) {
        kind = 0
        primary = context
        counter = 3000
    }

    /**
     * Kind 6, used by transition. The duration check runs after the fields are set; a non-positive
     * duration throws IllegalArgumentException from the constructor.
     */
    constructor(target: ImageViewTarget, result: ImageResult, durationMillis: Int) {
        kind = 6
        primary = target
        secondary = result
        counter = durationMillis
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    /**
     * Kind 12, used by onRequestComplete; the banner rotation starts at row 0.
     */
    constructor(appInfo: AppInfo, genericDispatcher: androidx.media3.common.BaseStore) {
        kind = 12
        counter = 0
        primary = appInfo
        secondary = genericDispatcher
    }

    /**
     * Kind 8, used by toString.
     */
    constructor(protocol: Protocol, code: Int, message: String) {
        kind = 8
        primary = protocol
        counter = code
        secondary = message
    }

    /**
     * Kind 4, used by matches, which also fills primary with the parsed slides.
     */
    constructor(conference: Conference) {
        kind = 4
        secondary = conference
    }

    /**
     * Kind 3, used by floorValue, with an empty SparseArray that the caller fills; the Consumer is
     * kept in secondary.
     */
    constructor(source: Consumer<*>) {
        kind = 3
        primary = SparseArray<Any?>()
        secondary = source
        counter = -1
    }

    /**
     * Kind 9, built by parseGradientColor with either a shader or a color state list.
     */
    constructor(shader: Shader?, list: ColorStateList?, color: Int) {
        kind = 9
        primary = shader
        secondary = list
        counter = color
    }

    /**
     * Kind 11, used by the FLAC branch of readSeekPoint, with a fresh holder that
     * findNextSyncPosition fills.
     */
    constructor(metadata: FlacStreamMetadata, frameStartMarker: Int) {
        kind = 11
        primary = metadata
        counter = frameStartMarker
        secondary = FlacFrameReader.SampleNumberHolder()
    }

    /**
     * Kind 13, used by the packet branch of readSeekPoint. The empty buffer is sized on each call
     * by reset(bytesToSearch).
     */
    constructor(pcrPid: Int, adjuster: TimestampAdjuster) {
        kind = 13
        counter = pcrPid
        primary = adjuster
        secondary = ParsableByteArray()
    }

    /**
     * Kind 1, with counter at Int.MAX_VALUE.
     */
    constructor(strategy: Splitter) {
        kind = 1
        secondary = strategy
        primary = CharMatcher.none()
        counter = Int.MAX_VALUE
    }

    /**
     * Kind 2 allocates an array of 2k nulls. The two checks keep k within 0..1073741823, so 2k
     * fits in an Int. Example: k of 5 gives 10 slots.
     */
    constructor(order: Ordering<*>, k: Int) {
        kind = 2
        Preconditions.checkArgument(k >= 0, "k (%s) must be >= 0", k)
        Preconditions.checkArgument(k <= 1073741823, "k (%s) must be <= Integer.MAX_VALUE / 2", k)
        val product = k.toLong() * 2
        val size = product.toInt()
        OverflowCheck.check("checkedMultiply", k, 2, product == size.toLong())
        primary = arrayOfNulls<Any>(size)
        counter = 0
        secondary = null
    }

    /**
     * Kind 14 keeps code in counter, an unmodifiable view of items (or an empty list when items is
     * null) in primary, and payload in secondary.
     */
    constructor(index: Int, text: String?, code: Int, items: ArrayList<*>?, payload: ByteArray?) {
        kind = 14
        counter = code
        primary = if (items == null) Collections.EMPTY_LIST else Collections.unmodifiableList(items)
        secondary = payload
    }

    /**
     * Kind 10 holds a synchronized pool of at most 150 entries next to the cache factory.
     */
    constructor(cacheSource: DiskCache.Factory) {
        kind = 10
        secondary = Pools.SynchronizedPool<Any>(150)
        primary = cacheSource
    }

    companion object {
        /**
         * Shared by every instance in the process, so the no-repeat rule in onRequestComplete
         * applies across all dispatchers and banner types.
         */
        @JvmField
        var lastBannerIndex = 0

        /**
         * Inflates a gradient shader or a color state list from an XML color resource.
         */
        @JvmStatic
        @Throws(
            XmlPullParserException::class,
            IOException::class
        )
        /**
         * Skips to the first start tag. A <selector> becomes a ColorStateList, and a <gradient>
         * becomes a Shader; either is returned as a kind 9 dispatcher. Any other root tag, or a
         * document with no start tag, throws XmlPullParserException.
         */
        fun parseGradientColor(resources: Resources, i: Int, theme: Resources.Theme?): ServiceDispatcher {

            val xml = resources.getXml(i)
            val asAttributeSet = Xml.asAttributeSet(xml)
            var eventType: Int
            do {
                eventType = xml.next()

                // 2 and 1 are the XmlPullParser values START_TAG and END_DOCUMENT.
                if (eventType == 2) break
            } while (eventType != 1)
            if (eventType == 2) {
                val name = xml.name

                if ("gradient" != name) {
                    if (!"selector".equals(name)) {
                        throw XmlPullParserException(
                            xml.positionDescription
                                    + ": unsupported complex color tag " + name
                        )
                    }
                    val createFromXmlInner: ColorStateList = ColorStateListInflaterCompat.createFromXmlInner(resources, xml, asAttributeSet, theme)
                    // For a selector the result has no shader, the list, and the list's default
                    // color.
                    return ServiceDispatcher(null, createFromXmlInner, createFromXmlInner.defaultColor)
                } else if ("gradient" == xml.name) {
                    var startX: Float
                    var startY: Float
                    var endX: Float
                    var endY: Float
                    var centerX: Float
                    var centerY: Float
                    var gradientRadius: Float
                    var type: Int
                    var startColor: Int
                    var hasCenterColor: Boolean
                    var centerColor: Int
                    var endColor: Int
                    var tileMode: Int
                    var obtainAttributes: TypedArray
                    obtainAttributes = TypedArrayUtils.obtainAttributes(
                        resources, theme, asAttributeSet,
                        R.styleable.GradientColor
                    )

                    // Each attribute is read only when the android-namespace attribute is present,
                    // and is 0 otherwise. A missing attribute therefore never takes a value from a
                    // theme or style.
                    startX =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) obtainAttributes.getFloat(8,
                            0.0f
                        ) else 0.0f

                    startY =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) obtainAttributes.getFloat(9,
                            0.0f
                        ) else 0.0f

                    endX =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) obtainAttributes.getFloat(10,
                            0.0f
                        ) else 0.0f

                    endY =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) obtainAttributes.getFloat(11,
                            0.0f
                        ) else 0.0f

                    centerX =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) obtainAttributes.getFloat(3,
                            0.0f
                        ) else 0.0f

                    centerY =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) obtainAttributes.getFloat(4,
                            0.0f
                        ) else 0.0f

                    type =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) obtainAttributes.getInt(
                            2,
                            0
                        ) else 0

                    gradientRadius =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) obtainAttributes.getFloat(5,
                            0.0f
                        ) else 0.0f

                    startColor =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) obtainAttributes.getColor(
                            0,
                            0
                        ) else 0

                    // Used later to choose between three and two color stops when there are no
                    // items.
                    hasCenterColor =
                        xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null
                    centerColor = if (hasCenterColor) obtainAttributes.getColor(7, 0) else 0

                    endColor =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android",
                                "endColor") != null) obtainAttributes.getColor(1,
                            0
                        ) else 0

                    tileMode =
                        if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) obtainAttributes.getInt(
                            6,
                            0
                        ) else 0

                    // Recycled before the item loop, which obtains its own TypedArray for each
                    // item.
                    obtainAttributes.recycle()
                    // Items count only one level below <gradient>. The loop ends at the first end
                    // tag shallower than that, which is the gradient's closing tag, or at end of
                    // document.
                    val depth = xml.depth + 1
                    val offsets = ArrayList<Float>(20)
                    val colors = ArrayList<Int>(20)
                    while (true) {
                        val next = xml.next()
                        if (next != XmlPullParser.END_DOCUMENT) {
                            val i2 = xml.depth
                            if (i2 < depth && next == XmlPullParser.END_TAG) {
                                break
                            }
                            if (next != XmlPullParser.START_TAG || (i2 > depth || xml.name != "item")) {
                                continue
                            }
                            // asAttributeSet follows the parser, so this reads the current
                            // <item>'s attributes; both color and offset are required.
                            val obtainAttributes2 = TypedArrayUtils.obtainAttributes(
                                resources, theme, asAttributeSet,
                                R.styleable.GradientColorItem
                            )
                            val hasValue = obtainAttributes2.hasValue(0)
                            val hasValue2 = obtainAttributes2.hasValue(1)
                            if (!(hasValue && hasValue2)) {
                                throw XmlPullParserException(
                                    xml.positionDescription
                                            + ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
                                )
                            }
                            val obtainAttributes3 = obtainAttributes2.getColor(0, 0)
                            val obtainAttributes4 = obtainAttributes2.getFloat(1, 0.0f)
                            obtainAttributes2.recycle()
                            colors.add(obtainAttributes3)
                            offsets.add(obtainAttributes4)
                        } else {
                            break
                        }
                    }

                    // Explicit items take precedence over the start, center and end colors.
                    val stops = if (colors.size > 0) {
                        ColorStops(colors, offsets)
                    } else if (hasCenterColor) {
                        ColorStops(
                            startColor,
                            centerColor,
                            endColor
                        )
                    } else {
                        ColorStops(
                            startColor,
                            endColor
                        )
                    }
                    // Type 1 gives a radial gradient and requires gradientRadius above 0. Type 2
                    // gives a sweep gradient, which takes no tile mode. Any other type is linear.
                    // tileMode 1 means REPEAT, 2 means MIRROR, and anything else means CLAMP.
                    val shader: Shader =
                        if (type != 1) {
                            if (type != 2) {
                                LinearGradient(
                                    startX,
                                    startY,
                                    endX,
                                    endY,
                                    stops.colors as IntArray,
                                    stops.offsets as FloatArray?,
                                    if (tileMode != 1) {
                                        if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR
                                    } else {
                                        Shader.TileMode.REPEAT
                                    })
                            } else {
                                SweepGradient(centerX, centerY, stops.colors as IntArray, stops.offsets as FloatArray?)
                            }
                        } else {
                            if (gradientRadius <= 0.0f) {
                                throw XmlPullParserException("<gradient> tag requires 'gradientRadius' " + "attribute with radial type")
                            }
                            RadialGradient(
                                centerX,
                                centerY,
                                gradientRadius,
                                stops.colors as IntArray,
                                stops.offsets as FloatArray?,
                                if (tileMode != 1) {
                                    if (tileMode != 2) Shader.TileMode.CLAMP else Shader.TileMode.MIRROR
                                } else {
                                    Shader.TileMode.REPEAT
                                })
                        }

                    return ServiceDispatcher(shader, null, 0)
                } else {
                    throw XmlPullParserException(
                        xml.positionDescription
                                + ": invalid gradient color tag " + xml.name
                    )
                }
            } else {
                throw XmlPullParserException("No start tag found")
            }
        }

        /**
         * Splits on '&', skips pairs without '=', splits each pair at its first '=' and
         * URL-decodes both sides as UTF-8. A repeated key keeps its first position but takes the
         * last value. Example: 'a=1&b=x%20y&c&a=2' gives a=2 and b='x y'.
         */
        @JvmStatic
        fun parseQueryParams(url: String): LinkedHashMap<String, String> {
            val queryMap = LinkedHashMap<String, String>()
            try {
                for (pair in url.split("&".toRegex()).toTypedArray()) {
                    val index = pair.indexOf("=")
                    if (index < 0) continue
                    val k = URLDecoder.decode(pair.substring(0, index), "UTF-8")
                    val v = URLDecoder.decode(pair.substring(index + 1), "UTF-8")
                    queryMap[k] = v
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return queryMap
        }

        /**
         * Changes the banner in place, joining imageBaseUrl and each URI with '/'. Example: base
         * 'img' and portrait 'p.png' become 'img/p.png'.
         */
        @JvmStatic
        fun prefixBannerUris(imageBaseUrl: String?, banner: Banner) {
            banner.setLandscapeBannerUri(
                StringBuilders.of(imageBaseUrl, "/").append(banner.getLandscapeBannerUri()).toString()
            )
            banner.setPortraitBannerUri(imageBaseUrl + "/" + banner.getPortraitBannerUri())
        }
    }
}
