/*
 * Routes touches from several screens through one View.OnTouchListener, casting target to the type
 * that kind implies. Kind 0 clears an email field when its trailing icon is tapped. Kind 1
 * consumes outside touches of a composer's popup that land on a container view. Kind 2 hands every
 * touch to a search presenter, and any other kind turns taps on the home image into navigation. If
 * kind and target's real type disagree, the first cast throws, and the return value decides
 * whether the view's own touch handling still runs.
 */
package app.login

import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.navigation.AppNavigator
import app.navigation.SearchPresenter
import app.util.ChannelUtils
import com.velnevio.mydefaultpname.EventInfoActivity
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView

/**
 * Touch handler shared by several screens; [kind] selects which handling applies to [target].
 */
class ScreenTouchListener(val target: Any?, val kind: Int) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                val screen = target as ForgotPasswordScreen
                // Clears the field when the touch is released over its trailing drawable
                if (event!!.action == MotionEvent.ACTION_UP) {
                    // compoundDrawables is ordered left, top, right, bottom, so index 2 is the
                    // trailing icon; the hit zone is a strip that wide at the field's right edge,
                    // e.g. with right 600 and width 48, any rawX of 552 or more clears the text.
                    val drawableWidth = screen.emailField.compoundDrawables[2].bounds.width()
                    if (event.rawX >= (screen.emailField.right - drawableWidth)) {
                        screen.emailField.editableText.clear()
                        return true
                    }
                    else {
                        // Returning false, here and below, leaves the touch to the field's own
                        // handling.
                        return false
                    }
                }
                return false
            }
            1 -> {
                val composer = target as MessageComposerView
                val popup = composer.o0
                // Consume outside touches that land on the composer's container view
                if (popup != null && event != null && event.action == MotionEvent.ACTION_OUTSIDE) {
                    // event.x and event.y are relative to the popup's content, so the content's
                    // screen position is added before comparing with the container's global rect;
                    // content at (0, 1500) and a touch at y -200 gives screen y 1300.
                    val location = IntArray(2)
                    popup.contentView.getLocationOnScreen(location)
                    val touchX = event.x
                    val touchY = event.y
                    val screenX = location[0] + touchX
                    val screenY = location[1] + touchY
                    val rect = Rect()
                    (composer.binding.j as FrameLayout).getGlobalVisibleRect(rect)
                    if (rect.contains(screenX.toInt(), screenY.toInt())) {
                        return true
                    }
                }
                return false
            }
            2 -> {
                (target as SearchPresenter).handleTouch()
                // Every event in this case is consumed, whatever its action.
                return true
            }
            else -> {
                // Maps a release on the home image to the section drawn under it
                if (event!!.action == MotionEvent.ACTION_UP) {
                    // The view must be an ImageView; the helper returns an [x, y] pair in the
                    // coordinate space the hotspot rectangles are tested in.
                    val point = ChannelUtils.mapTouchToImage(view as ImageView, event)
                    val x = point[0]
                    val y = point[1]
                    val activity = target as HomeActivity
                    // Hotspots are tested in order and the first match wins; most are also gated
                    // by a config flag, so a tap on a disabled section falls through to later
                    // checks and may do nothing.
                    if (EventScribeApplication.getConfigInfo().hasPresentations() && activity.firstHotspot.contains(x, y)) {
                        AppNavigator.openMenuWithOptions(activity, 2, null)
                    } else if (EventScribeApplication.getConfigInfo().hasPosters() && activity.secondHotspot.contains(x, y)) {
                        AppNavigator.openPosterMenu(activity, 3, null)
                    } else if (activity.thirdHotspot.contains(x, y)) {
                        activity.startActivity(Intent(activity, EventInfoActivity::class.java))
                    } else if ((EventScribeApplication.getConfigInfo().showSpeakerBios() || EventScribeApplication.getConfigInfo().hasPosters()
                                || EventScribeApplication.getConfigInfo().hasAttendees() || EventScribeApplication.getConfigInfo().hasAppUsers())
                        && activity.fourthHotspot.contains(x, y)
                    ) {
                        AppNavigator.openSpeakerBrowse(activity)
                    } else if (EventScribeApplication.getConfigInfo().hasExhibitors() && activity.fifthHotspot.contains(x, y)) {
                        activity.gotoExhibitors(null)
                    } else if (EventScribeApplication.getConfigInfo().hasSocial() && activity.sixthHotspot.contains(x, y)) {
                        activity.gotoSocial(null)
                    } else if (activity.seventhHotspot.contains(x, y)) {
                        activity.startActivity(Intent(activity, PersonalSummaryActivity::class.java))
                    } else if (EventScribeApplication.getConfigInfo().showAudio() && activity.eighthHotspot.contains(x, y)) {
                        AppNavigator.openMenuWithOptions(activity, 2, null)
                    }
                }
                // true is returned for every action, down and move included, so the image keeps
                // receiving the rest of the gesture.
                return true
            }
        }
    }

}
