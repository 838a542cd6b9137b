/*
 * Performs one menu action, chosen by the action code passed when the listener is created. Most
 * codes post a new event object on the default EventBus for its subscribers to handle, and the
 * others go back, start an activity or request the camera permission. Codes 1 and 7 cast
 * view.context to Activity or BaseActivity, so those codes need the view to be hosted in such an
 * activity, or the cast throws ClassCastException.
 */
package app.menu3

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.popups.PopupActivity
import android.support.v4.media.session.g_2
import org.greenrobot.eventbus.EventBus
import app.qr.scan.PermissionCallback
import app.navigation.AppNavigator
import app.model.InfoRequestEvent
import app.model.QuestionEvent
import app.model.EvalEvent
import app.model.BookmarkEvent
import app.model.ScanEvent
import app.model.Marker

class MenuClickListener(
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (action) {

            0 -> doNothing(view)

            1 -> (view.context as Activity).onBackPressed()

            2 -> EventBus.getDefault().post(InfoRequestEvent())

            // The result of g_2.a(view.context) decides whether a please-wait popup or the lead
            // list opens. Both intents carry FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // an activity is started from a context that is not an Activity.
            3 -> if (g_2.a(view.context)) {

                val lpViewForProcessing = PopupActivity.createIntent(
                    view.context,
                    view.context.getString(R.string.please_wait),
                    view.context.getString(R.string.lead_pushing_alert_msg)
                )
                lpViewForProcessing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                view.context.startActivity(lpViewForProcessing)

            } else {

                val i = Intent(view.context, LeadListActivity::class.java)
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                view.context.startActivity(i)
            }

            4 -> EventBus.getDefault().post(QuestionEvent())

            5 -> EventBus.getDefault().post(EvalEvent())

            6 -> EventBus.getDefault().post(BookmarkEvent())

            7 -> {

                // Request needed permissions
                val permissions = arrayOf(
                    Manifest.permission.CAMERA
                )

                (view.context as BaseActivity)?.requestAppPermissions(
                    permissions,
                    PermissionCallback(view.context as BaseActivity, 0)
                )
            }

            8 -> EventBus.getDefault().post(ScanEvent())

            // The view's parent must be a View for this cast. Inside the tertiary_menu_icons row
            // the lead settings screen opens, and anywhere else the general settings open through
            // AppNavigator with argument 0.
            9 -> if ((view.parent as View).id == R.id.tertiary_menu_icons) {
                val i = Intent(view.context, LeadSettingsActivity::class.java)
                view.context.startActivity(i)

            } else {
                AppNavigator.openSettings(view.context, 0)
                return
            }
            else -> EventBus.getDefault().post(Marker())
        }
    }
    /**
     * Handler for action 0, which leaves a click without any effect.
     */
    private fun doNothing(view: View) {}

}
