/*
 * On click, asks the hosting BaseActivity for the camera permission, passing a PermissionCallback
 * built with that activity and the value 1. The view's context must be a BaseActivity, or the cast
 * throws.
 */
package app.menu3;

import android.Manifest;
import android.view.View;

import app.permissions.PermissionCallback;

import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * Listener that requests the camera permission.
 */
public final class CameraPermissionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		BaseActivity c = (BaseActivity) v.getContext();
		String[] permissions = new String[]{
				Manifest.permission.CAMERA
		};
		PermissionCallback callback = new PermissionCallback(c, 1);
		if (c != null) {
			c.requestAppPermissions(permissions, callback);
		}
	}
}
