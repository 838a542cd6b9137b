/*
 * Each click starts the social screen through ActivityLauncher.startActivity2, using the clicked
 * view's context.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.SocialActivity;

/**
 * Opens the event's social page.
 */
public final class SocialClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.startActivity2(v.getContext(), SocialActivity.class);
    }
}
