/*
 * A click reaches doClick only when ButterKnife's debouncing lets it through; the edit screen's
 * cancel handler then runs.
 */
package app.leads.actions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;

/**
 * The lead edit screen's Cancel button (bound by ButterKnife): closes the screen unsaved.
 */
public final class CancelClickListener extends DebouncingOnClickListener {

    /**
     * The screen whose cancel handler runs, fixed at construction.
     */
    public final LeadEditActivity target;

    public CancelClickListener(LeadEditActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onCancelBtnClick();
    }
}
