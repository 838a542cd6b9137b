/*
 * Base for conference screens: onCreateView inflates the subclass's layout, creates a database
 * helper and then calls setupViews. The Conference for the argument event id is looked up once and
 * cached, and a ConfigHolder event from the default EventBus, which the fragment joins in onCreate
 * and leaves in onDestroy, can replace it. Each onResume binds the banner image.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.webview2.AnalyticsTracker;
import banner.ImageViewBinder;
import app.bootstrap.BannerInjector;
import app.menu.DatabaseHelper;
import app.images.ImageLoaderHelper;
import app.imageloader.ImageLoaderFactory;
import app.model.ConfigHolder;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseConferenceFragment extends Fragment {
  
  public final ImageLoaderHelper loader = ImageLoaderFactory.create(0);
  public View rootView = null;
  public ImageViewBinder imageLoader = new BannerInjector(23);
  public Conference c = null;

  public DatabaseHelper helper = null;
  public AnalyticsTracker commonsware = null;
  
  public final AccountDetails getAccount() {
    return this.getConference().getAccount();
  }
  
  public final Conference getConference() {

    if (this.c == null) {
      // Resolved from the event id on first use; later calls return this cached object until
      // onEvent swaps it.
      this.c = Conference.getConference(getEventId());
    }
    return this.c;
  }
    
  public final String getEventId() {
    // Needs arguments to be set, as FragmentFactory.create does; with none, getArguments returns
    // null and this call throws.
    return getArguments().getString("eventIdExtra");
  }

  public final View findViewById(int id) {
    // Before onCreateView assigns rootView, the lookup falls back to the host activity, and it
    // gives null while the fragment is detached.
    if (this.rootView == null) {
      if (getActivity() != null) {
        return getActivity().findViewById(id);
      } else {
        return null;
      }
    } else {
      return this.rootView.findViewById(id);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
  }
	
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    
		this.rootView = inflater.inflate(getLayoutId(), container, false);
		
		this.helper = new DatabaseHelper(this.getContext(), 24);
		
		// Runs after rootView is assigned, so lookups made in setupViews search the inflated
		// layout.
		setupViews();
		
		return this.rootView;
	}
  
  @Override
  public void onResume() {
    super.onResume();
    
    ImageView banner = (ImageView) findViewById(R.id.banner);
    imageLoader.bind(banner);
  }
   
  @Override
  public void onDestroy() {
    super.onDestroy();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }
  

  public abstract int getLayoutId();
  
  public abstract void setupViews();
  
  public abstract String getScreenName();
  

  @Subscribe
	public void onEvent(ConfigHolder event) {
    // Only a conference already cached by getConference is rebuilt, keeping its account, app and
    // settings and taking the new config.
    if (this.c != null && this.c.getEventId() == event.config.getAppEventID()) {
    	this.c = new Conference(this.c.getAccount(), event.config, this.c.getApp(), this.c.getSettings());
    }
  }

}
