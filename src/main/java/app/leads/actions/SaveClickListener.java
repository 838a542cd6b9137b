/*
 * A click reaches doClick only when ButterKnife's debouncing lets it through; the screen's save
 * handler then runs.
 */
package app.leads.actions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;

/**
 * The lead edit screen's Save button (bound by ButterKnife): saves the form into the lead.
 */
public final class SaveClickListener extends DebouncingOnClickListener {

    /**
     * The screen whose save handler runs, fixed at construction.
     */
    public final LeadEditActivity target;

    public SaveClickListener(LeadEditActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onSaveBtnClick();
    }
}
