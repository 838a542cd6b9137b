/*
 * Shows the exhibitor floor map in a WebView that loads a bundled HTML page and drives it through
 * javascript: URLs. onCreateView sets up the view. When a cached map image exists, it loads the
 * page and attaches MapPageClient, which styles the page and pushes booth rectangles through
 * pushBoothsToMap. Event-bus handlers run on the main thread and forward booth, category,
 * favourite, visited and zoom changes to page functions. Most handlers then reschedule coordinate
 * updates through mapRefresher, which exists only after the page has posted ShowMapEvent.
 */
package app.booth.list;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.listeners.DispatchingListener;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.BoothData;
import dialogs.LoadingDialog;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import z9.FileUtils;

public class ExhibitorMapFragment extends BaseConferenceFragment {
	public WebView mapView = null;
	/**
	 * Set true by MapPageClient only when its booth query returns nothing; a BoothListEvent is
	 * then pushed at once instead of being kept in pendingBooths.
	 */
	public volatile boolean mapLoaded;
	public List pendingBooths;
	/**
	 * Lets only the first BoothListEvent per created view be used; onCreateView clears it because
	 * the retained instance outlives its views.
	 */
	public boolean boothsRequested;
	/**
	 * Null until ShowMapEvent arrives and again after onDestroy, so every use is null-checked.
	 */
	public MessageDispatchHandler mapRefresher;
	/**
	 * Receives an empty message 3000 ms after the last batch of coordinates is sent.
	 */
	public final MessageDispatchHandler delayHandler;

	/** The loading dialog shown while the map image downloads. */
	public LoadingDialog analytics = null;

	@Override
	public final String getScreenName() {
		return FragmentType.EXHIBITOR_MAP.getName();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.exhibitor_map_frag;
	}

	@Override
	public final void setupViews() {
	}

	public final void resetMapRefresher() {
		if (mapRefresher != null) {
			mapRefresher.scheduleCoordsUpdates();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		boothsRequested = false;
		View view = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
		mapView = (WebView) view.findViewById(R.id.map);
		// Calls go both ways: the page calls MapJsBridge under the name ExhibitorMapFunction, and
		// the fragment calls page functions through javascript: URLs.
		mapView.getSettings().setJavaScriptEnabled(true);
		mapView.addJavascriptInterface(new MapJsBridge(), "ExhibitorMapFunction");
		// File access lets the page open the map image and booth logos, which are passed to it as
		// absolute file paths.
		mapView.getSettings().setAllowFileAccess(true);
		mapView.getSettings().setBuiltInZoomControls(true);
		mapView.getSettings().setDisplayZoomControls(false);
		mapView.getSettings().setTextZoom(50);
		mapView.getSettings().setSupportZoom(true);
		mapView.getSettings().setUseWideViewPort(true);
		mapView.getSettings().setLoadWithOverviewMode(true);
		mapView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mapView.clearCache(true);
		// Scale 1, together with the wide viewport and overview mode, starts the map fully fitted
		// to the screen.
		mapView.setInitialScale(1);
		mapView.setBackgroundColor(Color.TRANSPARENT);
		mapView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		mapView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// When d_2.s holds for the configured map image, only the spinner is hidden and no page is
		// loaded.
		if (d_2.s(this.getConference().getConfig().getExMapImage())) {
			view.findViewById(R.id.loading).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.loading).setVisibility(View.GONE);
			String message = this.getString(R.string.refresh_schedule_message);
			if (analytics != null && analytics.isShowing())
				analytics.dismiss();
			// Any earlier dialog is dismissed first so it is not left showing; the ShowMapEvent
			// handler dismisses this one.
			analytics = new LoadingDialog(getContext(), message);
			analytics.show();
			final File mapFile = FileUtils.getCachedFile(this.getConference().getConfig().getExMapImage());
			// Without a cached copy, the image is fetched through the inherited loader and
			// DispatchingListener takes over; the page is not loaded here.
			if (mapFile == null) {
				loader.imageLoader.loadImage(getConference().getConfig().getExMapImage(), loader.displayOptions, new DispatchingListener(this, 2));
			} else {
				mapView.clearCache(true);
				mapView.loadUrl("file:///android_asset/exhibitor_map.html");
				// MapPageClient completes the setup once this page finishes loading.
				mapView.setWebViewClient(new MapPageClient(this, mapFile));
			}
		}
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (mapRefresher != null) {
			// Clearing target drops the handler's reference to the WebView so it cannot act on a
			// destroyed view.
			mapRefresher.target = null;
			mapRefresher = null;
		}
	}

