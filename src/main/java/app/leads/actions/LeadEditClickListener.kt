/*
 * Turns a click on the lead edit screen into an action on the activity: click type 1 starts a
 * square crop screen for a result, and every other type, including 0, opens the photo options
 * dialog.
 */
package app.leads.actions

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImageOptions

class LeadEditClickListener(val leadEditActivity: LeadEditActivity, val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        with(leadEditActivity) {
            when (clickType) {
                0 -> showPhotoOptionsDialog()
                1 -> {
                    // square crop with guidelines shown
                    val options = CropImageOptions()
                    options.guidelines = CropImageView.Guidelines.ON
                    options.aspectRatioX = 1
                    options.aspectRatioY = 1
                    options.fixAspectRatio = true
                    val cropIntent = Intent()
                    cropIntent.setClass(this, CropImageActivity::class.java)
                    val bundle = Bundle()
                    // The source entry is put in explicitly as null; only the crop options carry
                    // values.
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                    cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    // The outcome comes back to the activity's onActivityResult under request code
                    // 203.
                    startActivityForResult(cropIntent, 203)
                }
                else -> showPhotoOptionsDialog()
            }
        }
    }
}
