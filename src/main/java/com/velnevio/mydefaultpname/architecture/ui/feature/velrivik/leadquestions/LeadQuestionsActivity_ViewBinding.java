/*
 * Connects the questions screen's views to the activity and attaches save and cancel click
 * listeners built with the activity. The constructor fills the activity's fields and keeps the two
 * button views here. Unbind reverses both by clearing the fields and detaching the listeners, and
 * it throws if called a second time.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

import leadquestions.CancelClickListener;
import leadquestions.SaveClickListener;

public final class LeadQuestionsActivity_ViewBinding implements Unbinder {
    /**
     * The backing {@link LeadQuestionsActivity} instance bound by this class.
     */
    public LeadQuestionsActivity activity;

    /**
     * The {@link View} instance for {@link R.id#btnSave} whose click listener is
     * managed by this class.
     */
    public View saveButtonView;

    /**
     * The {@link View} instance for {@link R.id#btnCancel} whose click
     * listener is managed by this class.
     */
    public View cancelButtonView;

    public LeadQuestionsActivity_ViewBinding(final LeadQuestionsActivity activity, final View view) {
        this.activity = activity;

        activity.loading = Utils
            .findRequiredViewAsType(view, R.id.loading, "field 'loading'", LinearLayout.class);

        // The save button is looked up once and used twice: it is cast to TextView for the field
        // and kept as a plain View for the listener, so the description names both uses.
        View saveButton = Utils.findRequiredView(view, R.id.btnSave,
                                                 "field 'btnSave' and method 'onSaveBtnClick'");
        activity.btnSave = Utils.castView(saveButton, R.id.btnSave, "field 'btnSave'", TextView.class);
        saveButtonView = saveButton;
        saveButton.setOnClickListener(new SaveClickListener(activity));

        activity.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", ConstraintLayout.class);
        activity.llQuestions = Utils.findRequiredViewAsType(view, R.id.llQuestions, "field 'llQuestions'", LinearLayout.class);

        // The cancel button has no activity field. Only its listener is wired, so this class keeps
        // the sole reference to it.
        View cancelButton = Utils.findRequiredView(view, R.id.btnCancel,
                                                 "method 'onCancelBtnClick'");
        cancelButtonView = cancelButton;
        cancelButton.setOnClickListener(new CancelClickListener(activity));
    }

    @Override
    public final void unbind() {
        final LeadQuestionsActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.loading = null;
        activity.btnSave = null;
        activity.header = null;
        activity.llQuestions = null;

        // Listeners are removed before the held views are dropped, so the buttons no longer hold
        // listeners built with the activity.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
