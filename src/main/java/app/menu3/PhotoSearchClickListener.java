/*
 * Starts the photo search screen through ActivityLauncher with the clicked view's context.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;

public final class PhotoSearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.startActivity2(v.getContext(), PhotoSearchActivity.class);
    }
}
