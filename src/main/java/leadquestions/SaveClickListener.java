/*
 * A ButterKnife debounced click listener. The base class drops clicks that arrive too close
 * together, and each accepted click calls onSaveBtnClick on the target activity.
 */
package leadquestions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsActivity;

/**
 * The lead questions screen's Save button (bound by ButterKnife): saves the answers.
 */
public final class SaveClickListener extends DebouncingOnClickListener {

    public final LeadQuestionsActivity target;

    public SaveClickListener(LeadQuestionsActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onSaveBtnClick();
    }
}
