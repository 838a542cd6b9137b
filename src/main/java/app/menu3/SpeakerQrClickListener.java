/*
 * Runs the speaker-ready QR action. It proceeds when the row has a presenter and the account role
 * is listed in the event's speaker-ready QR button roles. It then requests camera permission on
 * the hosting BaseActivity and runs a MultiRoleHandler built with 15, that activity and the
 * presenter's harvest id. Otherwise one of two unavailable strings, chosen by whether the role is
 * "7", goes to e_2.v.
 */
package app.menu3;

import android.Manifest;
import android.view.View;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.services.MultiRoleHandler;

public final class SpeakerQrClickListener implements View.OnClickListener {
    public final PresenterMenuItem host;

    public SpeakerQrClickListener(PresenterMenuItem host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = host;
        if (h.presenter != null && h.conference.getConfig().getEventJson()
                .getBoostSettings().getSpeakerReadyQrButtonRoles().contains(h.account.getRole())) {
            // The cast requires the view's context to be a BaseActivity; any other context type
            // throws ClassCastException before the null check below.
            BaseActivity activity = (BaseActivity) v.getContext();
            String presenterId = h.presenter.getHarvestId();
            String[] permissions = {Manifest.permission.CAMERA};
            MultiRoleHandler handler = new MultiRoleHandler(15, activity, presenterId);
            if (activity != null) {
                activity.runWithPermissions(permissions, handler);
            }
        } else if ("7".equals(h.account.getRole())) {
            com.bumptech.glide.e_2.v(
                    v.getContext(),
                    v.getContext().getString(R.string.action_unavailable_for_roll));
        } else {
            com.bumptech.glide.e_2.v(
                    v.getContext(),
                    v.getContext().getString(R.string.feature_unavailable_for_person));
        }
    }

}
