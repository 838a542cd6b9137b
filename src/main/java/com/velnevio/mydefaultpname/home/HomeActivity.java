/*
 * Renders the home screen: a full-size menu image with touch hotspots, a footer row of
 * configurable shortcut buttons, a rotating sponsor banner, and a check that may send the user on
 * to an onboarding screen that is still due. onCreate picks the hotspot rectangles from the
 * orientation and the reported screen width, sets the layout, and opens the database helper that
 * later supplies unread counts. Each onResume loads the menu image, builds up to five footer items
 * by parsing comma-separated config strings through createMenuItem, and advances the shared
 * sponsor counter. onPause empties the footer row so the next onResume can rebuild it. The button
 * handlers mostly forward to AppNavigator or start activities directly.
 */
package com.velnevio.mydefaultpname.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.dispatch5.ActivityHolder;
import androidx.core.content.ContextCompat;
import app.orm.DaoHolder;
import app.menu.DatabaseHelper;
import z9.FileUtils;
import android.graphics.RectF;
import app.home.listeners.AdClickListener;
import app.home.listeners.AlertsMenuListener;
import app.home.listeners.ConfigLoadClickListener;
import app.home.listeners.DefaultMenuListener;
import app.home.listeners.EvaluationMenuListener;
import app.home.listeners.ExternalEvaluationListener;
import app.home.listeners.ExternalLinkListener;
import app.home.listeners.FacebookMenuListener;
import app.home.listeners.GlanceClickListener;
import app.home.listeners.InternalLinkListener;
import app.home.listeners.LeaderboardClickListener;
import app.home.listeners.MapClickListener;
import app.home.listeners.MessagesClickListener;
import app.home.listeners.NewsSearchClickListener;
import app.home.listeners.PhotosMenuListener;
import app.home.listeners.PostersDownloadClickListener;
import app.home.listeners.PresentationsDownloadClickListener;
import app.home.listeners.ScanMenuListener;
import app.home.listeners.ScavengerHuntListener;
import app.home.listeners.SettingsMenuListener;
import app.home.listeners.SnapshotMenuListener;
import app.home.listeners.SocialMenuListener;
import app.home.listeners.SponsorsMenuListener;
import app.home.listeners.SyncClickListener;
import app.home.listeners.TaskSearchClickListener;
import app.home.listeners.TwitterMenuListener;
import app.home.listeners.UniversalSearchClickListener;
import app.navigation.AppNavigator;
import app.login.ScreenTouchListener;
import access.AccessChecker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Home Activity
 * that handles the
 * rendering of the home page features
 */
@SuppressLint("NewApi") public class HomeActivity extends BaseActivity {

	/**
	 * Shared by every HomeActivity instance and kept for the life of the process. Each onResume
	 * that shows a sponsor reads it modulo 3 and then increments it, so successive visits cycle
	 * through the three sponsor slots.
	 */
	public static int sponsorRotation = 0;

	// touch areas on the menu image, chosen by orientation and screen size
	public RectF firstHotspot = null;
	public RectF secondHotspot = null;
	public RectF fifthHotspot = null;
	public RectF eighthHotspot = null;
	public RectF thirdHotspot = null;
	public RectF sixthHotspot = null;
	public RectF fourthHotspot = null;
	public RectF seventhHotspot = null;

	/**
	 * Footer items are rebuilt on every onResume from the five submenu config slots. Any of them
	 * stays null when createMenuItem returns nothing for its string, and a null item is never
	 * added to the row.
	 */
	public View submenuView1 = null;
	public View submenuView2 = null;
	public View submenuView3 = null;
	public View submenuView4 = null;
	public View submenuView5 = null;
	/**
	 * Set only in onResume, and only when the sponsor branch runs; until then it stays null.
	 */
	public ImageView sponsorImage = null;
	
	/**
	 * Found in onCreate; onResume uses it to show the orientation-specific menu image and to
	 * receive touches.
	 */
	public ImageView menuImage = null;
	/**
	 * Created in onCreate. createMenuItem asks it for the unviewed count of the current event, so
	 * it must exist before the first onResume builds the footer, which the activity lifecycle
	 * ensures.
	 */
	public DatabaseHelper imageCache = null;
	
