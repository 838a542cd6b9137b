/*
 * Handles taps on list rows in one of two ways chosen by kind. Kind 0 closes an exhibitor staff
 * activity. Any other value treats the target as a presenter slides dialog and opens the tapped
 * speaker's slides or handout, according to the dialog's material. For a handout, a PDF already in
 * the public Downloads folder is opened directly; otherwise the handout URL is opened as a link.
 * The target is cast without a check, so it must match the kind or the tap throws
 * ClassCastException.
 */
package app.booth.list

import android.os.Environment
import android.view.View
import android.widget.AdapterView
import app.dialogs.PresenterSlidesDialog
import app.navigation.AppNavigator
import app.webview2.FileNames
import com.bumptech.glide.DialogUtils
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.presenters.PresenterData
import java.io.File

class ItemClickListener(
    val target: Any,
    val kind: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
        // Only 0 picks the booth path; every other kind, such as 1 or 7, goes to the presenter
        // path.
        when (kind) {
            0 -> boothClickListener(
                target as ExhibitorStaffDisplayActivity,
            )
            else -> presenterClickListener(
                target as PresenterSlidesDialog,
                position,
            )
        }
    }

    private fun boothClickListener(
        activity: ExhibitorStaffDisplayActivity,
    ) {
        // Position and id are ignored here, so a tap on any row closes the activity.
        activity.finish()
    }

    private fun presenterClickListener(
        presenterSlidesDialog: PresenterSlidesDialog,
        position: Int,
    ) {
        val presenters = presenterSlidesDialog.speakers
        val context = presenterSlidesDialog.context
        // position indexes the dialog's speakers directly, so the adapter's rows must be in the
        // same order as that list, and each element must be a PresenterData.
        val presenter = presenters[position] as PresenterData
        when (presenterSlidesDialog.material) {
            Material.Slides -> {
                if (!presenter.hasSlides()) {
                    DialogUtils.showMessage(context, "This Speaker has no slides")
                } else {
                    AppNavigator.openSlides(
                        context = presenterSlidesDialog.context,
                        presentation = presenterSlidesDialog.presentation,
                        option = 0,
                        conference = presenterSlidesDialog.conference,
                        forHandouts = presenterSlidesDialog.audioAllowed,
                        speakerId = presenter.hid.toInt(),
                    )
                }
            }
            Material.Handouts -> {
                // A handout version of zero or below counts as no handout, so only a message is
                // shown and nothing is opened.
                if ((presenterSlidesDialog.speakers[position] as PresenterData).handoutVersion <= 0) {
                    DialogUtils.showMessage(context, "This Speaker has no handout")
                } else {
                    val presentation = presenterSlidesDialog.presentation
                    // The local file name comes from the same URL that the fallback link uses,
                    // which is built from this speaker's hid and handout version.
                    val file =
                        File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS,
                            ),
                            FileNames.fileNameFromUrl(
                                presentation.getPDFUrl(
                                    presenter.hid,
                                    presenter.handoutVersion,
                                ),
                            ),
                        )
                    // A file saved earlier is opened in place; without it, the same URL is passed
                    // to openLink instead.
                    if (file.exists()) {
                        AppNavigator.openPdf(
                            context,
                            file,
                        )
                    } else {
                        AppNavigator.openLink(
                            context = context,
                            linkString =
                            presentation.getPDFUrl(
                                presenter.hid,
                                presenter.handoutVersion,
                            ),
                        )
                    }
                }
            }
        }
    }
}
