/*
 * Opens the phone dialer for a presenter menu row. The number comes from the presenter when one is
 * set, otherwise from the linked person's cell phone. It is then cleared for role "7" and checked
 * with d_2.y. A passing number is sent to the dialer as a tel: URI; otherwise the no_phone_to_call
 * string goes to e_2.v.
 */
package app.menu3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.avacme.R;

import features.FeatureFlags;

/** Dial-phone click handler — dials the presenter (or linked person) cell phone. */
public final class DialPhoneClickListener implements View.OnClickListener {
    public final PresenterMenuItem host;

    public DialPhoneClickListener(PresenterMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // With the feature flag off, the click is ignored before any field is read.
        if (!FeatureFlags.isEnabled()) {
            return;
        }
        SecondaryMenuItem h = host;
        String num;
        // The presenter's getCellPhone receives the account role and the event's speaker-phone
        // role list, so that call decides whether this role may see the number.
        if (h.presenter != null) {
            num =
                    h.presenter.getCellPhone(
                            h.account.getRole(),
                            h.conference
                                    .getConfig()
                                    .getEventJson()
                                    .getBoostSettings()
                                    .getBoostSpeakerPhoneRoles());
        } else {
            num = h.linkData != null ? h.linkData.cellPhone : null;
        }
        // Role "7" has its number cleared whatever was found above, so it always reaches the else
        // branch.
        if ("7".equals(h.account.getRole())) {
            num = null;
        }
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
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
