/*
 * Activity shell that picks one of several screen objects by an intent extra and lets it build the
 * view. onCreate creates the chosen BaseEventActivity, sets its listener fields and calls
 * buildView. onStart registers the delegate with the default EventBus, onResume and onStop are
 * forwarded to it, and onPause reports time on screen to QueueService. The setContentView
 * overloads record the root view so that onDestroy can walk and clear it before dropping the
 * delegate.
 */
package com.velnevio.mydefaultpname.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.g_2;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.checkin2.MultiRoleDelegate;
import app.database.EventDatabaseHelper;
import app.login.BaseEventActivity;
import app.login.CreateAccountActivity;
import app.login.CreateAccountClickListener;
import app.login.PlaceholderAccountClickListener;
import app.login.CreateAccountEditorListener;
import app.login.ForgotPasswordScreen;
import app.login.InternetCheckClickListener;
import app.login.InternetCheckRetryListener;
import app.login.LoginActivity;
import app.login.LoginClickListener;
import app.login.LoginScreen;
import app.login.SkipRegistrationScreen;
import app.login.SpinnerSelectionListener;
import app.navigation.AppNavigator;
import app.pool.ExecutorHolder;
import intents.IntentFactory;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerTarget;
import com.velnevio.mydefaultpname.service.QueueService;

public class DelegatedActivity extends BaseActivity {

	public BaseEventActivity delegate = null;
	public View rootView = null;
	
