/*
 * Each click builds and shows a new dialog from the table's title and text resources. The OK
 * button has a null listener, so it only closes the dialog. The activity serves as the dialog's
 * context.
 */
package calculators;

import android.app.AlertDialog;
import android.view.View;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;

/**
 * Shows the table of body mass index ranges next to a calculated result.
 */
public final class BodyMassTableClickListener implements View.OnClickListener {
    public final BodyMassIndexActivity activity;

    public BodyMassTableClickListener(BodyMassIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.body_mass_table_title)
                .setMessage(R.string.body_mass_table)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
