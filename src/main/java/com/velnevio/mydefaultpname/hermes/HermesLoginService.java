package com.velnevio.mydefaultpname.hermes;

import android.content.Intent;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.popup.events.ToastEvent;

import java.io.IOException;

import app.model.LabelHolder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.menu3.TextUtil;

import org.greenrobot.eventbus.EventBus;

import stringutil.StringBuilderHelper;

/**
 * Sends a Hermes QR code check-in to the server and posts the result as a toast event.
 */
public class HermesLoginService extends BaseIntentService {
	public static final int requestCode = 0;

	public HermesLoginService() {
		super("HermesLoginService");
	}

	/**
	 * Error connecting to server
	 */
	public final void showConnectionError() {
		String message = this.getResources().getString(R.string.error_connecting_to_server);
		EventBus.getDefault().post(new LabelHolder(message));
	}
	

	/**
	 * Executed when the Intent is handled
	 */
	@Override
	public final void onHandleIntent(Intent intent) {

		String[] pieces;
		float scale;
		// Started before any early return so the foreground notification is shown on every path.
		startForegroundNotification();
		Conference conf = Conference.getConference(intent.getStringExtra("eventId"));
		ConfigInfo config = conf.getConfig();
		// Any missing piece means no URL can be built, so the user sees the connection error.
		if (config == null || conf.getApp() == null || conf.getAccount() == null) {
			new ReportingException("Hermes Login Service has null value: config - " + (conf.getConfig() == null) +
					" app - " + (conf.getApp() == null) + " account - " + (conf.getAccount() == null));
			showConnectionError();
			return;
		}

		// Server url
		String checkin = conf.getApp().getServerUrl();

		// Event id
		String eventId = conf.getEventId();
		
		// Client id
		String clientId = conf.getClientId();
			
		// Extra query parameter for the check-in
		String kioskParam = intent.getStringExtra("whoParam");	

		// Code to be verified
		String code = intent.getStringExtra("hermesQrCode");

		
		// Set up the base URL and make the request
		OkHttpClient client = EventScribeApplication.sharedHttpClient;
		Request.Builder builder = new Request.Builder();
		// The kiosk parameter is appended raw after "&", so it must already be in name=value form.
		String url = StringBuilderHelper.appendAll(TextUtil.builderFrom5(checkin, "/app/accounts/HermesCheckin2017-01.asp?EventID="
						,eventId,"&ClientID=",clientId)
						,"&", kioskParam,"&source=android&hid=",code);
		Request request = builder.url(url)
				.build();
		// Execute the request
		
		Response response;
		try {

			response = FirebasePerfOkHttpClient.execute(client.newCall(request));
			String returnString = response.body().string();
			pieces = returnString.split("\\|");
		} catch (IOException e1) {
			showConnectionError();
			return;
		}
		// The reply must be five pipe-separated fields starting with the marker word; field 2 is
		// the status, 3 the message, 4 the display time in seconds.
		if (pieces.length != 5 || !"Dunmore".equals(pieces[0])) {
			showConnectionError();
			return;
		}

		try {
			scale = Float.parseFloat(pieces[4]);
		} catch (NumberFormatException e) {
			showConnectionError();
			return;
		}
		// Seconds to milliseconds, e.g. "2.5" gives 2500. An empty or non-numeric field is
		// reported as a connection error.
		int displayTime = (int) (scale * 1000);

		// Set the toast message if this was successful or not
		if ("Success".equals(pieces[2])) {
			String message = pieces[3];
			EventBus.getDefault().post(new ToastEvent(displayTime, message, "#FFFFFF", "#000000"));
		} else {
			// Failure messages are wrapped in red font markup; success text is shown unchanged.
			String message = "<font color='#ff0000'>" + pieces[3] + "</font>";
			EventBus.getDefault().post(new ToastEvent(displayTime, message, "#FFFFFF", "#000000"));
		}
	}

}