	/**
	 * Does nothing; the layout comes from delegate.buildView in onCreate.
	 */
	@Override
	public final void setupViews() {
	}
	
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
  }
  
  
  @Override
  public final void onBackPressed() {
    // Only when this is the task's last activity, the container screen is launched first, using
    // the int stored under loadedContainerType (2 if absent); then super.onBackPressed closes this
    // activity as usual.
    if (this.isTaskRoot()) {
      
      int type = g_2.p().getInt("loadedContainerType", 2);
      
      ContainerTarget t = new ContainerTarget(type, "6276");
      
      t.launch(this, true);

    } 
    super.onBackPressed();
}
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    
    super.onCreate(savedInstanceState);
    
    int id = getIntent().getIntExtra("activityDelegateExtraId", 0);
    // The profile gate asks for the starting options (a placeholder account, or skip) in place
    // of the form.
    if (getIntent().getBooleanExtra("startingOptions", false)) {
      id = 3;
    }

    BaseEventActivity activity = null;
    // Ids 1 to 6 each pick a screen; any other id leaves activity null, and the buildView call
    // below then throws NullPointerException. Ids 1 and 5 both build LoginActivity and differ only
    // in the constructor's second argument.
    switch (id) {
    
      case 1:
        activity = new LoginActivity(this, 1);
        activity.active = true;
        break;
        
      case 2: {
        LoginScreen loginActivity = new LoginScreen(this);
        activity = loginActivity;
        loginActivity.usernameField = null;
        loginActivity.passwordField = null;
        loginActivity.loginButton = null;
        loginActivity.progressDialog = null;
        loginActivity.retryClickListener = new LoginClickListener(loginActivity, 2);
        // registerForActivityResult has to run while the host is being created, before it is
        // started; otherwise it throws IllegalStateException.
        loginActivity.delegateLauncher = ((ComponentActivity) activity.activity)
            .registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiRoleDelegate(activity, 23));
        activity.active = true;
        break;
      }
        
      case 3: {
        SkipRegistrationScreen loginScreen = new SkipRegistrationScreen(this);
        activity = loginScreen;
        loginScreen.connectingDialog = null;
        loginScreen.lastClickTime = 0L;
        loginScreen.createAccountClickListener = new PlaceholderAccountClickListener(loginScreen);
        activity.active = true;
        break;
      }
        
      case 4: {
        ForgotPasswordScreen forgotScreen = new ForgotPasswordScreen(this);
        activity = forgotScreen;
        forgotScreen.emailField = null;
        forgotScreen.submitButton = null;
        forgotScreen.lastInput = "0";
        forgotScreen.progressDialog = null;
        forgotScreen.transmitSpinnerListener = new SpinnerSelectionListener(forgotScreen, 0);
        forgotScreen.submitClickListener = new InternetCheckRetryListener(forgotScreen);
        activity.active = true;
        break;
      }
        
      case 5:
        activity = new LoginActivity(this, 0);
        activity.active = true;
        break;
        
      case 6: {
          CreateAccountActivity createAccount = new CreateAccountActivity(this);
          activity = createAccount;
          createAccount.progressDialog = null;
          createAccount.lastClickTime = 0L;
          createAccount.createClickListener = new CreateAccountClickListener(createAccount);
          createAccount.editorListener = new CreateAccountEditorListener(createAccount);
          createAccount.retryListener = new InternetCheckClickListener(createAccount);
          activity.active = true;
          break;  
      }
          
      default:
        break;
    }
    
  this.delegate = activity;
	
  this.delegate.buildView();
	  
  }
  
  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
  	return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Walks the view tree recorded by setContentView; with no content set, rootView is null and
    // the call returns at once.
    recycleViews(rootView);
    try {
      // Any failure while clearing the banner is caught and ends in ExecutorHolder.shutdown
      // instead of an exception.
      ImageView banner = (ImageView) findViewById(R.id.banner);
      if (banner != null) {
        banner.setImageBitmap(null);
        banner.setImageDrawable(null);
        banner.setBackground(null);
      }
    } catch (Exception e) {
      ExecutorHolder.shutdown();
    }
    rootView = null;
    EventDatabaseHelper databaseHelper = this.delegate.databaseHelper;
    // Cuts the delegate's back-reference to this activity and then drops the delegate, so neither
    // holds the other after onDestroy.
    this.delegate.activity = null;
    this.delegate = null;
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
  	  return super.onOptionsItemSelected(item);
  }
  
  @Override
	public final void onPause() {
		super.onPause();
		BaseEventActivity delegate = this.delegate;
		try {
		  // Time on screen is reported only when the delegate has a conference; any exception is
		  // printed and swallowed, so pausing continues.
		  if (delegate.getConference() != null) {
		    // Report the time spent on this screen to the queue service
		    Activity host = delegate.activity;
		    Conference conference = delegate.getConference();
		    String activityName = delegate.activityName;
		    // Measured on the monotonic elapsedRealtime clock from the delegate's startTime: for
		    // example, a start at 10000 ms and a pause at 25000 ms give 15000 ms.
		    long elapsedTime = SystemClock.elapsedRealtime() - delegate.startTime;
		    Intent intent = IntentFactory.createIntent(host, QueueService.class, "activityName", activityName);
		    intent.putExtra("elapseTime", elapsedTime);
		    intent.putExtra("serviceableExtra", 3);
		    intent.putExtra("eventId", conference.getEventId());
		    intent.putExtra("clientId", conference.getClientId());
		    // Started as a foreground service, which obliges the service to call startForeground
		    // shortly after it starts.
		    ContextCompat.startForegroundService(host, intent);
		  }
		} catch (Exception e) {
		  e.printStackTrace();
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Forwards to the delegate after the activity's own resume; this relies on onCreate having
		// set a non-null delegate.
		this.delegate.onResume();
	}
  
  @Override
  public final void onStart() {
    super.onStart();
    // Registers the delegate, not this activity, with the default EventBus on every start.
    org.greenrobot.eventbus.EventBus.getDefault().register(delegate);
  }

  @Override
  public final void onStop() {
    super.onStop();
    delegate.onStop();
  }
	
  public void scanQR(View v) {
    AppNavigator.openSimpleScanner(this);
  }
  
  @Override
  public final void setContentView(int layoutResID) {
	  
	  final LayoutInflater inflater = LayoutInflater.from(this);
	  // Inflated with no parent and passed to setContentView(View), so rootView is recorded the
	  // same way as for a view passed in directly.
	  View v = inflater.inflate(layoutResID, null);
	  
	  setContentView(v);
  }
 
  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.rootView = view;
  }

	@Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    rootView = view;
  }
  
  /**
   * Clears the view tree depth first: each child, then the view's own background, then each
   * ImageView is passed to g_2.b. Each step has its own try, so a failure in one view does not
   * stop the rest; failures go to ExecutorHolder.shutdown.
   */
  public static void recycleViews(View v) {
	    if (v == null) {
	      return;
	    }

	    if (v instanceof ViewGroup) {
	      try {
	          ViewGroup vg = (ViewGroup) v;
	          int count = vg.getChildCount();
	          for(int i = 0; i < count; i++) {
	              try {
					recycleViews(vg.getChildAt(i));
				} catch (Exception e) {
					ExecutorHolder.shutdown();
				}
	          }
	      } catch (Exception e) {
	        ExecutorHolder.shutdown();
	      }
	      
	    }

	    
		try {
			v.setBackground(null);
		} catch (Exception e) {
			ExecutorHolder.shutdown();
		}
		
		

		try {
		    if (v instanceof ImageView) {
		        ImageView iv = (ImageView) v;
		        g_2.b(iv);
		    }
		} catch (Exception e) {
			ExecutorHolder.shutdown();
		} 

	}

}
