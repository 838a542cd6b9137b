package support

import android.app.Activity
import android.content.Intent
import com.canhub.cropper.CropImage
import dagger.android.AndroidInjection

/**
 * The lead edit screen's helpers: its members injection, and the result the photo cropper hands
 * back.
 */
object AccountFingerprintUtil {
    @JvmStatic
    fun getCropResult(data: Intent?): CropImage.ActivityResult? =
        data?.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)

    @JvmStatic
    fun inject(activity: Activity) = AndroidInjection.inject(activity)
}
