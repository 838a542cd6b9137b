/*
 * Copies views from an inflated layout into the fields of BodyMassIndexActivity and later releases
 * them. The constructor looks up every view by id and assigns it to the matching field. unbind
 * clears those same fields and can be used only once.
 */
package com.velnevio.mydefaultpname.bmi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class BodyMassIndexActivity_ViewBinding implements Unbinder {
    /**
     * This field is null once unbind has run, which is how a second unbind is detected.
     */
    public BodyMassIndexActivity target;

    public BodyMassIndexActivity_ViewBinding(BodyMassIndexActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // and the quoted field name identifies the failing field in that error.
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight_et, "field 'weight'", EditText.class);
        target.height = Utils.findRequiredViewAsType(source, R.id.height_et, "field 'height'", EditText.class);
        target.results = Utils.findRequiredViewAsType(source, R.id.results_tv, "field 'results'", TextView.class);
        target.baseView = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'baseView'", RelativeLayout.class);
        target.heightIcon = Utils.findRequiredViewAsType(source, R.id.height_iv, "field 'heightIcon'", ImageView.class);
        target.weightIcon = Utils.findRequiredViewAsType(source, R.id.weight_iv, "field 'weightIcon'", ImageView.class);
        target.heightText = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightText'", TextView.class);
        target.weightText = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightText'", TextView.class);
        target.bodyMassIndexLabel = Utils.findRequiredViewAsType(source, R.id.body_mass_index_tv, "field 'bodyMassIndexLabel'", TextView.class);
        target.calculateButton = Utils.findRequiredViewAsType(source, R.id.calculate_btn, "field 'calculateButton'", Button.class);
        target.bodyMassTable = Utils.findRequiredViewAsType(source, R.id.body_mass_table_btn, "field 'bodyMassTable'", Button.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local first, so its fields can still be cleared after
        // this.target is set to null.
        BodyMassIndexActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view keeps the activity from holding on to the layout after unbinding, and
        // this list must match the fields assigned in the constructor.
        target.weight = null;
        target.height = null;
        target.results = null;
        target.baseView = null;
        target.heightIcon = null;
        target.weightIcon = null;
        target.heightText = null;
        target.weightText = null;
        target.bodyMassIndexLabel = null;
        target.calculateButton = null;
        target.bodyMassTable = null;
        target.scrollView = null;
    }
}
