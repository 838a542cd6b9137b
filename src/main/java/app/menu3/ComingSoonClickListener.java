/*
 * On click, shows a long toast announcing an upcoming feature, using the clicked view's context.
 * It also creates a ReportingException naming the exhibitor add-meeting path.
 */
package app.menu3;

import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.reporting.ReportingException;

/**
 * Listener for unimplemented features.
 */
public final class ComingSoonClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Toast.makeText(v.getContext(), "New Feature Coming Soon!", Toast.LENGTH_LONG).show();
		new ReportingException("Exhibitor Add Meeting used but no implementation");
	}
}
