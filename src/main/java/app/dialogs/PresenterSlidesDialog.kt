/*
 * Shows the presentation's speakers as a plain list with no title bar. The ListView is built in
 * code, with no layout file. PresenterSlideAdapter fills it from the speakers, config and
 * material. Row clicks go to an ItemClickListener of kind 1 that is given this dialog itself, so
 * the constructor values stay reachable as public properties.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ListView
import app.booth.list.ItemClickListener
import app.ui.adapters.PresenterSlideAdapter
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PresenterData

/**
 * Lists the speakers of a presentation so the user picks whose slides or handout to open; a row
 * click is handled by [ItemClickListener] (kind 1), which reads the fields below.
 */
class PresenterSlidesDialog(
    context: Context,
    val speakers: ArrayList<*>,
    val conference: Conference,
    val presentation: Presentation,
    val config: ConfigInfo,
    val audioAllowed: Boolean,
    val material: Material
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val listView = ListView(context)
        // speakers has no element type, so this cast is unchecked: an element that is not
        // PresenterData goes unnoticed until it is read as one.
        @Suppress("UNCHECKED_CAST")
        listView.adapter = PresenterSlideAdapter(context, speakers as ArrayList<PresenterData>, config, material)
        listView.onItemClickListener = ItemClickListener(this, 1)
        setContentView(listView)
    }
}
