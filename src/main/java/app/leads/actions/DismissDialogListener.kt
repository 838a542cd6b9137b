/*
 * Turns a dialog button click into one of twelve actions chosen by kind: eleven numbered cases and
 * a fallback for any other value. Each branch casts target to the type it needs, so a kind paired
 * with the wrong target throws ClassCastException. Only kinds 0 and 9 read which, to choose
 * between clearing a photo and starting a square crop. Several branches dismiss the dialog
 * themselves, while kind 2 hands it to a background task.
 */
package app.leads.actions

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import app.home.listeners.LicenseViewModel
import app.navigation.AppNavigator
import app.utils.AccessChecker
import app.webview2.FailInfo
import app.webview2.TaggedHolder
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.account.LogoutPopupActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import com.velnevio.mydefaultpname.meeting.MeetingActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import io.getstream.chat.android.ui.feature.messages.list.MessageListViewAction
import ui.dialogs.JanusCleanupTask

/**
 * target is typed Any, so the caller must pair it with the kind whose branch expects that type.
 */
class DismissDialogListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                target as LeadEditActivity
                // which 0 clears the photo by setting the delete flag to "1", dropping photoUri
                // and reloading the default; any other button opens the cropper.
                if (which == 0) {
                    target.photoDeleteFlag = "1"
                    target.photoUri = null
                    target.loadDefaultPhoto()
                } else {
                    // The options turn crop guidelines on and lock a 1:1 aspect ratio; with the
                    // null source they go into the bundle under the keys CropImageActivity reads,
                    // and the result returns to the target under request code 203.
                    val cropImage = CropImageOptions()
                    cropImage.guidelines = CropImageView.Guidelines.ON
                    cropImage.aspectRatioX = 1
                    cropImage.aspectRatioY = 1
                    cropImage.fixAspectRatio = true
                    val intent = Intent()
                    intent.setClass(target, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImage)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    target.startActivityForResult(intent, 203)
                }
            }

            1 -> {
                target as ChatListActivity
                // recoverActiveItem runs only when chatAdapter is non-null; the dialog is
                // dismissed either way.
                target.chatAdapter?.recoverActiveItem()
                dialog.dismiss()
            }

            2 -> {
                target as JanusSettingsFragment
                // The progress message is shown before the cleanup starts on AsyncTask's executor;
                // the dialog is not dismissed here but passed to JanusCleanupTask together with
                // the fragment.
                target.progressDialog.setMessage(target.getString(R.string.removing_cached_event_content))
                target.progressDialog.show()
                AsyncTask.execute(JanusCleanupTask(target, dialog))
            }

            3 -> {
                target as LeadScannerActivity
                // The dialog closes before the scanner restarts.
                dialog.dismiss()
                target.startScanner()
            }

            4 -> {
                // If primary is null the sign-out is skipped; otherwise secondary must be a
                // LicenseViewModel, and it receives the ANDROID_ID from Settings.Secure and the
                // name from AccessChecker.
                target as FailInfo
                dialog.dismiss()
                (target.primary as BaseActivity?)?.let { activity ->
                    val deviceId =
                        Settings.Secure.getString(activity.contentResolver, "android_id")
                    (target.secondary as LicenseViewModel).signoutInRecord(deviceId, AccessChecker.getDeviceName())
                }
            }

            // Kinds 5 and 6 behave the same: dismiss first, then run the wrapped message-list
            // action.
            5 -> {
                dialog.dismiss()
                (target as MessageListViewAction).invoke()
            }

            6 -> {
                dialog.dismiss()
                (target as MessageListViewAction).invoke()
            }

            7 -> {
                target as Context
                dialog.dismiss()
                // Opens the store listing for the app's own package name.
                AppNavigator.openAppStore(target, target.packageName)
            }

            8 -> {
                target as SlideShowActivity
                // The current slide's coords are cleared before redrawing, so the canvas is
                // redrawn from an empty list; invalidating the slide's view afterwards makes it
                // repaint.
                val slide = target.slideHolders[target.currentSlideIndex]
                slide.coords.clear()
                target.redrawCanvas(slide.coords, slide.canvas)
                target.slideHolders[target.currentSlideIndex].view.invalidate()
                dialog.dismiss()
            }

            9 -> {
                target as AttendeeProfileActivity
                // Matches kind 0 except that deletion is marked with deletePhoto = true; the crop
                // intent built below is the same.
                if (which == 0) {
                    target.deletePhoto = true
                    target.loadDefaultPhoto()
                } else {
                    val cropImage = CropImageOptions()
                    cropImage.guidelines = CropImageView.Guidelines.ON
                    cropImage.aspectRatioX = 1
                    cropImage.aspectRatioY = 1
                    cropImage.fixAspectRatio = true
                    val intent = Intent()
                    intent.setClass(target, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImage)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    target.startActivityForResult(intent, 203)
                }
            }

            10 -> {
                target as TaggedHolder
                dialog.dismiss()
                // Opens the system app-details screen, with a package-scheme Uri for
                // MeetingActivity's package; TaggedHolder.second must be a MeetingActivity.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val forest = target.second as MeetingActivity
                intent.data = Uri.fromParts("package", forest.packageName, null)
                forest.startActivity(intent)
            }

            else -> {
                // Every unlisted kind, negatives included, lands here; target must be a
                // SettingsActivity, and the account's appEventID goes to LogoutPopupActivity as
                // the "eventId" extra before the dialog is dismissed.
                target as SettingsActivity
                val eventId = EventScribeApplication.accountDetails.appEventID
                val intent = Intent(target, LogoutPopupActivity::class.java)
                intent.putExtra("eventId", eventId)
                target.startActivity(intent)
                dialog.dismiss()
            }
        }
    }
}
