/*
 * Shows a dialog of options for a moderated message. Three buttons and the root frame get
 * ModerationClickListener instances, which report the chosen action to listener and then dismiss.
 * onCreateView inflates and binds the views, onViewCreated wires the clicks, and onDestroyView
 * clears the binding. message must be set before the view is created, or the dialog closes at
 * once.
 */
package app.moderation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.background.ListenerBundle
import app.dialog.BaseDialogFragment

import app.views.ViewFinder
import com.velnevio.avacme.R
import io.getstream.chat.android.models.Message

/**
 * Dialog that is shown for a moderated message.
 */
internal class ModerationDialogFragment : BaseDialogFragment() {
    // View Binding
    private var _binding: ListenerBundle? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, while the backing field
     * is null.
     */
    private val binding get() = _binding!!

    // Message the dialog is shown for
    lateinit var message: Message

    // Click Listener
    var listener: ModerationHandler? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root =
            inflater.inflate(R.layout.stream_ui_dialog_moderated_message, container, false) as FrameLayout

        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.deleteMessage
        // Looks up delete, edit, then send anyway. The first missing view stops the search, and
        // its resource name goes into the exception.
        val deleteButton = ViewFinder.findChild(R.id.deleteMessage, root) as TextView?
        if (deleteButton != null) {
            missingId = R.id.editMessage
            val editButton = ViewFinder.findChild(R.id.editMessage, root) as TextView?
            if (editButton != null) {
                missingId = R.id.sendAnyway
                val sendAnywayButton = ViewFinder.findChild(R.id.sendAnyway, root) as TextView?
                if (sendAnywayButton != null) {
                    // Maps delete to btn_settings, edit to btn_homepage and send anyway to
                    // btn_docs. onViewCreated relies on this mapping for action codes 2, 1 and 0.
                    _binding =
                        ListenerBundle(
                            root = root,
                            parent = root,
                            btn_settings = deleteButton,
                            btn_homepage = editButton,
                            btn_docs = sendAnywayButton,
                        )

                    return root
                }
            }
        }

        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Cleared before super so the binding holds no views after the view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click handlers are set only on a fresh dialog whose message is set. After a state
        // restore, or with no message, the dialog dismisses itself. The root frame gets code 3,
        // which only dismisses.
        if (savedInstanceState == null && this::message.isInitialized) {
            (binding.parent as FrameLayout).setOnClickListener(ModerationClickListener(this, 3))
            (binding.btn_settings as TextView).setOnClickListener(ModerationClickListener(this, 2))
            (binding.btn_homepage as TextView).setOnClickListener(ModerationClickListener(this, 1))
            (binding.btn_docs as TextView).setOnClickListener(ModerationClickListener(this, 0))
        } else {
            dismiss()
        }
    }
}
