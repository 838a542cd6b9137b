package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

import rentatra.CloseScreenClickListener;

/**
 * Binds the views of a RentaTraActivity into its fields and wires the cancel button. Unbinding
 * is allowed once: a second call throws.
 */
public final class RentaTraActivity_ViewBinding implements Unbinder {
    /**
     * The backing {@link RentaTraActivity} instance bound by this class.
     */
    public RentaTraActivity activity;

    /**
     * The {@link View} instance for {@link R.id#btnCancel} whose click listener is
     * managed by this class.
     */
    public View cancelButtonView;

    /**
     * The view must contain every looked-up id. findRequiredView throws if one is missing, so the
     * layout and these ids must change together.
     */
    public RentaTraActivity_ViewBinding(final RentaTraActivity activity, final View view) {
        this.activity = activity;

        activity.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'",
                LinearLayout.class);
        activity.tagsRecyclerView = Utils.findRequiredViewAsType(view, R.id.tagsRecyclerView,
                "field 'tagsRecyclerView'", RecyclerView.class);
        activity.saveButton = Utils.findRequiredViewAsType(view, R.id.btnSave,
                "field 'saveButton'", TextView.class);

        View cancelButton = Utils.findRequiredView(view, R.id.btnCancel,
                "method 'closeScreen'");
        // The cancel button is kept here because unbind must detach its listener. The activity has
        // no field for it.
        cancelButtonView = cancelButton;
        cancelButton.setOnClickListener(new CloseScreenClickListener(activity));
    }

    @Override
    public final void unbind() {
        final RentaTraActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the activity reference before the fields makes a second unbind call fail at the
        // null check above.
        this.activity = null;

        activity.loading = null;
        activity.tagsRecyclerView = null;
        activity.saveButton = null;

        // Detaching the listener drops the listener's reference to the activity held by the view.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
