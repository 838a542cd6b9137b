/*
 * Bundles one configurable callback object with a set of static helpers. The instance's kind value
 * changes behaviour only in injectMembers and getRemainingSeconds; most other interface methods do
 * nothing or return fixed values. The permission methods find the hosting activity from a view and
 * hand the request, the rationale dialog and the settings dialog to PermissionX, with
 * checkWriteStoragePermission and requestCameraPermission both going through
 * requestPermissionsWithRationale. scheduleTimeout and awaitTimeout share the sorted list that
 * starts at TimeoutNode.head and its condition: scheduleTimeout must run first, because it creates
 * the head and starts the watchdog thread, and awaitTimeout later takes nodes off the front as
 * they fall due. The other helpers stand alone: deleting text around mentions, a byte-level rule
 * lookup, collapsing stack frames, marshalling bundles and building an intent.
 */
package app.chat2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListAdapter
import androidx.media3.common.BaseStore
import app.background.RationaleDialogListener
import app.background.SettingsDialogListener
import app.bmi.Calculator
import app.bookmark.BookmarkProvider
import app.clock.TimeProvider
import androidx.core.content.ContextCompat
import app.dispatch2.MessageDigestHasher
import com.permissionx.guolindev.PermissionX
import app.editing.BatchEditor
import app.general.DefaultBmiCalculator
import app.helpers.SecondaryBmiCalculator
import app.imageloader2.HasherFactory
import app.imageloader2.ResultCallback
import app.injection.MembersInjector
import app.io.PathEntry
import app.io.TimeoutNode
import app.io.WatchdogThread
import app.lifecycle.ActivityReadyListener
import app.menu2.FilterListener
import app.menu2.ListFilter
import app.navigation.IntentBuilder
import app.qr.scan.ImageLoadingCallback
import app.resource.codec.OptionUpdater
import app.selection.SelectionListener
import app.spans.MentionSpan
import app.sync3.CompletableProvider
import app.trace.StackTraceFilter
import app.views.ActivityLookup
import app.webview2.FailInfo
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseSearchActivity
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.service.GenericDispatcher
import com.google.common.collect.ImmutableList
import io.getstream.chat.android.ui.feature.messages.MessageListActivity
import io.reactivex.rxjava3.core.Completable
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import okio.ByteString

/**
 * kind is read only by injectMembers and getRemainingSeconds; every other override behaves the
 * same for all kinds.
 */
