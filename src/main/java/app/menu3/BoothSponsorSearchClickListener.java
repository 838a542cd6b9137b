/*
 * Starts the booth sponsor search screen through ActivityLauncher, using the clicked view's
 * context.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;

public final class BoothSponsorSearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.startActivity2(v.getContext(), BoothSponsorSearchActivity.class);
    }
}
