/*
 * Routes pinch callbacks from a ScaleGestureDetector to one of several view classes, chosen by the
 * type constant passed with the target view. onScale casts the target to the class its type
 * expects and then applies one of three behaviours. It steps camera zoom, applies a clamped matrix
 * scale on ZoomableImageView, or applies a free matrix scale on MultiTouchImageView. onScaleBegin
 * and onScaleEnd add work only for the image-view and multi-touch types and otherwise defer to the
 * base listener. A type that does not match its view fails with ClassCastException on the first
 * callback.
 */
package app.gesture

import android.view.ScaleGestureDetector
import android.view.View

import com.velnevio.mydefaultpname.utils.ui.ZoomableImageView
import com.desmond.squarecamera.SquareCameraPreview
import com.twitter.sdk.android.tweetui.internal.MultiTouchImageView

/**
 * A simple dispatch class to handle [ScaleGestureDetector.OnScaleGestureListener].
 *
 * @param target The view you want to apply the pinch gesture for.
 * @param type The type defining the view behaviour on scale change.
 */
class ScaleGestureDispatcher(val type: Int, val target: View) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        when (type) {
            GESTURE_ZOOM_CAMERA -> {
                // scaleFactor is truncated to an Int, so 1.08 gives 1 and steps zoom up, and 0.95
                // gives 0 and steps down. A factor of 2.0 or more matches neither branch. Each
                // callback moves zoom by at most one, kept between 0 and the stored maximum.
                val preview = target as SquareCameraPreview
                preview.h = detector.scaleFactor.toInt()
                val parameters = preview.b.parameters
                val maxZoom = preview.f
                val curZoomValue = parameters.zoom

                if (preview.h == 1) {
                    if (curZoomValue < maxZoom) {
                        parameters.zoom = curZoomValue + 1
                    }
                } else if (preview.h == 0) {
                    if (curZoomValue > 0) {
                        parameters.zoom = curZoomValue - 1
                    }
                }

                // The parameters are written back on every callback, even when zoom did not
                // change.
                preview.b.parameters = parameters
                return true
            }
            GESTURE_SCALE_CROPPER -> throw UnsupportedOperationException("CropOverlayView crop window: library internals")
            GESTURE_ZOOM_IMAGE_VIEW -> {
                var scaleFactor = detector.scaleFactor

                // Keeps the scale from before this step so that a clamped total can be turned back
                // into the factor actually applied.
                val origScale = (target as ZoomableImageView).saveScale
                target.saveScale *= scaleFactor

                // Example: saveScale 2, factor 1.5 and maxScale 2.5 give 3, which is clamped to
                // 2.5. The factor then becomes 2.5 / 2 = 1.25, so the matrix never passes the
                // limit.
                when {
                    target.saveScale > target.maxScale -> {
                        target.saveScale = target.maxScale
                        scaleFactor = target.maxScale / origScale
                    }

                    target.saveScale < target.minScale -> {
                        target.saveScale = target.minScale
                        scaleFactor = target.minScale / origScale
                    }
                }

                // While the scaled image is no larger than the view on either axis it scales about
                // the view centre. Otherwise it scales about the fingers' focus point.
                if (target.origWidth * target.saveScale <= target.viewWidth ||
                    target.origHeight * target.saveScale <= target.viewHeight
                ) {
                    target.zoomMatrix.postScale(
                        scaleFactor,
                        scaleFactor,
                        (target.viewWidth / 2).toFloat(),
                        (target.viewHeight / 2).toFloat(),
                    )
                } else {
                    target.zoomMatrix.postScale(
                        scaleFactor,
                        scaleFactor,
                        detector.focusX,
                        detector.focusY,
                    )
                }

                target.fixTranslation()
            }
            else -> {
                // Covers GESTURE_ZOOM_MULTI_TOUCH and every type not listed above.
                val view = target as MultiTouchImageView
                val scale = detector.scaleFactor
                val originX = detector.focusX
                val originY = detector.focusY
                view.h.postScale(scale, scale, originX, originY)
                view.c()
            }
        }
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = when (type) {
        GESTURE_ZOOM_IMAGE_VIEW -> {
            (target as ZoomableImageView).mode = 2
            true
        }
        else -> super.onScaleBegin(detector)
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        when (type) {
            GESTURE_ZOOM_MULTI_TOUCH -> {
                val view = target as MultiTouchImageView
                val zoom = view.b()
                // Checked only when the gesture ends, so the value may drop below 1 during the
                // pinch before the matrix is reset.
                if (zoom < 1) {
                    view.h.reset()
                    view.c()
                }
            }
            else -> super.onScaleEnd(detector)
        }
    }

    companion object {
        const val GESTURE_ZOOM_CAMERA = 0
        const val GESTURE_SCALE_CROPPER = 1
        const val GESTURE_ZOOM_IMAGE_VIEW = 2
        const val GESTURE_ZOOM_MULTI_TOUCH = 3
    }
}
