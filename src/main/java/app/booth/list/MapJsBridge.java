/*
 * Receives calls from the map page under the name ExhibitorMapFunction and turns them into
 * EventBus events or log output. Subscribers use ThreadMode.MAIN, so the fragment handles these
 * events on the main thread.
 */
package app.booth.list;

import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

public final class MapJsBridge {
	@JavascriptInterface
	public void showMap() {
		EventBus.getDefault().post(new ShowMapEvent());
	}

	@JavascriptInterface
	public void boothSelected(String boothId) {
		BoothSelectedEvent postingBoothSelectedEvent = new BoothSelectedEvent();
		postingBoothSelectedEvent.boothId = boothId;
		EventBus.getDefault().post(postingBoothSelectedEvent);
	}
	
	@JavascriptInterface
	public void invalidate() {
		EventBus.getDefault().post(new ChatMessageViewHolderFactory());
	}

	@JavascriptInterface
	public void processHTML(String html) {
		// Prints the text in 1000-character chunks: 2500 characters print as [0,1000), [1000,2000)
		// and [2000,2500).
		for (int i = 0; i <= html.length() / 1000; i++) {
			System.out.println(html.substring(i * 1000, (i + 1) * 1000 > html.length() ? html.length() : (i + 1) * 1000));
		}
	}

	@JavascriptInterface
	public void logMessage(String message) {
		System.out.println(message);
	}
}
