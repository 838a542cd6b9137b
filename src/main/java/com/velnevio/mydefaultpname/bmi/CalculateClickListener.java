/*
 * Handles the calculate button by reading the height and weight fields and passing them to the
 * activity's calculator, weight first. It then shows the formatted result and the table button.
 * Missing text, text that d_2.y rejects and text that will not parse all end in resetResults plus
 * the invalid-numbers message through e_2.v.
 */
package com.velnevio.mydefaultpname.bmi;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;

public final class CalculateClickListener implements View.OnClickListener {

    public final BodyMassIndexActivity activity;

    public CalculateClickListener(BodyMassIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag stays true when either field is null or rejected by d_2.y, so the fallback at
        // the end handles that case.
        boolean resetResults = true;
        if (activity.height.getText() != null && d_2.y(activity.height.getText().toString())
                && activity.weight.getText() != null && d_2.y(activity.weight.getText().toString())) {
            try {
                // Text such as "7O" throws NumberFormatException and lands in the catch, while
                // "1e2" parses as 100.
                double bodyMass = activity.calculator.calculate(Double.parseDouble(activity.weight.getText().toString()), Double
                        .parseDouble(activity.height.getText().toString()));

                // This hides the keyboard when you are done with it.
                InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                activity.calculateButton.setVisibility(View.INVISIBLE);
                activity.bodyMassIndexLabel.setVisibility(View.VISIBLE);
                activity.bodyMassTable.setVisibility(View.VISIBLE);
                activity.results.setText(activity.decimalFormat.format(bodyMass));
                resetResults = false;
            } catch (NumberFormatException e) {
                activity.resetResults();
                e_2.v(activity, activity.getString(R.string.invalid_bmi_numbers));
                // The catch has already reset the screen and sent the message, so clearing the
                // flag stops a second message.
                resetResults = false;
            }
        }

        if (resetResults) {
            activity.resetResults();
            e_2.v(activity, activity.getString(R.string.invalid_bmi_numbers));
        }
    }
}
