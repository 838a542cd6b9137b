/*
 * Pushes a queued SyncData entry to the server in one of two ways chosen by type. Type 0 treats
 * payload as a format string whose %s takes the base url. It then either posts the parameters as a
 * url-encoded form and checks the reply for a marker word, or uploads the parameters with
 * compressed image bytes. Any other type treats payload as another SyncRule, delegates the push to
 * it, then starts a foreground RetrieveData download for the entry's eventID parameter and returns
 * the delegate's result.
 */
package app.sync;

import android.content.Intent;
import android.graphics.Bitmap;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncFile;
import com.velnevio.mydefaultpname.sync.SyncParam;

import androidx.core.content.ContextCompat;

import app.contact.UploadClient;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.webview2.FileNames;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
* A SyncRule pushes a SyncData entry to the server. Type 0 posts it to a
* formatted address; any other type pushes it through the wrapped rule and
* then starts a new download of the event.
*/
public final class SyncRule implements SyncCondition {


	public final int type;
	/**
	 * A String for type 0 and a SyncRule for any other type; the wrong kind fails with
	 * ClassCastException when matches runs.
	 */
	public final Object payload;
	
	public SyncRule(Object address, int ruleType) {
		this.type = ruleType;
		this.payload = address;
	}
	
	@Override
	public boolean matches(SyncData data, String url) {
		switch (type) {
		default:
			// The inner push runs first, and the download below starts whether or not it
			// succeeded.
			boolean result = ((SyncRule)payload).matches(data, url);
			Map<String, String> eventParams = new HashMap<String, String>(35);
			// With no parameters no download starts; without an eventID parameter the extra is
			// null.
			if (data.getParamCollection() != null && data.getParamCollection().size() > 0) {
				for (SyncParam param : data.getParamCollection()) {
					eventParams.put(param.getName(), param.getValue());
				}
				String eventId = eventParams.get("eventID");
				Intent intent = new Intent(EventScribeApplication.instance, RetrieveData.class);
				intent.putExtra("downloadTypeExtra", 3);
				intent.putExtra("eventId", eventId);
				ContextCompat.startForegroundService(EventScribeApplication.instance, intent);
			}
			return result;
		case 0:
			String formatString = (String) payload;
			// The equals test alone limits the form post to postData exactly
			// "POST_DATA_WITH_RESPONSE".
			boolean postWithResponse = (com.bumptech.glide.d_2.y(data.getPostData()) 
					&& "POST_DATA_WITH_RESPONSE".equals(data.getPostData()));
			HashMap<String, String> params = new HashMap<String, String>(35);
			byte[] datBytes = null;
			if (data.getParamCollection() != null && data.getParamCollection().size() > 0) {
				// When two parameters share a name, the later value replaces the earlier one.
				for (SyncParam param : data.getParamCollection()) {
					params.put(param.getName(), param.getValue());
				}
			}
			if(data.getFileCollection() != null && data.getFileCollection().size() > 0) {
				// Each loaded file overwrites datBytes, so only the last file's bytes are
				// uploaded.
				for (SyncFile file : data.getFileCollection() ) {
					ImageLoaderHelper imageLoader = ImageLoaderFactory.getLoader(0);	
					
					Bitmap thisBit = imageLoader.imageLoader.loadImageSync(file.getFileUri(), imageLoader.displayOptions);
					if (thisBit != null) {
						datBytes = FileNames.compressBitmap(thisBit
								, file.getMaxSize()
								, file.getMaxImageDimension());
					} else {
						// a file that cannot be loaded clears the bytes of the earlier ones
						datBytes = null;
					}
				}
			}
			if (postWithResponse) {
				StringBuilder formBuff = new StringBuilder(50);
				boolean isFirst = true;
				// HashMap iteration order is unspecified, so field order in the form can vary; a
				// value "x y" under name a is written as "a=x+y".
				for (Map.Entry<String, String> pair : params.entrySet()) {
					if (!isFirst)
						formBuff.append("&");
					
					if (pair.getValue() != null) {
						formBuff.append(pair.getKey());
						formBuff.append("=");
						
						String value = pair.getValue();
						try {
							value = URLEncoder.encode(value, "utf-8");
						} catch (UnsupportedEncodingException ex) {
						}
						formBuff.append(value);
					}	
					
					isFirst = false;
				}

				String address = String.format(formatString, url);
				String response = UploadClient.INSTANCE.postForm(address, formBuff.toString());
				// The match ignores case; any reply without the marker falls through to return
				// false.
				if (response.toLowerCase().contains("Brightwater".toLowerCase()))
					return true;
				
			} else {
				String address = String.format(formatString, url);
				// datBytes is null when there are no files or the last one failed to load.
				boolean status = UploadClient.INSTANCE.uploadWithFile(address, params, datBytes, 0);
				return status;
				
			}	
			
			return false;
		}
	}
}
