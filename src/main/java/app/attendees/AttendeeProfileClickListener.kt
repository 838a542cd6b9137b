/*
 * Routes a click to one of several actions on the attendee profile screen, chosen by the integer
 * code given at construction. Codes 0 and 3 both open the photo options, 1 sends the info and 2
 * cancels, passing the clicked view along. Any other code launches the image cropper for a result.
 */
package app.attendees

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

class AttendeeProfileClickListener(
    private val activity: AttendeeProfileActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The action is fixed per listener instance, so each button needs its own listener built
        // with its own code.
        when (action) {
            0 -> {
                activity.showPhotoOptions()
            }
            1 -> {
                activity.sendInfo(v)
            }
            2 -> {
                activity.cancel(v)
            }
            3 -> {
                activity.showPhotoOptions()
            }
            else -> {
                // Opens the cropper with guidelines shown and a fixed 1:1 aspect ratio
                val options = CropImageOptions().apply {
                    guidelines = CropImageView.Guidelines.ON
                    this.aspectRatioX = 1
                    this.aspectRatioY = 1
                    fixAspectRatio = true
                }
                val intent = Intent()
                intent.setClass(activity, CropImageActivity::class.java)
                val bundle = Bundle()
                // No image source is passed, so the cropper itself has to obtain the image to
                // crop.
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                // The source and options are not separate intent extras; they travel together
                // inside one nested bundle under a single key.
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                // The result returns to the activity's result callback tagged with 203, so that
                // callback must check for the same code.
                activity.startActivityForResult(intent, 203)
            }
        }

    }
}
