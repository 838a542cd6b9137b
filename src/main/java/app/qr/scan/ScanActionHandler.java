package app.qr.scan;

import android.content.Intent;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;

/**
 * The camera permission answer: refused (primary), the owner says the camera is disabled; granted
 * (secondary), mode picks the image crop or the login scanner.
 */
public final class ScanActionHandler implements ImageLoadingCallback {
    public final int mode;
    public final BaseActivity owner;

    public ScanActionHandler(BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onPrimaryAction() {
        owner.showCameraDisabled();
    }

    @Override
    public void onSecondaryAction() {
        // Mode 0 navigates through AppNavigator, any other mode opens the login scanner
        if (mode == 0) {
            AppNavigator.startImageCrop(owner, 2);
        } else {
            owner.startActivity(new Intent(owner, LoginScannerActivity.class));
        }
    }

    @Override
    public int getType() {
        // Fixed at 1 whatever the mode.
        return 1;
    }
}
