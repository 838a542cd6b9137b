/*
 * Click handler for the two shared header buttons, built by setupHeader: kind 0 is the back arrow
 * and any other kind is the QR scan button.
 */
package app.login;

import android.Manifest;
import android.view.View;

import app.permissions.PermissionCallback;

import com.velnevio.mydefaultpname.base.BaseActivity;

public final class HeaderButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseEventActivity owner;

    public HeaderButtonClickListener(BaseEventActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Delegates to the host's own back handling.
                owner.activity.onBackPressed();
                return;
            default:
                // The host must be a BaseActivity, because the cast runs before the null check.
                // The CAMERA request result goes to PermissionCallback with code 1.
                BaseActivity activity = (BaseActivity) owner.activity;
                String[] permissions = {Manifest.permission.CAMERA};
                PermissionCallback callback = new PermissionCallback(activity, 1);
                if (activity != null)
                    activity.requestAppPermissions(permissions, callback);
        }
    }
}
