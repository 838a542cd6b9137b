/*
 * Opens the dialer with the linked person's office phone. The click does nothing when the feature
 * flag is off. The number is cleared for role "7", and when it fails the d_2.y check the
 * no_phone_to_call string goes to e_2.v instead.
 */
package app.menu3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.avacme.R;

import features.FeatureFlags;

public final class DialSpeakerClickListener implements View.OnClickListener {
    public final PresenterMenuItem host;

    public DialSpeakerClickListener(PresenterMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!FeatureFlags.isEnabled()) {
            return;
        }
        SecondaryMenuItem h = host;
        // Only linkData is consulted here; the presenter field is not read in this handler.
        String num = h.linkData != null ? h.linkData.officePhone : null;
        if ("7".equals(h.account.getRole())) {
            num = null;
        }
        if (com.bumptech.glide.d_2.y(num)) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
            v.getContext().startActivity(callIntent);
        } else {
            com.bumptech.glide.e_2.v(
                    v.getContext(),
                    v.getContext().getResources().getString(R.string.no_phone_to_call));
        }
    }
}
