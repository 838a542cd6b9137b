/*
 * Calls closeScreen on the RentaTraActivity when clicked; the Butter Knife base class filters
 * rapid repeated clicks before doClick runs.
 */
package rentatra;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.RentaTraActivity;

public final class CloseScreenClickListener extends DebouncingOnClickListener {
    public final RentaTraActivity activity;

    public CloseScreenClickListener(RentaTraActivity activity) {
        this.activity = activity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View p) {
        this.activity.closeScreen();
    }
}