	/**
	 * Built once when the instance is created, with this activity and 3, and attached to the menu
	 * image on each onResume.
	 */
	public final ScreenTouchListener menuTouchListener = new ScreenTouchListener(this, 3);
	
	/**
	 * Builds the conference menu from loadConference with a tile size of 7. It then builds a
	 * header banner from the app info, a new DatabaseHelper, the shared image loader helper and
	 * the analytics tracker, and stores what build("Home") returns in imageViewBinder.
	 */
	@Override
	public final void setupViews() {
		int tileSize = 7;
		conferenceMenu = com.bumptech.glide.c_2.createActionBarType(tileSize, loadConference());
	
		io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder library = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker());
		this.imageViewBinder = library.build("Home");
		
	}
	
	/**
	 * Inflates badge_icon without a parent, which is why the layout params are set by hand.
	 * MATCH_PARENT with weight 1.0 gives each item an equal share of the footer row next to the
	 * plain buttons from createIconButton. A badge count of zero hides the badge; any other value,
	 * negative included, is shown as its decimal text, so 3 becomes "3". The listener goes on the
	 * whole inflated item, not just the icon.
	 */
	public final View createBadgeIcon(int imageResource, OnClickListener listener, int badgeCount){
		// Get the menu view layout
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuItemView = layoutInflater.inflate(R.layout.badge_icon, null);
        
		// pull in the icon
		ImageView iconView = (ImageView) menuItemView.findViewById(R.id.icon);
		iconView.setImageResource(imageResource);
		menuItemView.setOnClickListener(listener);
		// set it up as the view will be rendered
		menuItemView.setPadding(5, 0, 5, 0);
		menuItemView.setClickable(true);
		menuItemView.setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT,
													   LayoutParams.MATCH_PARENT, 
													   1.0f) );
		
		// render the badge count
		TextView badgeCountText = (TextView) menuItemView.findViewById(R.id.badge_count);
		if(badgeCount == 0){
			badgeCountText.setVisibility(View.GONE);
		}else{
			badgeCountText.setText(badgeCount + "");
		}
		
		// set the button selector
		iconView.setBackground(getResources().getDrawable(R.drawable.image_button_selection));
		
		return menuItemView;
	}
	
	/**
	 * Handles the button for downloading all posters
	 */
	public void downloadAllPosters(View v) {
		// The View argument is ignored here and in the other public handlers that take one; their
		// signature fits a layout onClick attribute.
		AppNavigator.openFullImageDownloader(this);
	}
	
	/**
	 * Handles the button for downloading all presentations
	 */
	public void downloadAllPresentations(View v) {
		AppNavigator.openImageDownloader(this);
	}
	
	
	
	/**
	 * Generate the menu item based on whatever is in string
	 */
	public final View createMenuItem(String menuString) {
		// split up the input
		
		String [] configurableButtonArray = menuString.split(",");	
		// The string is split on commas, and String.split drops trailing empty fields, so
		// "screen," yields one field and returns null, as does any string without a comma. The
		// first field is tested only for "screen" and "evaluation"; every other branch tests the
		// second field. The screen check comes first, so "screen,messages" gives the alerts badge
		// with MessagesClickListener, while "link,messages" gives the menu2iconalerts badge with
		// AlertsMenuListener.
		if( configurableButtonArray.length >= 2 ){
				
			// It is a screen, find which one
			if( configurableButtonArray[0].equals("screen") ){
				
				// A screen name that matches none of these falls to the final else and still gets
				// a button: the rate-app icon with ConfigLoadClickListener.
				if( configurableButtonArray[1].equals("settings") ){
					
					return createIconButton(R.drawable.menu2iconsettings, new SettingsMenuListener(this));
	
				}else if( configurableButtonArray[1].equals("sponsors") ){
					
					return createIconButton(R.drawable.menu2iconsponsors, new SponsorsMenuListener(this));
	
				}else if( configurableButtonArray[1].equals("social") ){
					
					return createIconButton(R.drawable.menu2iconsocial, new SocialMenuListener(this));
	
				}else if( configurableButtonArray[1].equals("photos") ) {
					
					return createIconButton(R.drawable.menu2iconphotos, new PhotosMenuListener(this));
	
				}else if( configurableButtonArray[1].equals("twitter") ){
					
					return createIconButton(R.drawable.menu2icontwitter, new TwitterMenuListener(this));
	
				}else if( configurableButtonArray[1].equals("facebook") ){
					
					return createIconButton(R.drawable.menu2iconsocial, new FacebookMenuListener(this));
	
				}else if( configurableButtonArray[1].equals("messages") ){
					
					// The badge shows the helper's unviewed count for the current event ID, and a
					// count of zero hides it.
					return createBadgeIcon(R.drawable.alerts, new MessagesClickListener(this), imageCache.countUnviewed(getAppInfo().getEventID()));
					
				}else if( configurableButtonArray[1].equals("ataglance") ){
					
					return createIconButton(R.drawable.menu2iconataglance, new GlanceClickListener(this));
					
				}else if( configurableButtonArray[1].equals("maps") ){
					
					return createIconButton(R.drawable.menu2iconmaps, new MapClickListener(this));
					
				}else if( configurableButtonArray[1].equals("tasks") ){
					
					return createIconButton(R.drawable.menu2iconscavengerhunt, new TaskSearchClickListener(this));
					
				}else if( configurableButtonArray[1].equals("news") ){
					
					// Counts the news items for the account's event ID. Each NewsData returned for
					// the filter is asked isNew with the formatter. If two of five items report
					// new, the badge reads 2; an empty list gives zero, which hides the badge.
					androidx.media3.common.BaseStore db = new DaoHolder(this.getApplicationContext(), 6);
					
					PresentationFilter filter = new PresentationFilter();
					filter.putParam("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
					// Fixing the locale to US makes the text of the "a" (AM/PM) field the same
					// whatever the device language.
					SimpleDateFormat formatter = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
					
					int count = 0;
					List<NewsData> newsArray = db.v(filter);
					for( int y = 0; y < newsArray.size(); y++ ){
						NewsData newsData = newsArray.get(y);
						if( newsData.isNew(formatter) ){
							count+=1;
						}
					}
					
					return createBadgeIcon(R.drawable.menu2news, new NewsSearchClickListener(this), count);
					
				}else if( configurableButtonArray[1].equals("taskleaders") ){ 
					
					return createIconButton(R.drawable.menu2iconleaderboard, new LeaderboardClickListener(this));
					
				}else if( configurableButtonArray[1].equals("search") ){ 
					
					return createIconButton(R.drawable.menu2iconuniversalsearch, new UniversalSearchClickListener(this));
					
				} else {
					
					return createIconButton(R.drawable.menu2iconrateapp, new ConfigLoadClickListener(this));
	
				}
	
			}else if( configurableButtonArray[1].equals("download") ){
				
				// It is a download, figure out for what
				if( configurableButtonArray.length >= 4 ){
					
					if( configurableButtonArray[3].equals("slides") ){
						
						return createIconButton(R.drawable.menu2icondlpresentations, new PresentationsDownloadClickListener(this));
						
					}else if( configurableButtonArray[3].equals("posters") ){
						
						return createIconButton(R.drawable.menu2icondlposters, new PostersDownloadClickListener(this));
	
					}
				}	
	
			}else if( configurableButtonArray[1].equals("datasynch") ){ 
				
				return createIconButton(R.drawable.menu2icondatasync, new SyncClickListener(this));
				
			}else if( configurableButtonArray[1].equals("snapshot") ){ 
				
				return createIconButton(R.drawable.menu2iconwebsite, new SnapshotMenuListener(this));
				
			}else if( configurableButtonArray[0].equals("evaluation") ) { 
				
				return createIconButton(R.drawable.menu2iconevaluation, new EvaluationMenuListener(this, configurableButtonArray));
					
			}else if( configurableButtonArray[1].equals("external") ) {
				
				// The third field picks the icon and listener. Exactly "Menu2iconEvaluation"
				// (case-sensitive) gives the evaluation icon with ExternalEvaluationListener;
				// anything else gives the website icon with ExternalLinkListener. Both listeners
				// receive all the fields.
				if( configurableButtonArray[2].equals("Menu2iconEvaluation") ){
					
					return createIconButton(R.drawable.menu2iconevaluation, new ExternalEvaluationListener(this, configurableButtonArray));
					
				}else{
					
					return createIconButton(R.drawable.menu2iconwebsite, new ExternalLinkListener(this, configurableButtonArray));
					
				}
				
			} else if( configurableButtonArray[1].equals("internal") ) {
	
				// Internal links share the website icon. The listener gets the full field array,
				// so any fields after the second are handled there.
				return createIconButton(R.drawable.menu2iconwebsite, new InternalLinkListener(this, configurableButtonArray));
	
			}else if( configurableButtonArray[1].equals("messages") ){ 
				
				return createBadgeIcon(R.drawable.menu2iconalerts, new AlertsMenuListener(this), imageCache.countUnviewed(getAppInfo().getEventID()));
				
			}else if( configurableButtonArray[1].equals("scan") ){ 
				
				return createIconButton(R.drawable.menu2iconscancode, new ScanMenuListener(this));
				
			}else if( configurableButtonArray[1].equals("tasks") ){ 
				
				return createIconButton(R.drawable.menu2iconscavengerhunt, new ScavengerHuntListener(this));
				
			} else {
	
				// Any other entry with two or more fields still yields a button with the rate-app
				// icon and DefaultMenuListener. Null therefore comes back only from strings with
				// fewer than two fields or from unmatched download entries.
				return createIconButton(R.drawable.menu2iconrateapp, new DefaultMenuListener(this));
			}
		}
		
		return null;
	}

	/**
	 * Takes the user to the Edit Profile page
	 */
	public void editMyProfile(View v) {
		AppNavigator.openAttendeeProfile(this, true);
	}
	
	/**
	 * Creates a button to show with the menu
	 */
	public final ImageButton createIconButton(int imageResource, OnClickListener listener){
		// take in all the information and create the button
		ImageButton menuItemImage = new ImageButton(this);
		// Uses the same weight 1.0 layout, padding and selector background as createBadgeIcon, so
		// plain and badged items line up in the footer. FIT_CENTER with adjustViewBounds scales
		// the drawable to fit while keeping its aspect ratio.
		menuItemImage.setImageResource(imageResource);
		menuItemImage.setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT,
														LayoutParams.MATCH_PARENT, 
														1.0f) );
		menuItemImage.setPadding(5, 0, 5, 0);
	
		menuItemImage.setClickable(true);
		menuItemImage.setOnClickListener(listener);
		menuItemImage.setScaleType(ScaleType.FIT_CENTER);
		menuItemImage.setAdjustViewBounds(true);
		menuItemImage.setBackground(getResources().getDrawable(R.drawable.image_button_selection));
		// render it out
		return menuItemImage;
	}

	/**
	 * Takes the user to the exhibitor map
	 */
	public void gotoExhibitors(View v) {
		configInfo = EventScribeApplication.getConfigInfo();
		
		if(configInfo.noExHub()){
			Intent intent = new Intent(this, ExhibitorMapActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, ExhibitorMapActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Opens the event's Facebook URL
	 */
	public void gotoFacebook(View v) {
		// Reads the config object from the application on each tap, so whatever it currently holds
		// is used without recreating the activity.
		configInfo = EventScribeApplication.getConfigInfo();
		AppNavigator.openUrl(this, configInfo.getFacebookURL());
	}

	/**
	 * Opens the message search
	 */
	public void gotoMessages(View v) {
		AppNavigator.openMessageSearch(this);
	}

	/**
	 * Takes the user to the photos page
	 */
	public void gotoPhotos(View v) {
		AppNavigator.openMenuWithOptions(this, 14, null);
	}

	/**
	 * Opens the settings
	 */
	public void gotoSettings(View v) {
		AppNavigator.openSettings(this, 0);
	}

	
	/**
	 * Takes the user to the social page
	 */
	public void gotoSocial(View v) {
		AppNavigator.openMenuWithOptions(this, 14, null);
	}

	/**
	 * Opens {@link BoothSponsorSearchActivity}
	 */
	public void gotoSponsors(View v) {
		// Starts the sponsor search directly with an explicit intent rather than through
		// AppNavigator.
		Intent intent = new Intent(this, BoothSponsorSearchActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens the event's Twitter URL
	 */
	public void gotoTwitter(View v) {
		configInfo = EventScribeApplication.getConfigInfo();
		final String url = configInfo.getTwitterURL();
		AppNavigator.openUrl(this, url);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

		EventScribeApplication.getAccountDetails().getAccountID();

		// Only play the intro audio once per event
		configInfo = EventScribeApplication.getConfigInfo();
		// Tests both the config's audio-intro value and the value stored under the key client ID +
		// "audioPlayed" + event ID. Only when both checks pass is IntroAudioService started, with
		// the "playMe" extra. ContextCompat.startForegroundService uses startForegroundService on
		// API 26 and later. Afterwards the same key is passed with "audioPlayed" to the second
		// call.
		if(com.bumptech.glide.d_2.y(configInfo.getAudioIntro()) && "-1".equals(android.support.v4.media.session.g_2.r(getAppInfo().getClientID() +
				"audioPlayed" + getAppInfo().getEventID()))){
			Intent intent = new Intent(this.getApplicationContext(), IntroAudioService.class);
			intent.putExtra("playMe", "playMe");
			ContextCompat.startForegroundService(this, intent);

			android.support.v4.media.session.g_2.G(getAppInfo().getClientID() + "audioPlayed" + getAppInfo().getEventID(), "audioPlayed");
		}
		
		// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The fullscreen flag is set before
		// setContentView so the layout is measured without the status bar.
		if(this.getResources().getConfiguration().orientation == 2) { //Landscape orientation
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		setContentView(R.layout.home); 
		
		int orientation = getResources().getConfiguration().orientation;
		String screenWidth = AccessChecker.getScreenSize();
		
		// Every hotspot block below follows one rule: orientation selects landscape or portrait,
		// and the width string must equal "1024", "480" or "812" exactly; any other width gets an
		// all-zero rectangle. RectF takes left, top, right and bottom. A portrait "480" screen
		// therefore gives firstHotspot x from 10 to 195 and y from 185 to 345, an area of 185 by
		// 160.
		if(orientation == 2){//Landscape
			if(screenWidth.equals("1024")){
				// define hotspotspace
				firstHotspot = new RectF(125f, 450f, 450f, 730f); 
			}else if(screenWidth.equals("480")){
				firstHotspot = new RectF(10f, 180f, 135f, 280f); 
			}else if(screenWidth.equals("812")){
				firstHotspot = new RectF(20f, 190f, 135f, 285f); 
			}else{
				firstHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}else{//Portrait
			if(screenWidth.equals("1024")){
				// define hotspotspace
				firstHotspot = new RectF(30f, 355f, 550f, 830f); 
			}else if(screenWidth.equals("480")){
				firstHotspot = new RectF(10f, 185f, 195f, 345f); 
			}else if(screenWidth.equals("812")){
				firstHotspot = new RectF(15f, 185f, 215f, 370f); 
			}else{
				firstHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}
		
		if(orientation == 2){//Landscape
			if(screenWidth.equals("1024")){
				// define hotspotspace
				secondHotspot = new RectF(250f, 565f, 45f, 320f); 
			}else if(screenWidth.equals("480")){
				secondHotspot = new RectF(180f, 355f, 5f, 155f); 
			}else if(screenWidth.equals("812")){
				secondHotspot = new RectF(195f, 365f, 10f, 160f); 
			}else{
				secondHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}else{//Portrait
			if(screenWidth.equals("1024")){
				// define hotspotspace
				secondHotspot = new RectF(190f, 515f, 250f, 530f); 
			}else if(screenWidth.equals("480")){
				secondHotspot = new RectF(85f, 255f, 25f, 175f); 
			}else if(screenWidth.equals("812")){
				secondHotspot = new RectF(95f, 270f, 55f, 205f); 
			}else{
				secondHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}
		
		if(orientation == 2){//Landscape
			if(screenWidth.equals("1024")){
				// define hotspotspace
				thirdHotspot = new RectF(1565f, 1880f, 590f, 860f); 
			}else if(screenWidth.equals("480")){
				thirdHotspot = new RectF(640f, 815f, 280f, 435f); 
			}else if(screenWidth.equals("812")){
				thirdHotspot = new RectF(775f, 945f, 280f, 430f); 
			}else{
				thirdHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}else{//Portrait
			if(screenWidth.equals("1024")){
				// define hotspotspace
				thirdHotspot = new RectF(1180f, 1500f, 890f, 1170f); 
			}else if(screenWidth.equals("480")){
				thirdHotspot = new RectF(440f, 615f, 475f, 630f); 
			}else if(screenWidth.equals("812")){
				thirdHotspot = new RectF(440f, 615f, 610f, 765f); 
			}else{
				thirdHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}
		
		if(orientation == 2){//Landscape
			if(screenWidth.equals("1024")){
				// define hotspotspace
				fourthHotspot = new RectF(780f, 1260f, 375f, 775f); 
			}else if(screenWidth.equals("480")){
				fourthHotspot = new RectF(385f, 600f, 120f, 300f); 
			}else if(screenWidth.equals("812")){
				fourthHotspot = new RectF(460f, 690f, 120f, 305f); 
			}else{
				fourthHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}else{//Portrait
			if(screenWidth.equals("1024")){
				// define hotspotspace
				fourthHotspot = new RectF(525f, 1005f, 665f, 1065f); 
			}else if(screenWidth.equals("480")){
				fourthHotspot = new RectF(215f, 430f, 275f, 460f); 
			}else if(screenWidth.equals("812")){
				fourthHotspot = new RectF(215f, 430f, 370f, 555f); 
			}else{
				fourthHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}
		
		if(orientation == 2){//Landscape
			if(screenWidth.equals("1024")){
				// define hotspotspace
				fifthHotspot = new RectF(1345f, 1670f, 40f, 325f); 
			}else if(screenWidth.equals("480")){
				fifthHotspot = new RectF(625f, 795f, 5f, 150f); 
			}else if(screenWidth.equals("812")){
				fifthHotspot = new RectF(765f, 935f, 10f, 165f); 
			}else{
				fifthHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}else{//Portrait
			if(screenWidth.equals("1024")){
				// define hotspotspace
				fifthHotspot = new RectF(990f, 1315f, 245f, 530f); 
			}else if(screenWidth.equals("480")){
				fifthHotspot = new RectF(385f, 560f, 25f, 175f); 
			}else if(screenWidth.equals("812")){
				fifthHotspot = new RectF(365f, 540f, 55f, 205f); 
			}else{
				fifthHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}
		
		if(orientation == 2){//Landscape
			if(screenWidth.equals("1024")){
				// define hotspotspace
				sixthHotspot = new RectF(1285f, 1575f, 850f, 1115f); 
			}else if(screenWidth.equals("480")){
				sixthHotspot = new RectF(165f, 340f, 280f, 435f); 
			}else if(screenWidth.equals("812")){
				sixthHotspot = new RectF(185f, 360f, 280f, 430f); 
			}else{
				sixthHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}else{//Portrait
			if(screenWidth.equals("1024")){
				// define hotspotspace
				sixthHotspot = new RectF(990f, 1275f, 1205f, 1475f); 
			}else if(screenWidth.equals("480")){
				sixthHotspot = new RectF(240f, 410f, 480f, 635f); 
			}else if(screenWidth.equals("812")){
				sixthHotspot = new RectF(240f, 415f, 660f, 810f); 
			}else{
				sixthHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}
		
		if(orientation == 2){//Landscape
			if(screenWidth.equals("1024")){
				// define hotspotspace
				seventhHotspot = new RectF(0f, 0f, 0f, 0f); 
			}else if(screenWidth.equals("480")){
				seventhHotspot = new RectF(0f, 0f, 0f, 0f); 
			}else if(screenWidth.equals("812")){
				seventhHotspot = new RectF(0f, 0f, 0f, 0f); 
			}else{
				seventhHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}else{//Portrait
			if(screenWidth.equals("1024")){
				// define hotspotspace
				seventhHotspot = new RectF(0f, 0f, 0f, 0f); 
			}else if(screenWidth.equals("480")){
				seventhHotspot = new RectF(0f, 0f, 0f, 0f); 
			}else if(screenWidth.equals("812")){
				seventhHotspot = new RectF(0f, 0f, 0f, 0f); 
			}else{
				seventhHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}
		
		if(orientation == 2){//Landscape
			if(screenWidth.equals("1024")){
				// define hotspotspace
				eighthHotspot = new RectF(1645f, 1965f, 275f, 550f); 
			}else if(screenWidth.equals("480")){
				eighthHotspot = new RectF(775f, 945f, 135f, 285f); 
			}else if(screenWidth.equals("812")){
				eighthHotspot = new RectF(940f, 1110f, 140f, 290f); 
			}else{
				eighthHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}else{//Portrait
			if(screenWidth.equals("1024")){
				// define hotspotspace
				eighthHotspot = new RectF(1180f, 1500f, 570f, 850f); 
			}else if(screenWidth.equals("480")){
				eighthHotspot = new RectF(455f, 625f, 195f, 350f); 
			}else if(screenWidth.equals("812")){
				eighthHotspot = new RectF(450f, 625f, 220f, 370f); 
			}else{
				eighthHotspot = new RectF(0f, 0f, 0f, 0f); 
			}
		}

		// get the menu image
		menuImage = (ImageView) findViewById(R.id.lillypads);
		
		// Created after the layout and before any onResume. onResume reads it through
		// createMenuItem for the messages badges.
		imageCache = new DatabaseHelper(this.getApplicationContext(), 25);

	}

	@Override 
	public final void onPause() {	
		super.onPause();
		
		android.support.v4.media.session.g_2.b(menuImage);
		android.support.v4.media.session.g_2.b(sponsorImage);
			
		// remove all the submenu views from the container before pausing
		LinearLayout resides = (LinearLayout) findViewById(R.id.home_icons);
		// Needed because onResume creates new item views on every call; without it, each pause and
		// resume would append up to five more items to the row.
		resides.removeAllViews();
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		// load the menu image
		File menuImageFile;
		// A cached copy of the orientation's menu image is decoded directly when the file exists;
		// otherwise the image loader fetches the same address.
		if(getResources().getConfiguration().orientation == 2) { //Landscape orientation
			menuImageFile = FileUtils.getCachedFile(getAppInfo().getLandMenu());
		}else{
			menuImageFile = FileUtils.getCachedFile(getAppInfo().getPortMenu());
		}
		
		// If decodeFile cannot read the file, it returns null and the view is given no bitmap.
		if( menuImageFile != null && menuImageFile.exists() ) {
			Bitmap bitmap = BitmapFactory.decodeFile(menuImageFile.getAbsolutePath());
			menuImage.setImageBitmap(bitmap);
		} else {
			if(getResources().getConfiguration().orientation == 2) { //Landscape orientation
				imageLoaderHelper.displayImage(menuImage, getAppInfo().getLandMenu());
			}else{
				imageLoaderHelper.displayImage(menuImage, getAppInfo().getPortMenu());
			}
		}
		
		// listen for user touches
		menuImage.setOnTouchListener(menuTouchListener);
		
		// The footer is built in portrait on any device, and in landscape only when the isxl
		// boolean resource is true. Landscape on other devices hides the footer instead.
		if( (!(getResources().getConfiguration().orientation == 2)) || getResources().getBoolean(R.bool.isxl) ){
		
			// add all the icons in for the submenu
			LinearLayout resides = (LinearLayout) findViewById(R.id.home_icons);
			
			// Each spot string goes through createMenuItem, and null results are skipped. The row
			// can hold anywhere from zero to five items, added in spot order.
			configInfo = EventScribeApplication.getConfigInfo();
			submenuView1 = createMenuItem(configInfo.getSubmenuSpot1());
			configInfo = EventScribeApplication.getConfigInfo();
			submenuView2 = createMenuItem(configInfo.getSubmenuSpot2());
			configInfo = EventScribeApplication.getConfigInfo();
			submenuView3 = createMenuItem(configInfo.getSubmenuSpot3());
			configInfo = EventScribeApplication.getConfigInfo();
			submenuView4 = createMenuItem(configInfo.getSubmenuSpot4());
			configInfo = EventScribeApplication.getConfigInfo();
			submenuView5 = createMenuItem(configInfo.getSubmenuSpot5());
			
			if( submenuView1 != null ){
				resides.addView(submenuView1);
			}
			
			if( submenuView2 != null ){
				resides.addView(submenuView2);
			}
			
			if( submenuView3 != null ){
				resides.addView(submenuView3);
			}
			
			if( submenuView4 != null ){
				resides.addView(submenuView4);
			}
			
			if( submenuView5 != null ){
				resides.addView(submenuView5);
			}
	
			
		}else{
			View v = findViewById(R.id.home_footer);
			v.setVisibility(View.GONE);
		}
		
		// Render the sponsor image
		configInfo = EventScribeApplication.getConfigInfo();
		// Runs only when the check on the first sponsor string passes. sponsorRotation modulo 3
		// then picks slot 1, 2 or 3, and the counter is incremented each time, so counts 0, 1, 2
		// and 3 select sponsors 1, 2, 3 and then 1 again.
		if( com.bumptech.glide.d_2.y(configInfo.getSponsor1()) ){
			this.sponsorImage = (ImageView) findViewById(R.id.sponsor);
			
			int sponsorToShow = sponsorRotation % 3;
			sponsorRotation+=1;
			String [] sponsorArray = null;
			switch(sponsorToShow){
			case 0:
				configInfo = EventScribeApplication.getConfigInfo();
				sponsorArray = configInfo.getSponsor1().split(",");
				break;
			case 1:
				configInfo = EventScribeApplication.getConfigInfo();
				sponsorArray = configInfo.getSponsor2().split(",");
				break;
			case 2:
				configInfo = EventScribeApplication.getConfigInfo();
				sponsorArray = configInfo.getSponsor3().split(",");
				break;
			default:
				break;
			}
			
			// A sponsor string needs at least three comma-separated fields. The third is appended
			// to the sponsor upload path to form the image address, and the whole array goes to
			// AdClickListener for taps. A slot with fewer fields leaves the image unchanged and
			// attaches no click listener. Disk caching is on, and ImageScaleType.NONE keeps the
			// decoded image at its full size.
			if(sponsorArray.length >= 3){				
				com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
				optionsBuilder.cacheOnDisk(true);
				optionsBuilder.imageScaleType(ImageScaleType.NONE);
				com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = optionsBuilder.build();
	
				// The ActivityHolder, built with this activity and 25, is passed as the loading
				// listener argument of displayImage.
				imageLoaderHelper.imageLoader.displayImage("http://www.conference-media.example/upload/app/sponsors/"+sponsorArray[2], this.sponsorImage, 
						displayOptions, new ActivityHolder(this, 25));
				// handle taps on the sponsor image
				this.sponsorImage.setOnClickListener(new AdClickListener(this, sponsorArray));
			}
		}
		
		configInfo = EventScribeApplication.getConfigInfo();
		// Runs on every resume, so a gate that becomes due while the app is open is shown the next
		// time home resumes.
		showPendingGate(EventScribeApplication.getAccountDetails(), configInfo, loadSettingsInfo(), this);
	}

	/**
	 * Starts the first onboarding screen still due for the account (consent, profile, terms,
	 * download options...), if any; when every gate passes the home screen stays as it is.
	 */
	public static void showPendingGate(com.velnevio.mydefaultpname.account.AccountDetails account,
			com.velnevio.mydefaultpname.config.ConfigInfo config,
			com.velnevio.mydefaultpname.settings.SettingsInfo settings, Context context) {
		// If any argument is missing, the method returns without starting anything.
		if (account == null || config == null || settings == null) {
			return;
		}
		// The start intent is built with false as its last argument. An intent without a component
		// maps to an empty class name, which matches neither exclusion, so that intent is started.
		Intent intent = AccessChecker.buildStartIntent(context, account, settings, false);
		String target = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
		// Home and BrickWallActivity targets are skipped, so resuming home never relaunches home.
		// A target of HomeActivity starts nothing, while any other class is started from the
		// passed context.
		if (!target.equals(HomeActivity.class.getName()) && !target.equals(BrickWallActivity.class.getName())) {
			context.startActivity(intent);
		}
	}
	
	/**
	 * Opens up the bar code scanning feature of the Application
	 */
	public void scanQR(View v) {
		AppNavigator.openSimpleScanner(this);
	}
	
	/**
	 * Has the Event Data updated in the background, unless leads are still being pushed
	 */
	public void synchData(View v) {
		// When the check on this activity returns true, a popup with the please-wait title and the
		// lead-pushing message is shown and no work is queued. Otherwise, event-info work is
		// queued for the current event ID using the application context, and a long toast confirms
		// it.
		if(android.support.v4.media.session.g_2.a(this)){
			startActivity(PopupActivity.createIntent(this, 
					getString(R.string.please_wait), getString(R.string.lead_pushing_alert_msg)));
		}else{
			AppNavigator.enqueueEventInfoWork(getApplicationContext(), getAppInfo().getEventID());
			Toast.makeText(HomeActivity.this, "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
		}
	}	
}
