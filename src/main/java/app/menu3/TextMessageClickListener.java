/*
 * Opens a messaging app addressed to a cell phone, prefilled with the linked person's prepended
 * text. The number comes from the presenter when set, else from the linked person. It is cleared
 * for role "7" and checked with d_2.y; on failure the no_cell_to_text string goes to e_2.v.
 */
package app.menu3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.avacme.R;

import features.FeatureFlags;
import app.person.PersonProfile;

/** Text-message click handler — texts the presenter (or linked person) cell phone. */
public final class TextMessageClickListener implements View.OnClickListener {
    public final ListItemHolder item;

    public TextMessageClickListener(ListItemHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With the feature flag off, the click does nothing.
        if (!FeatureFlags.isEnabled()) {
            return;
        }
        SecondaryMenuItem h = item;
        String num;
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
        if ("7".equals(h.account.getRole())) {
            num = null;
        }
        // The prefilled text always comes from linkData, even when the number came from the
        // presenter; without linkData the body is empty.
        PersonProfile profile = h.linkData;
        String textMsg = profile != null ? profile.prependedTextMessage : "";
        if (com.bumptech.glide.d_2.y(num)) {
            Context context = v.getContext();
            // ACTION_SENDTO with an smsto: URI targets apps that handle that scheme, and sms_body
            // carries the prefilled text.
            Intent textIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
            textIntent.putExtra("sms_body", textMsg);
            context.startActivity(textIntent);
        } else {
            com.bumptech.glide.e_2.v(
                    v.getContext(),
                    v.getContext().getResources().getString(R.string.no_cell_to_text));
        }
    }
}
