/*
 * Fills a title-less check-in result dialog once, in onCreate. It hides the layout's image, puts
 * checkInResponse's userName and msg into the two texts, and paints both texts with config's
 * navFgColor when that colour is set. The fields are read only there, so changes made after the
 * dialog was first created are not shown.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse

/**
 * Result dialog of a presentation check-in scan: the attendee's name and the response message.
 * context, checkInResponse and config are set before it is shown; the scanner tints its background.
 */
class CheckInDialog(context: Context) : Dialog(context) {
    @JvmField var context: Context = context
    @JvmField var checkInResponse: CheckInPostResponse? = null
    @JvmField var config: ConfigInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_user_checkin)
        findViewById<View>(R.id.user_checkin_image).visibility = View.GONE
        val nameView = findViewById<TextView>(R.id.check_in_name)
        val statusView = findViewById<TextView>(R.id.check_in_status)
        // A null checkInResponse leaves both texts empty rather than failing.
        nameView.text = checkInResponse?.userName
        statusView.text = checkInResponse?.msg
        val fg = config?.navFgColor
        // A non-empty navFgColor must be a string Color.parseColor accepts, such as #RRGGBB.
        if (!fg.isNullOrEmpty()) {
            nameView.setTextColor(Color.parseColor(fg))
            statusView.setTextColor(Color.parseColor(fg))
        }
    }
}