open class ActivityInjector(@JvmField val kind: Int) :
    ResultCallback,
    MembersInjector,
    BookmarkProvider,
    TimeProvider,
    ActivityReadyListener,
    ImageLoadingCallback,
    OptionUpdater<Any>,
    ListFilter,
    StackTraceFilter,
    HasherFactory,
    SelectionListener,
    CompletableProvider {

    // The views are only null-checked; this instance always uses kind 16.
    constructor(internalImage: ImageView, internalImageContainer: FrameLayout) : this(16)

    companion object {
        @JvmStatic
        fun checkWriteStoragePermission(checker: ActivityInjector, view: View, onPermissionGranted: Function0<Unit>) {
            // Built before the version check, so it exists even when the grant path below returns
            // early; it runs only if the user denies the request.
            val onPermissionDenied = io.getstream.chat.android.ui.utils.g_2(1)
            // From API 29 on, an app that is not on legacy external storage needs no write
            // permission, so the grant callback runs at once and no dialog is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                onPermissionGranted.invoke()
                return
            }
            val title = view.context.getString(R.string.stream_ui_message_composer_permission_storage_title)
            val message = view.context.getString(R.string.stream_ui_message_composer_permission_storage_message)
            val settingsMessage = view.context.getString(R.string.stream_ui_message_composer_permission_setting_message)
            // The lambda wraps the denied action so that it fits the Function0<Unit> that
            // requestPermissionsWithRationale expects.
            checker.requestPermissionsWithRationale(view, title, message, settingsMessage, listOf("android.permission.WRITE_EXTERNAL_STORAGE"), { onPermissionDenied.invoke(); Unit }, onPermissionGranted)
        }

        @JvmStatic
        fun createBmiCalculator(type: Int): Calculator {
            // Type 0 gives DefaultBmiCalculator and type 1 gives SecondaryBmiCalculator, both
            // built with the same argument 25; any other value throws, so callers must pass 0 or
            // 1.
            if (type != 0) {
                if (type != 1) {
                    throw RuntimeException("Invalid BMI calculator requested")
                }
                return SecondaryBmiCalculator(25)
            }
            return DefaultBmiCalculator(25)
        }

        // Bit 4 of flags drops the message id.
        @JvmStatic
        fun createMessageListIntent(context: Context, cid: String, messageId: String?, flags: Int): Intent {
            // Only the mask is tested: flags 5 gives 5 and 4 = 4, so the id becomes null, while
            // flags 3 gives 0 and the id is kept.
            val resolvedMessageId = if ((flags and 4) != 0) null else messageId
            val intent = IntentBuilder.build(context, MessageListActivity::class.java, "extra_cid", cid)
            // The extra is always put, so the activity sees the key even when its value is null.
            intent.putExtra("extra_message_id", resolvedMessageId)
            return intent
        }

        @JvmStatic
        fun toByteArray(list: ImmutableList<*>, value: Long): ByteArray {
            val dispatcher = GenericDispatcher(27)
            // Each element is turned into a Bundle by the dispatcher; a null result is stored as a
            // null entry, so positions still line up with the input list.
            val bundles = ArrayList<Bundle?>(list.size)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                bundles.add(dispatcher.apply(iterator.next()) as Bundle?)
            }
            val bundle = Bundle()
            // The bundle holds the converted list under "c" and the long under "d"; a reader must
            // unmarshal a Parcel and look up the same keys.
            bundle.putParcelableArrayList("c", bundles)
            bundle.putLong("d", value)
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            // marshall has already copied the parcel's contents into a new array, so the parcel
            // can go back to the pool before the bytes are returned.
            parcel.recycle()
            return bytes
        }

        // Deletes around a collapsed selection, widened to cover every MentionSpan it touches.
        @JvmStatic
        fun deleteSurroundingText(editor: BatchEditor, editable: Editable?, beforeLength: Int, afterLength: Int, inCodePoints: Boolean): Boolean {
            // Returns false and edits nothing when editable is null, either length is negative,
            // there is no selection or the selection is not collapsed. It also returns false when
            // the widened range touches no MentionSpan, so plain deletions are left to the caller.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var end: Int
                    // In code-point mode a surrogate pair counts as one unit; an unpaired
                    // surrogate met on the way makes that side fail and the whole call return
                    // false.
                    if (inCodePoints) {
                        var max = Math.max(beforeLength, 0)
                        val length1 = editable.length
                        // Walks left from the cursor counting code points. Example: text a, high,
                        // low, b with the cursor at 4 and beforeLength 2: index 3 is b (max 1),
                        // index 2 is a low surrogate (pending), index 1 is its high surrogate (max
                        // 0), so the start is 1.
                        backward@ do {
                            if (selectionStart >= 0 && length1 >= selectionStart && max >= 0) {
                                invalidBackward@ while (true) {
                                    var pendingSurrogate = false
                                    while (true) {
                                        // The count is used up, so selectionStart now holds the
                                        // new start of the range.
                                        if (max == 0) {
                                            break@backward
                                        }
                                        selectionStart--
                                        if (selectionStart < 0) {
                                            if (pendingSurrogate) {
                                                break@invalidBackward
                                            }
                                            selectionStart = 0
                                            break@backward
                                        }
                                        val charAt = editable[selectionStart]
                                        if (pendingSurrogate) {
                                            if (!Character.isHighSurrogate(charAt)) {
                                                break@invalidBackward
                                            }
                                            max--
                                            break
                                        }
                                        // A non-surrogate character counts as one unit.
                                        if (!Character.isSurrogate(charAt)) {
                                            max--
                                            continue
                                        }
                                        // Walking backward, a low surrogate must come first; a
                                        // high surrogate seen first has no low half after it here,
                                        // so it is treated as invalid.
                                        if (Character.isHighSurrogate(charAt)) {
                                            break@invalidBackward
                                        }
                                        pendingSurrogate = true
                                    }
                                }
                            }
                            // Reached only through break@invalidBackward or when the start bounds
                            // check fails, and marks the backward side as failed.
                            selectionStart = -1
                        } while (false)
                        // Mirrors the backward walk to the right. Example: a, high, low, b with
                        // the cursor at 1 and afterLength 1: the high surrogate at 1 sets pending,
                        // the low at 2 brings the count to 0 and the end to 3.
                        var max1 = Math.max(afterLength, 0)
                        end = editable.length
                        forward@ do {
                            if (selectionEnd >= 0 && end >= selectionEnd && max1 >= 0) {
                                invalidForward@ while (true) {
                                    var pendingSurrogate = false
                                    while (true) {
                                        if (max1 == 0) {
                                            end = selectionEnd
                                            break@forward
                                        }
                                        // At the end of the text, end keeps editable.length, so
                                        // fewer units than asked for are accepted unless a high
                                        // surrogate is left unpaired.
                                        if (selectionEnd >= end) {
                                            if (pendingSurrogate) {
                                                break@invalidForward
                                            }
                                            break@forward
                                        }
                                        val charAt = editable[selectionEnd]
                                        if (pendingSurrogate) {
                                            if (!Character.isLowSurrogate(charAt)) {
                                                break@invalidForward
                                            }
                                            max1--
                                            selectionEnd++
                                            break
                                        }
                                        if (!Character.isSurrogate(charAt)) {
                                            max1--
                                            selectionEnd++
                                            continue
                                        }
                                        // Walking forward, a low surrogate with no high half
                                        // before it is invalid.
                                        if (Character.isLowSurrogate(charAt)) {
                                            break@invalidForward
                                        }
                                        selectionEnd++
                                        pendingSurrogate = true
                                    }
                                }
                            }
                            // Reached only through break@invalidForward or a failed bounds check,
                            // and marks the forward side as failed.
                            end = -1
                        } while (false)
                        // If either side failed, nothing is deleted.
                        if (selectionStart == -1 || end == -1) {
                            return false
                        }
                    } else {
                        // In char mode both ends are clamped to the text: cursor 3 with
                        // beforeLength 5 gives a start of 0.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    val spans = editable.getSpans(selectionStart, end, MentionSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Widens the range so every mention it touches is removed whole: range
                            // 5..6 inside a mention at 2..8 deletes 2..8.
                            selectionStart = Math.min(spanStart, selectionStart)
                            end = Math.max(spanEnd, end)
                        }
                        // Clamped again because a span's bounds can lie outside the range computed
                        // above.
                        val deleteStart = Math.max(selectionStart, 0)
                        val deleteEnd = Math.min(end, editable.length)
                        // The delete runs between beginBatchEdit and endBatchEdit on editor, which
                        // only brackets this one call.
                        editor.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        editor.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }

        // True when the camera permission is declared in the manifest but not granted.
        @JvmStatic
        fun isCameraPermissionDenied(context: Context): Boolean {
            // Any failure to read the package info or its requested permissions ends in false.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 4096)
            if (packageInfo != null) {
                val requestedPermissions = packageInfo.requestedPermissions
                if (requestedPermissions != null && requestedPermissions.contains("android.permission.CAMERA")) {
                    // Returns false both when the permission is granted and when it is not
                    // declared, so callers cannot tell those two cases apart.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
                        return true
                    }
                }
            }
            return false
        }

        // Binary search over newline-separated rules for the labels starting at labelIndex.
        @JvmStatic
        fun binarySearch(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // bytes must hold lines that each end in '\n' and are sorted by unsigned byte value.
            // The labels from labelIndex on are joined with '.' and compared against one line per
            // step; on an exact match the line is returned as UTF-8, otherwise null.
            var high = bytes.size
            var low = 0
            while (low < high) {
                var mid = (low + high) / 2
                // Backs up to the newline before mid so the line starts at mid + 1. Example: for
                // "ab\ncd\n", mid 3 moves back to 2, giving start 3, lineEnd 5 and length 2.
                while (mid > -1 && bytes[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1
                // offset starts at 1, so each line is assumed to hold at least one byte before its
                // '\n'.
                var offset = 1
                var lineEnd: Int
                while (true) {
                    lineEnd = start + offset
                    if (bytes[lineEnd] == '\n'.code.toByte()) {
                        break
                    }
                    offset++
                }
                val lineLength = lineEnd - start
                var currentLabel = labelIndex
                var expectDot = false
                var labelByteIndex = 0
                var lineByteIndex = 0
                var compareResult: Int
                // Compares label bytes, with a '.' between labels, against the line. Setting
                // labelByteIndex to -1 before the dot puts it back at 0 for the next label once
                // both indexes step. Labels a, b against "a.b" match through all three bytes.
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        labelByte = labels[currentLabel][labelByteIndex].toInt() and 0xff
                    }
                    compareResult = labelByte - (bytes[start + lineByteIndex].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    lineByteIndex++
                    labelByteIndex++
                    if (lineByteIndex == lineLength) {
                        break
                    }
                    if (labels[currentLabel].size != labelByteIndex) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    currentLabel++
                    labelByteIndex = -1
                    expectDot = true
                }
                // A positive result means the query sorts after this line, so the search moves
                // past lineEnd; a negative one falls through to high = mid.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    // On an equal prefix the longer side sorts later. Remaining label bytes leave
                    // out the dots, which is enough to tell which side is longer: labels a, b
                    // against line "a" leave 1 against 0, so the search goes right; against "a.bc"
                    // they leave 0 against 1, so it goes left.
                    val lineRemaining = lineLength - lineByteIndex
                    var labelRemaining = labels[currentLabel].size - labelByteIndex
                    currentLabel++
                    while (currentLabel < labels.size) {
                        labelRemaining += labels[currentLabel].size
                        currentLabel++
                    }
                    if (labelRemaining >= lineRemaining) {
                        if (labelRemaining <= lineRemaining) {
                            return String(bytes, start, lineLength, StandardCharsets.UTF_8)
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                // mid is the newline before the line just checked, so that line and everything
                // after it drop out of the search.
                high = mid
            }
            return null
        }

        // Inserts the node into the list ordered by remaining time and starts the watchdog on first use.
        @JvmStatic
        fun scheduleTimeout(node: TimeoutNode, timeoutNanos: Long, hasDeadline: Boolean) {
            // The first call creates the sentinel head and starts a single daemon watchdog thread;
            // later calls reuse them, and the daemon flag keeps the thread from holding the
            // process open.
            if (TimeoutNode.head == null) {
                TimeoutNode.head = TimeoutNode()
                val thread: Thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }
            val nanoTime = System.nanoTime()
            // With both a timeout and a deadline the earlier one wins: now 1000, timeout 500 and
            // deadline 1300 give min(500, 300) + 1000 = 1300. With neither, an AssertionError is
            // thrown, so callers must supply at least one.
            if (timeoutNanos != 0L && hasDeadline) {
                node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - nanoTime) + nanoTime
            } else if (timeoutNanos != 0L) {
                node.timeoutAt = timeoutNanos + nanoTime
            } else {
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.timeoutAt = node.deadlineNanoTime()
            }
            // The list stays sorted by time left, measured against the same nanoTime for every
            // node. The node goes after every node with equal or less time left, so nodes with
            // equal time left keep their insertion order.
            val remainingNanos = node.timeoutAt - nanoTime
            var previous = TimeoutNode.head!!
            while (true) {
                val next = previous.next ?: break
                if (remainingNanos < next.timeoutAt - nanoTime) {
                    break
                }
                previous = previous.next!!
            }
            node.next = previous.next
            previous.next = node
            // The condition is signalled only when the new node becomes first, since then the
            // watchdog's current wait may be longer than it should be.
            if (previous === TimeoutNode.head) {
                TimeoutNode.condition.signal()
            }
        }

        @JvmStatic
        fun keepPath(path: PathEntry): Boolean {
            // Keeps only the last segment, split on '/' or else on '\'. A two-byte path that has a
            // volume letter becomes empty. Returns false only for names ending in ".class":
            // "a/b/Foo.class" gives "Foo.class" and is rejected.
            var name = path.bytes
            var index = name.lastIndexOf(okio.internal.PathSeparators.SLASH)
            if (index == -1) {
                index = path.bytes.lastIndexOf(okio.internal.PathSeparators.BACKSLASH)
            }
            if (index != -1) {
                index++
                name = name.substring(index)
            } else if (path.volumeLetter() != null && name.size == 2) {
                name = ByteString.EMPTY
            }
            return !name.utf8().endsWith(".class")
        }

        // Returns the expired node, the head when idle for long enough, or null after waiting.
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): TimeoutNode? {
            // head must already exist, so scheduleTimeout has to run first or !! throws. With an
            // empty list it waits up to the idle time and returns head only if the list is still
            // empty and at least idleTimeoutNanos have passed; otherwise it returns null so the
            // caller checks again.
            val head = TimeoutNode.head!!
            val node = head.next
            if (node == null) {
                val startNanos = System.nanoTime()
                TimeoutNode.condition.await(TimeoutNode.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                // head is read again after the wait, which is how this thread sees any node queued
                // while it waited.
                val currentHead = TimeoutNode.head!!
                if (currentHead.next == null && System.nanoTime() - startNanos >= TimeoutNode.idleTimeoutNanos) {
                    return TimeoutNode.head
                }
                return null
            }
            val nanoTime = System.nanoTime()
            val waitNanos = node.timeoutAt - nanoTime
            // If the first node is not yet due, it waits until the node is due or a signal comes,
            // then returns null instead of assuming the node has expired.
            if (waitNanos > 0L) {
                TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            val currentHead = TimeoutNode.head!!
            // The due node is unlinked from the front, with its next cleared, before it is
            // returned, so it can be scheduled again.
            currentHead.next = node.next
            node.next = null
            node.state = 2
            return node
        }
    }

    /**
     * These callbacks accept their events and do nothing.
     */
    override fun onPrimaryAction() {
    }

    override fun onResult(result: Any?) {
    }

    override fun onSecondaryAction() {
    }

    /**
     * If no activity can be found for the view, the method returns without calling
     * onPermissionResult. The same callback class handles both the rationale and the settings
     * prompts.
     */
    fun requestPermissions(view: View, permissions: Array<String>, onPermissionResult: Function1<Boolean, Unit>) {
        val activity = ActivityLookup.findActivity(view) ?: return
        val builder = PermissionX.init(activity).permissions(permissions.asList())
        builder.explainReasonCallback = io.getstream.chat.android.ui.utils.PermissionRationaleCallbacks(view, this)
        builder.forwardToSettingsCallback = io.getstream.chat.android.ui.utils.PermissionRationaleCallbacks(view, this)
        builder.request(io.getstream.chat.android.ui.utils.f_2(onPermissionResult, 0))
    }

    /**
     * API 34 and up also asks for READ_MEDIA_VISUAL_USER_SELECTED, API 33 asks for images and
     * video, and older versions ask for READ_EXTERNAL_STORAGE.
     */
    fun requestMediaPermissions(view: View, onPermissionResult: Function1<Boolean, Unit>) {
        val sdkInt = Build.VERSION.SDK_INT
        requestPermissions(
            view,
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
            } else if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
            } else {
                arrayOf("android.permission.READ_EXTERNAL_STORAGE")
            },
            onPermissionResult
        )
    }

    /**
     * 7 maps to 6; every other code, including negative ones, maps to 3.
     */
    fun mapStatusCode(code: Int): Int {
        if (code == 7) {
            return 6
        }
        return 3
    }

    override fun clear2() {
    }

    /**
     * Fixed answers: never searching and no filtered list.
     */
    override fun isSearching(): Boolean {
        return false
    }

    override fun filter(text: CharSequence?, source: BaseStore?, enabled: Boolean): List<*>? {
        return null
    }

    /**
     * Each call returns a new hasher around a fresh SHA-256 digest. SHA-256 is required on every
     * Java platform, so the wrapped exception is not expected in practice.
     */
    override fun create(): Any {
        try {
            return MessageDigestHasher(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun onItemSelected(activity: BaseSearchActivity, position: Int) {
    }

    override fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
    }

    /**
     * Returns its argument unchanged.
     */
    override fun echoLong(value: Long): Long {
        return value
    }

    /**
     * Injects nothing and only checks the type by casting. Kind 8 expects ChatContactsActivity and
     * every other kind expects LmsLoginActivity; the wrong type throws ClassCastException, while
     * null passes.
     */
    override fun injectMembers(instance: Any?) {
        when (kind) {
            8 -> {
                instance as ChatContactsActivity?
            }
            else -> {
                instance as LmsLoginActivity?
            }
        }
    }

    /**
     * Kind 20 returns whole days. Any other kind returns the seconds left after removing days,
     * hours and minutes: 90061 gives days 1, hours 1, minutes 1 and a result of 1. TimeUnit
     * truncates toward zero, so negative input gives negative parts, and the result is clamped to
     * 0.
     */
    override fun getRemainingSeconds(seconds: Long): Int {
        val max: Long
        when (kind) {
            20 -> max = Math.max(TimeUnit.SECONDS.toDays(seconds), 0L)
            else -> {
                val secondUnit = TimeUnit.SECONDS
                val days = secondUnit.toDays(seconds).toInt()
                val totalHours = secondUnit.toHours(seconds)
                val dayUnit = TimeUnit.DAYS
                val daysLong = days.toLong()
                val hours = totalHours - dayUnit.toHours(daysLong)
                val minutesWithHours = secondUnit.toMinutes(seconds) - dayUnit.toMinutes(daysLong)
                val hourUnit = TimeUnit.HOURS
                val minutes = minutesWithHours - hourUnit.toMinutes(hours)
                max = Math.max(
                    0L,
                    secondUnit.toSeconds(seconds) - dayUnit.toSeconds(daysLong) - hourUnit.toSeconds(hours)
                        - TimeUnit.MINUTES.toSeconds(minutes)
                )
            }
        }
        return max.toInt()
    }

    override fun hasBookmark(): Boolean {
        return false
    }

    /**
     * Uses elapsedRealtime, which counts from boot and keeps running in deep sleep, so values can
     * be compared across wall-clock changes but not across reboots.
     */
    override fun now(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun createAdapter(activity: BaseSearchActivity): ListAdapter? {
        return null
    }

    override fun onLoadStarted(view: View, imageUrl: String) {
    }

    // Collapses repeated frame sequences, keeping at most 10 copies of each loop.
    override fun collapseRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // map stores the latest index of each frame. A frame seen before at firstSeen marks a
        // possible loop of length index - firstSeen. If the next frames match it, the whole block
        // is skipped and copied only while repeatCount is under 10. For example, 12 repeats of A,
        // B (24 frames) give 20 frames.
        val map = HashMap<StackTraceElement, Int>()
        val result = arrayOfNulls<StackTraceElement>(elements.size)
        var resultCount = 0
        var repeatCount = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val firstSeen = map[element]
            var last = index
            frame@ do {
                if (firstSeen != null) {
                    val loopLength = index - firstSeen
                    // The check stops the comparison loop from reading past the end of the array.
                    if (index + loopLength <= elements.size) {
                        var offset = 0
                        while (true) {
                            if (offset >= loopLength) {
                                var span = index - firstSeen
                                if (repeatCount < 10) {
                                    System.arraycopy(elements, index, result, resultCount, span)
                                    resultCount += span
                                    repeatCount++
                                }
                                span--
                                last = span + index
                                break@frame
                            }
                            if (elements[firstSeen + offset] != elements[index + offset]) {
                                break
                            }
                            offset++
                        }
                    }
                }
                // With no loop here, the single frame is copied and repeatCount goes back to 1, so
                // the next loop starts counting from scratch.
                result[resultCount] = elements[index]
                resultCount++
                repeatCount = 1
                last = index
            } while (false)
            map[element] = index
            index = last + 1
        }
        val collapsed = arrayOfNulls<StackTraceElement>(resultCount)
        System.arraycopy(result, 0, collapsed, 0, resultCount)
        // If nothing was dropped, the original array is returned instead of the copy.
        if (resultCount < elements.size) {
            @Suppress("UNCHECKED_CAST")
            return collapsed as Array<StackTraceElement>
        }
        return elements
    }

    /**
     * Clears the list in place; an instance that is not a MutableList throws ClassCastException.
     */
    override fun reset(instance: Any?) {
        (instance as MutableList<*>).clear()
    }

    override fun onLoadComplete(imageUrl: String, view: View, failReason: FailInfo) {
    }

    override fun getCompletable(): Completable {
        // Subscribers get onComplete at once, with no work done.
        val completable = Completable.complete()
        return completable
    }

    override fun getFilterName(): String? {
        return null
    }

    /**
     * Fixed values: no filter name and type -1.
     */
    override fun getType(): Int {
        return -1
    }

    override fun onSelected(dialogView: View, selectedItem: String) {
    }

    override fun setPresentationFilter(favoriteFilter: PresentationFilter) {
    }

    override fun onBitmapLoaded(imageUrl: String, view: View, bitmap: Bitmap) {
    }

    override fun setListener(listener: FilterListener) {
    }

    /**
     * Reads the dialog strings from the view's context and hands everything on to
     * requestPermissionsWithRationale.
     */
    fun requestCameraPermission(view: View, onPermissionDenied: Function0<Unit>, onPermissionGranted: Function0<Unit>) {
        val title = view.context.getString(R.string.stream_ui_message_composer_permission_camera_title)
        val message = view.context.getString(R.string.stream_ui_message_composer_permission_camera_message)
        val settingsMessage = view.context.getString(R.string.stream_ui_message_composer_permission_camera_message)
        requestPermissionsWithRationale(view, title, message, settingsMessage, listOf("android.permission.CAMERA"), onPermissionDenied, onPermissionGranted)
    }

    /**
     * If no activity can be found for the view, it returns without calling either callback.
     * Otherwise PermissionX shows the rationale dialog with title and message, the settings dialog
     * with settingsMessage, and the final result goes to the listener that holds both callbacks.
     */
    fun requestPermissionsWithRationale(view: View, title: String, message: String, settingsMessage: String, permissions: List<String>, onPermissionDenied: Function0<Unit>, onPermissionGranted: Function0<Unit>) {
        val activity = ActivityLookup.findActivity(view) ?: return
        val builder = PermissionX.init(activity).permissions(permissions)
        builder.explainReasonCallback = RationaleDialogListener(this, view, title, message)
        builder.forwardToSettingsCallback = SettingsDialogListener(this, view, settingsMessage)
        builder.request(SettingsDialogListener(10, onPermissionGranted, onPermissionDenied))
    }
}
