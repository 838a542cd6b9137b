/*
 * Creates a user account for a conference from the form values carried in the starting intent. It
 * checks the name, email and, when required, password fields in order. The first check that fails
 * posts a StringPair of title and message on the default EventBus and stops. If all checks pass,
 * it builds a GET URL on the conference's server, fetches the XML reply with the shared OkHttp
 * client, and parses it with an XmlSyncHandler. It then posts either an AccountHolder with the
 * parsed details or a StringPair carrying the handler's errors, so callers learn the outcome only
 * through EventBus.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.net.URLDecoder;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CreateAccountService extends BaseIntentService {

	public CreateAccountService() {
		super("CreateAccountService");
	}

	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. 
	 * 
	 * When this method returns, IntentService
	 * stops the service, as appropriate.
	 */
	@Override
	public final void onHandleIntent(Intent intent) {
		// Starts the foreground notification before any work, so it runs even on paths that return
		// early on a validation error.
		startForegroundNotification();
		
		String eventID = intent.getStringExtra("eventId");
		String clientID = intent.getStringExtra("clientId");

		String firstName = intent.getStringExtra("firstName");
		final String lastName = intent.getStringExtra("lastName");
		// Turns an encoded at-sign back into "@" so the address pattern check below sees a plain
		// address; the email extra must be present, since replace is called on it directly.
		final String email = intent.getStringExtra("email").replace("%40", "@");
		final String submittedPassword = intent.getStringExtra("createPassword");
		final String confirmedPassword = intent.getStringExtra("confirmPassword");
		final boolean passwordRequired = intent.getBooleanExtra("passwordRequired", false);

		// validate
		if (!com.bumptech.glide.d_2.y(firstName)) {
			EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_fname_req)));
			return;
		} else if (!com.bumptech.glide.d_2.y(lastName)) {
			EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_lname_req)));
			return;
		} else if (!com.bumptech.glide.d_2.y(email)) {
			EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_email_req)));
			return;
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_bad_email)));
			return;
		}

		if(passwordRequired){
			if (TextUtils.isEmpty(submittedPassword) || TextUtils.isEmpty(confirmedPassword)) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing)));
				return;
			} else if (!submittedPassword.equals(confirmedPassword)) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_password_dont_match)));
				return;
			} else if (URLDecoder.decode(submittedPassword).length() < 8) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_password_too_short)));
				return;
			} else if (URLDecoder.decode(submittedPassword).equals(URLDecoder.decode(submittedPassword).toLowerCase())) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_uppercase)));
				return;
			} else if (!URLDecoder.decode(submittedPassword).matches(".*\\d.*")) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_number)));
				return;
			} else if (submittedPassword.equals(submittedPassword.toUpperCase())) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_lowercase)));
				return;
			} else if (submittedPassword.equals(submittedPassword.toLowerCase())) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_uppercase)));
				return;
			} else if (!(submittedPassword.matches(".*[!@#$%^*].*"))) {
				EventBus.getDefault().post(new StringPair(getString(R.string.data_entry_error), getString(R.string.create_account_password_missing_special)));
				return;
			}
		}

		if (!android.support.v4.media.session.g_2.u(getApplicationContext())) {
			EventBus.getDefault().post(new StringPair(getString(R.string.system_error), getString(R.string.internet_is_down)));
		}

		Conference conference = Conference.getConference(eventID);

		// Stays null when no password extra was sent; StringBuilder then appends the literal text
		// "null" as the Option value.
		String passwordOption = null;
		if(submittedPassword != null){
			byte[] passwordBytes = submittedPassword.getBytes();
			passwordOption = Base64.encodeToString(passwordBytes, Base64.DEFAULT);
		}
		
		// Field values are appended exactly as received, without URL-encoding here, so they must
		// already be in query-string form.
		String strURL = new StringBuilder()
				.append(conference.getApp().getServerUrl())
				.append("/app/accounts/AccountCreate2019-02.asp?FirstName=")
				.append(firstName)
				.append("&LastName=")
				.append(lastName)
				.append("&Email=")
				.append(email)
				.append("&ClientID=")
				.append(clientID)
				.append("&EventID=")
				.append(eventID)
				.append("&Option=")
				.append(passwordOption)
				.toString();
		
		// When the conference app's event code passes this check, the limited endpoint replaces
		// the URL above and the event code is sent too.
		if(com.bumptech.glide.d_2.y(conference.getApp().getEventCode())){
			strURL = new StringBuilder()
					.append(conference.getApp().getServerUrl())
					.append("/app/accounts/AccountCreateLimited2019-02.asp?FirstName=")
					.append(firstName)
					.append("&LastName=")
					.append(lastName)
					.append("&Email=")
					.append(email)
					.append("&ClientID=")
					.append(clientID)
					.append("&EventID=")
					.append(eventID)
					.append("&EventCode=")
					.append(conference.getApp().getEventCode())
					.append("&Option=")
					.append(passwordOption)
					.toString();			
		}
		// Created outside the try block so its parsed subject and errors can still be read after
		// parsing finishes.
		final XmlSyncHandler xmlHandler = new XmlSyncHandler(getApplicationContext(), conference);
		try {
            Request request = new Request.Builder().url(strURL).build();
            OkHttpClient client = EventScribeApplication.sharedHttpClient;
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
 			if (response.isSuccessful()) {
 				final InputStream inputStream = response.body().byteStream();
 				final XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
 				try {
 					// Turns off external entity loading so the parsed reply cannot pull in outside
 					// content; a parser that rejects these settings still parses.
 					xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
 					xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
 				} catch (SAXException ignored) {
 					// the parser does not support turning these features off
 				}
 				
 				xmlReader.setContentHandler(xmlHandler);
 				xmlReader.parse(new InputSource(inputStream));
 			} else {
 				EventBus.getDefault().post(new StringPair(getString(R.string.system_error), getString(R.string.internet_is_down)));
 				return;
 			}

		} catch (Exception e) {
			// Any failure in the request or parsing is reported as the same "internet is down"
			// message.
			EventBus.getDefault().post(new StringPair(getString(R.string.system_error), getString(R.string.internet_is_down)));
			return;
		}
		
		// Reads the result that the handler built while parsing; the handler's subject must be an
		// AccountDetails for this cast to succeed.
		AccountDetails myDeets = (AccountDetails) xmlHandler.subject;
		myDeets.setPrivacyConsent("0");
 		// Success needs both the error check on the handler to pass and an account ID made only of
 		// digits; "12345" passes, while "A12" or an empty ID takes the error branch.
 		if(com.bumptech.glide.d_2.s(xmlHandler.getErrors()) && (myDeets.getAccountID().matches("^[0-9]+$"))){
 			EventBus.getDefault().post(new AccountHolder(myDeets));
 		}else{
 			EventBus.getDefault().post(new StringPair(getString(R.string.system_error), xmlHandler.getErrors()));
 		}	
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind to this service; it runs only when started.
		return null;
	}

}
