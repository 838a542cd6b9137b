/*
 * Displays caller-supplied HTML under a coloured title bar as a full-screen dialog. onCreate sets
 * a full-screen, no-title style before the dialog exists. onCreateView fills the title, colours
 * the bar through parseColor, wires the close button and loads the HTML.
 */
package app.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velnevio.avacme.R
import io.getstream.chat.android.ui.feature.messages.list.u_2

/**
 * Shows an HTML text full screen (AppNavigator's "WEBVIEWDIALOG"): arguments TITLE and HTML, and
 * the title bar's BG_COLOR and FG_COLOR from the config's navigation colours. The close button
 * dismisses it.
 */
class WebViewDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_web_view, container, false)
        // With no arguments an empty bundle is read, so the title stays blank and the WebView gets
        // an empty page.
        val args = arguments ?: Bundle()
        val header = view.findViewById<View>(R.id.web_dialog_header)
        val title = view.findViewById<TextView>(R.id.web_dialog_title)
        val close = view.findViewById<TextView>(R.id.web_dialog_close)
        title.text = args.getString("TITLE")
        // A missing or unparsable config colour leaves the layout's default.
        parseColor(args.getString("BG_COLOR"))?.let { header.setBackgroundColor(it) }
        parseColor(args.getString("FG_COLOR"))?.let {
            title.setTextColor(it)
            close.setTextColor(it)
        }
        close.setOnClickListener(u_2(c = this, b = 5))
        // A null base URL loads the page as about:blank, so relative links and images in the HTML
        // have nothing to resolve against.
        view.findViewById<WebView>(R.id.web_dialog_content)
            .loadDataWithBaseURL(null, args.getString("HTML") ?: "", "text/html", "UTF-8", null)
        return view
    }

    /**
     * Gives an int or null. "#FF0000" gives opaque red. Null or "" gives null without parsing. A
     * string Color.parseColor rejects is caught and also gives null.
     */
    private fun parseColor(value: String?): Int? =
        try {
            if (value.isNullOrEmpty()) null else Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }
}