	/**
	 * Posted by the page through MapJsBridge.showMap. Only from here on is mapRefresher available
	 * to the other handlers.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ShowMapEvent event) {
		if (analytics != null && analytics.isShowing())
			analytics.dismiss();

		mapRefresher = new MessageDispatchHandler();
		mapRefresher.target = this.mapView;

		mapView.setVisibility(View.VISIBLE);

		resetMapRefresher();
	}

	public final void loadBoothCoords(String json, boolean mustInvalidate) {
		// JSONObject.quote makes the JSON a quoted, escaped JavaScript string literal, so
		// loadCoords receives text rather than an object.
		mapView.loadUrl("javascript:loadCoords(" + JSONObject.quote(json) + ")");
		// Only the final call from pushBoothsToMap passes true, so setCoords and the delayed
		// message happen once per push.
		if (mustInvalidate) {
			mapView.loadUrl("javascript:setCoords()");
			Message m = new Message();
			delayHandler.sendMessageDelayed(m, 3000);
		}
	}

	/**
	 * Turns booths into JSON objects for the page. For example, coords "10;20;110;80" give
	 * top-left (10,20) and bottom-right (110,80), stored as strings. Booths with fewer than four
	 * parts, or that throw JSONException, are left out but still count toward the 40, so a batch
	 * can be smaller.
	 */
	public final void pushBoothsToMap(final List<BoothData> booths) {
		int totalBooths = 0;
		JSONArray boothArray = new JSONArray();
		for (final BoothData booth : booths) {
			if (booth.getMapCoords() != null) {
				final String[] array = booth.getMapCoords().replace(';', ',').split(",");
				if (array.length >= 4) {
					try {
						JSONObject singleBooth = new JSONObject();
						singleBooth.put("topLeftX", array[0]);
						singleBooth.put("topLeftY", array[1]);
						singleBooth.put("bottomRightX", array[2]);
						singleBooth.put("bottomRightY", array[3]);
						singleBooth.put("boothId", booth.getBoothID());
						singleBooth.put("boothNum", booth.getCompanyBoothNumber());
						singleBooth.put("isFav", booth.getBookmarked());
						singleBooth.put("visited", booth.getVisited());
						// Keywords "Food|Drink & Co" become "Foodaaabbbaaa Drink & Co", then
						// "FoodaaabbbaaaDrinkCo", then "Food DrinkCo". That gives "booths Food
						// DrinkCo", with one space-separated token per keyword.
						singleBooth.put("catName", "booths "
								+ booth.getCompanyKeywords().replace("|", "aaabbbaaa").replaceAll("[^A-Za-z0-9]", "").replace(' ', '\0').replace("aaabbbaaa", " "));
						// Newlines and both kinds of quote are removed from the name before it is
						// sent to the page.
						singleBooth.put("compName", booth.getCompanyDisplayName(false).replaceAll("\n","").replaceAll("'","").replaceAll("\"",""));
						if (d_2.y(booth.getBoothColor())) {
							singleBooth.put("boothColor", booth.getBoothColor());
						}
						if(booth.hasLogo()){
							final File cachedFile = FileUtils.getCachedFile(booth.getBitmapURL());
							if(cachedFile != null)
								singleBooth.put("logo", cachedFile.getAbsolutePath());
						}
						boothArray.put(singleBooth);
					} catch (JSONException e) {
						// a booth that cannot be serialized is left off the map
					}
				}
				// coordinates are sent to the page in batches of 40
				if(++totalBooths >= 40){
					loadBoothCoords(boothArray.toString(), false);
					boothArray = new JSONArray();
					totalBooths = 0;
				}
			}
		}
		// Always sent, even as "[]" when no booths remain or the count was a multiple of 40.
		loadBoothCoords(boothArray.toString(), true);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final BoothListEvent event) {
		// Later events are ignored until onCreateView runs again.
		if (boothsRequested) {
			return;
		}
		boothsRequested = true;
		if (mapLoaded) {
			pushBoothsToMap(event.booths);
		} else {
			// Kept for later, though MapPageClient overwrites pendingBooths with its own query
			// result when the page finishes.
			pendingBooths = event.booths;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final UnselectCategoryEvent event) {
		mapView.loadUrl("javascript:unselectCategory();");
		resetMapRefresher();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final CategorySelectedEvent event) {
		// Uses the same stripping as catName, so "Drink & Co" sends ".DrinkCo" and matches the
		// token built for that keyword.
		mapView.loadUrl("javascript:categorySelected('" + '.' + event.categoryName.replaceAll("[^A-Za-z0-9]", "") + "');");
		resetMapRefresher();

		final String message = "'" + event.categoryName + "' is now selected on map.";

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(getString(R.string.button_ok), new DialogButtonListener(0));

        final AlertDialog alert = builder.show();

        // The message view exists only after show, so centring has to come after it.
        final TextView messageLabel = (TextView) alert.findViewById(android.R.id.message);
        messageLabel.setGravity(Gravity.CENTER);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final VisitedToggleEvent event) {
		// Arguments go in the order id, visited, bookmarked; the favourite handlers swap the last
		// two.
		mapView.loadUrl("javascript:toggleVisitedBooth(\""
				+ event.booth.getBoothID()
				+ "\",\""
				+ event.booth.getVisited()
				+ "\", \""
				+ event.booth.getBookmarked() + "\");");
		resetMapRefresher();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final FavToggleEvent event) {
		mapView.loadUrl("javascript:toggleFavBooth(\""
				+ event.booth.getBoothID()
				+ "\",\""
				+ event.booth.getBookmarked()
				+ "\", \""
				+ event.booth.getVisited() + "\");");
		resetMapRefresher();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final LeadHeaderMapper event) {
		// Sends the same call as the VisitedToggleEvent handler.
		mapView.loadUrl("javascript:toggleVisitedBooth(\""
				+ event.booth.getBoothID()
				+ "\",\""
				+ event.booth.getVisited()
				+ "\", \""
				+ event.booth.getBookmarked() + "\");");
		resetMapRefresher();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final FavToggleEvent2 event) {
		mapView.loadUrl("javascript:toggleFavBooth(\""
				+ event.booth.getBoothID()
				+ "\",\""
				+ event.booth.getBookmarked()
				+ "\", \""
				+ event.booth.getVisited() + "\");");
		resetMapRefresher();
	}

	/**
	 * Posted when the page calls the bridge's invalidate.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ChatMessageViewHolderFactory event) {
		resetMapRefresher();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ZoomResetEvent event) {
		// zoomOut returns false once no further zoom is possible, so the loop ends fully zoomed
		// out.
		while (mapView.zoomOut()) {
		}
		resetMapRefresher();
		Handler h = new Handler();
		// ActionRunnable runs 100 ms later, after the zoom steps have been applied.
		h.postDelayed(new ActionRunnable(0, this, event), 100);
	}

	public ExhibitorMapFragment() {
		mapRefresher = null;
		boothsRequested = false;
		pendingBooths = null;
		mapLoaded = false;
		mapView = null;
		// The instance is retained across configuration changes, so onCreateView must reset
		// per-view state.
		setRetainInstance(true);
		delayHandler = new MessageDispatchHandler(this, 0);
	}

}
