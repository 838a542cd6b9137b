/*
 * Copies a JanusAppData's short container dates into the bound TextView; bind throws
 * ClassCastException unless it gets a JanusAppData and a TextView.
 */
package app.janus.sync;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import app.binding.ViewBinder;

public final class ContainerDatesBinder implements ViewBinder {
	
	@Override
	public void bind(View v, Object item, int position) {
		JanusAppData janusData = (JanusAppData) item;
		
		// Manage basic data views
		TextView TopDate=(TextView)v;
		TopDate.setText(janusData.getContainerShortDates());
	}
	
	@Override
	public void bound(View v) {
		TextView TopDate=(TextView)v;
	}
}
