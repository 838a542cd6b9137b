/*
 * Each click starts the photo search screen through ActivityLauncher.startActivity2, using the
 * clicked view's context.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;

/**
 * Opens the event photos, where a photo is taken and shared.
 */
public final class TakePhotoClickListener implements View.OnClickListener {
    public final PresenterMenuItem item;

    public TakePhotoClickListener(PresenterMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.startActivity2(v.getContext(), PhotoSearchActivity.class);
    }
}
