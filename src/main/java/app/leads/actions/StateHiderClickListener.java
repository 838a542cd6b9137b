/*
 * Once ButterKnife's debouncing lets a click through, the tapped view itself is passed to the edit
 * screen's submit.
 */
package app.leads.actions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity;

/**
 * The view over the state field of the lead edit screen (bound by ButterKnife): a tap opens the state choice.
 */
public final class StateHiderClickListener extends DebouncingOnClickListener {

    /**
     * The screen whose submit runs, fixed at construction.
     */
    public final LeadEditActivity target;

    public StateHiderClickListener(LeadEditActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.submit(v);
    }
}
