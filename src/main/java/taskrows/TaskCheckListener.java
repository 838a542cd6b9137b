/*
 * Shows a check-mark drawable on the right of a compound button while it is checked, and clears
 * all its compound drawables when it is unchecked.
 */
package taskrows;

import android.widget.CompoundButton;

import com.velnevio.avacme.R;

public final class TaskCheckListener implements CompoundButton.OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setCompoundDrawablesWithIntrinsicBounds(0,
					0,
					R.drawable.ic_baseline_check_24, 0
			);
		} else {
			buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
}
