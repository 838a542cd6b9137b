/*
 * Reacts to check-in events for the scanner activity. In mode 0 it refreshes the activity's config
 * and builds a fresh CheckInDialog around the response. It then plays a bell or breaking-glass
 * sound based on the success flag from d_2.x. After that it shows either the result dialog or a
 * red scan message, and starts a ScannerRestartTimer. The other modes only rewrite the scanner's
 * bottom text.
 */
package app.checkin3

import android.media.MediaPlayer
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import app.dialogs.CheckInDialog
import io.reactivex.rxjava3.functions.Consumer

/**
 * Consumer for check-in events: mode 0 plays the sound and displays the
 * result dialog for a check-in, mode 1 shows the check-in status and any
 * other mode clears the status text.
 */
class CheckInResultHandler(
    val activity: CheckInScannerActivity,
    val mode: Int
) : Consumer<Any> {
    override fun accept(o: Any) {
        when (mode) {
            0 -> {
                // Mode 0 expects a CheckInPostResponse; any other payload fails this cast with a
                // ClassCastException.
                val checkInPostResponse = o as CheckInPostResponse
                // Once the activity is finishing, nothing below runs: no sound, no dialog and no
                // restart timer.
                if (!activity.isFinishing) {
                    // noMsg stays true only when msg is exactly the empty string; any other text,
                    // even whitespace, counts as a message.
                    var noMsg = true
                    if (checkInPostResponse.msg != "") {
                        noMsg = false
                    }
                    activity.configInfo = EventScribeApplication.getConfigInfo()
                    val success = d_2.x(checkInPostResponse.status.toString())
                    activity.checkInDialog = CheckInDialog(activity)

                    activity.checkInDialog?.context = activity
                    activity.checkInDialog?.checkInResponse = checkInPostResponse
                    activity.checkInDialog?.config = activity.configInfo
                    var mediaPlayer = MediaPlayer.create(
                        activity.applicationContext,
                        if (success) R.raw.good_bell else R.raw.broken_glass
                    )
                    try {
                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.stop()
                            mediaPlayer.release()
                            mediaPlayer = MediaPlayer.create(
                                activity.applicationContext,
                                if (success) R.raw.good_bell else R.raw.broken_glass
                            )
                        }
                        // Releasing on completion frees each per-event player once its sound ends.
                        mediaPlayer.setOnCompletionListener { it.release() }
                        mediaPlayer.start()
                    } catch (e: Exception) {
                        // Playback errors are only logged, so the dialog and the timer still
                        // follow.
                        e.printStackTrace()
                    }
                    // When there is a message, success sets the flag passed to setCheckInSuccess
                    // before the result dialog is shown. When msg is empty, the unrecognized-QR
                    // error appears in deep red whatever the status.
                    if (!noMsg && success) {
                        activity.setCheckInSuccess(true)
                        activity.createResultDialog().show()
                    } else if (!noMsg && !success) {
                        activity.setCheckInSuccess(false)
                        activity.createResultDialog().show()
                    } else {
                        val s = (activity.getString(R.string.unrecognized_login_qr_error))
                        activity.showScanMessage(activity.getColor(R.color.deep_red), s)
                    }
                    activity.configInfo = EventScribeApplication.getConfigInfo()
                    // The config is read again here, and its checkInMessageTime, converted to
                    // Long, sets the timer length; a null config throws at the !! operator.
                    val messageTime = activity.configInfo!!.checkInMessageTime.toLong()
                    ScannerRestartTimer(success, activity, !noMsg, messageTime).start()
                }
            }
            1 -> {
                val status = o as CheckInStatus
                activity.scannerBottomText.text = status.toString()
            }
            else -> {
                activity.scannerBottomText.text = ""
            }
        }
    }
}
