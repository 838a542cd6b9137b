/*
 * Click handler that asks the owner's BaseActivity for the Android camera permission, passing a
 * PermissionResultCallback that holds the activity. Accounts with role "7" skip the request.
 */
package app.menu3

import android.view.View
import app.webview2.PermissionResultCallback
import com.velnevio.mydefaultpname.base.BaseActivity

class CameraPermissionClickListener2(val owner: PresenterMenuItem) : View.OnClickListener {

    override fun onClick(v: View) {
        // Accounts with role "7" are not asked for the camera permission
        if (owner.account!!.getRole() != "7") {
            // The cast throws if the owner's activity isn't a BaseActivity.
            val activity = owner.activity as BaseActivity
            activity.requestAppPermissions(
                arrayOf("android.permission.CAMERA"),
                PermissionResultCallback(15, "", activity)
            )
        }
    }
}
