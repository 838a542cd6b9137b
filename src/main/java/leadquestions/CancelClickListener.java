/*
 * A ButterKnife debounced click listener. The base class drops clicks that arrive too close
 * together, and each accepted click calls onCancelBtnClick on the target activity.
 */
package leadquestions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;

/**
 * The lead questions screen's Cancel button (bound by ButterKnife): closes the screen unsaved.
 */
public final class CancelClickListener extends DebouncingOnClickListener {

    public final LeadQuestionsActivity target;

    public CancelClickListener(LeadQuestionsActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onCancelBtnClick();
    }
}
