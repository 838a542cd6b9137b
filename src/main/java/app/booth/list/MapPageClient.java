/*
 * Finishes the map setup once the bundled page has loaded. It first sends the map dimensions,
 * colours, fonts and display modes from the conference config, then the map image path. It then
 * queries the local booth store and pushes the result through the fragment. It also reschedules
 * the fragment's coordinate updates whenever the WebView scale changes.
 */
package app.booth.list;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.io.File;

import app.booths.BoothSearchStore;

public final class MapPageClient extends WebViewClient {
	public final File mapFile;
	public final ExhibitorMapFragment fragment;

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		ExhibitorMapFragment fragment = this.fragment;
		// The check reads the fragment's config, but the values come from EventScribeApplication's
		// config info. For example, "1200;800" sends setInitialDimensions(1200,800).
		if (d_2.y(fragment.getConference().getConfig().getExMapDim())) {
			final String[] noColor = EventScribeApplication.getConfigInfo().getExMapDim().replace(';', ',').split(",");
			fragment.mapView.loadUrl("javascript:setInitialDimensions(" + noColor[0] + "," + noColor[1] + ")");
		}

		// Start mapdrawer things //
		String companyCategoryBG = "#4169E1";
		// These defaults stay unless the config supplies exactly four comma-separated values,
		// ordered normal, active, closed, and active closed.
		String companyCategoryText = "white";
		String activeCompanyCategoryBG = "red";
		String activeCompanyCategoryText = "white";
		String closedCompanyCategoryBG = "green";
		String closedCompanyCategoryText = "black";
		String activeClosedCategoryBG = "yellow";
		String activeClosedCategoryText = "black";

		final String exhibitorColors = EventScribeApplication.getConfigInfo().getExhibitorColors();
		if (d_2.y(exhibitorColors)) {
			final String[] colors = exhibitorColors.split(",");
			if (colors.length == 4) {
				companyCategoryBG = colors[0];
				activeCompanyCategoryBG = colors[1];
				closedCompanyCategoryBG = colors[2];
				activeClosedCategoryBG = colors[3];
			}
		}
		final String exFloorTextColor = EventScribeApplication.getConfigInfo().getExFloorTextColor();
		if (d_2.y(exFloorTextColor)) {
			final String[] colors2 = exFloorTextColor.split(",");
			// Text colours follow the same rule and order as the background colours.
			if (colors2.length == 4) {
				companyCategoryText = colors2[0];
				activeCompanyCategoryText = colors2[1];
				closedCompanyCategoryText = colors2[2];
				activeClosedCategoryText = colors2[3];
			}
		}

		fragment.mapView.loadUrl("javascript:" + "setInitialColors" + "('" + companyCategoryBG + "','" + companyCategoryText + "','" + activeCompanyCategoryBG + "','" + activeCompanyCategoryText + "','"
				+ closedCompanyCategoryBG + "','" + closedCompanyCategoryText + "','" + activeClosedCategoryBG + "','" + activeClosedCategoryText + "');");
		if (d_2.y(EventScribeApplication.getConfigInfo().getExFloorFont())) {
			// parseInt throws NumberFormatException on a non-numeric value, which stops the rest
			// of this setup.
			int exFloorFont = Integer.parseInt(EventScribeApplication.getConfigInfo().getExFloorFont());
			fragment.mapView.loadUrl("javascript:" + "setInitialFont" + "(" + exFloorFont + ");");
		}
		if (d_2.y(fragment.getConference().getConfig().getExFloorFontCo())) {
			// throws on a malformed value
			int companyTextSize = Integer.parseInt(fragment.getConference().getConfig().getExFloorFontCo());
			fragment.mapView.loadUrl("javascript:" + "setInitialCompanyTextSize" + "(" + companyTextSize + ");");
		}
		// The logo and name modes are pasted unquoted. setMap follows all the style calls, so the
		// image arrives after the page is configured.
		fragment.mapView.loadUrl("javascript:" + "setInitialDisplayMode" + "(" + fragment.getConference().getConfig().getExMapLogoMode() + ", " + fragment.getConference().getConfig().getExMapNameMode()
				+ ");");
		// end mapdrawer stuff
		fragment.mapView.loadUrl("javascript:" + "setMap" + "(\"file://" + mapFile.getAbsolutePath() + "\"" + ")");

		//Get booths
		ExhibitorMapFragment fragment1 = this.fragment;
		androidx.media3.common.BaseStore boothSearchStore = new BoothSearchStore(fragment1.getContext());
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", fragment1.getConference().getEventId());
		filter.putParam("appClientID", fragment1.getConference().getClientId());
		// The list that v returns for this event and client replaces whatever pendingBooths held.
		fragment1.pendingBooths = boothSearchStore.v((filter));

		// With no booths, mapLoaded becomes true so the fragment pushes a later BoothListEvent
		// directly. Otherwise mapLoaded stays false and such an event is only stored.
		if (fragment1.pendingBooths == null || fragment1.pendingBooths.isEmpty()) {
			fragment.mapLoaded = true;
		} else {
			fragment.pushBoothsToMap(fragment1.pendingBooths);
		}
		
	}

	@Override
	public final void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
		if (fragment.mapRefresher != null) {
			fragment.mapRefresher.scheduleCoordsUpdates();
		}
	}

	public MapPageClient(ExhibitorMapFragment fragment, File mapFile) {
		this.mapFile = mapFile;
		this.fragment = fragment;
	}
}
