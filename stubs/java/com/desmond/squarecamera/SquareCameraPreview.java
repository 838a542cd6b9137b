// Stand-in: SquareCamera is not served by the registry. This is a small working stand-in for its
// camera preview view, written from the app's callers only: the open camera (b), its highest zoom
// step (f) and the last pinch's zoom direction (h: 1 zooms in, 0 zooms out).
package com.desmond.squarecamera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SquareCameraPreview extends SurfaceView {

    /** The camera whose preview this view shows. */
    public Camera b;

    /** The camera's highest zoom step, from its parameters. */
    public int f;

    /** The zoom direction of the last pinch: 1 in, 0 out. */
    public int h;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the camera's preview here and reads its highest zoom step. */
    public void setCamera(Camera camera) {
        b = camera;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            f = parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
        }
    }
}
