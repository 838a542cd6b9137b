/*
 * Shows the detail screen for one presentation. The intent's "presentationID" selects a
 * Presentation from PresentationRepository. onCreate then fills the bound views with the track,
 * colored labels, badges, session, title, notes, abstract, date, room, credits, sponsors and
 * presenter rows, showing or hiding each one from the presentation data and the event
 * configuration. onCreate also starts a background PDF download and records a view report.
 * onResume runs on every return: it refreshes the slide count and audio notice, reloads schedule
 * data through downloadSchedulePdf, and only then builds the secondary and tertiary menus, which
 * read the scheduleData and shareable fields set earlier.
 */
package com.velnevio.mydefaultpname.presentations;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.appusers.ui.BatchSaveTask;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.badges.BadgeActionListener;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.feed.TearSheetFeedActivity;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.PresenterInfo;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.velnevio.mydefaultpname.service.ManualSyncService;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionDao;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import access.AccessChecker;
import z9.FileUtils;
import app.cache.ImageCache;
import app.database.EventDatabaseHelper;
import app.menu3.ActionState;
import app.menu3.TextUtil;
import androidx.core.content.ContextCompat;
import com.canhub.cropper.CropImage;
import app.orm.DaoHolder;
import app.menu.DatabaseHelper;
import app.contact.DateFormatter;
import events.PresentationClosedEvent;
import app.executor.PoolExecutor;
import app.webview2.FileNames;
import app.images.ImageLoadListener;
import app.background.ListenerBundle;
import logging.ErrorLogger;
import app.schedule.SecondaryMenuParams;
import messages.AppMessageEvent;
import app.navigation.AppNavigator;
import permissions.PermissionUtils;
import taskrows.StringResources;
import app.ui.style.ViewUtils;
import androidx.core.text.HtmlCompat;
import views.ChannelUtils;

/**
 * Extends BaseActivity, whose members configInfo, imageLoaderHelper, conferenceMenu,
 * imageViewBinder and getConference() are used throughout without being declared here.
 */
public class PresentationDisplayActivity extends BaseActivity {

	@BindView(R.id.sponsor_holder)
	RelativeLayout sponsorHolder;
	@BindView(R.id.sponsored_by)
	TextView sponsoredByLabel;
	@BindView(R.id.sponsors)
	LinearLayout sponsorsView;
	@BindView(R.id.scrollview)
	ScrollView scrollview;
	@BindView(R.id.secondary_menu)
	RelativeLayout secondaryMenuLayout = null;
	@BindView(R.id.secondary_menu_icons)
	LinearLayout secondaryMenuIconLayout = null;

	@BindView(R.id.tertiary_menu)
	RelativeLayout tertiaryMenuLayout = null;
	@BindView(R.id.tertiary_menu_icons)
	LinearLayout tertiaryMenuIconLayout = null;
	@BindView(R.id.secondary_menu_background_iv)
	ImageView secondaryMenuBackground;
	@BindView(R.id.tertiary_menu_background_iv)
	ImageView tertiaryMenuBackground;

	/**
	* String Resources
	*/
	public StringResources labels = null;
	/**
	 * Static, so the flag is shared by every instance of this activity; when it is false, no
	 * presenter row shows a handout icon, even when a PDF was prepared for it.
	 */
	public static Boolean handoutIconsEnabled = Boolean.TRUE;

	/**
	 * Stays null until downloadSchedulePdf finds a schedule row; setupSecondaryMenu and
	 * setupTertiaryMenu read it, so they must run after that lookup.
	 */
	public ScheduleData scheduleData = null;
	public PresentationRepository presentationManager = null;
	public Presentation presentation = null;
	/**
	 * Replaced in onCreate with the list from PresenterDataSource; onResume counts its entries for
	 * the slide label when the user lacks slide access.
	 */
	public ArrayList<PresenterData> presenters = new ArrayList<>();

	public EventJson eventJson = null;
	public DaoHolder sponsorDao = null;
	/**
	 * Built once in the constructor and passed to every displayImageWithOptions call here, so the
	 * thumbnail and the sponsor logos share the same display options.
	 */
	public final ImageCache imageCache;

	/**
	 * Builds display options that cache on disk and in memory, honor EXIF orientation and reset
	 * the view before each load, then wraps them in the ImageCache handed to the image loader.
	 */
	public PresentationDisplayActivity() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.considerExifParams(true);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.resetViewBeforeLoading(true);
		ImageCache cache = new ImageCache();
		cache.options = optionsBuilder.build();
		imageCache = cache;
	}

	/**
	 * Displays the presentation room
	 */
	@BindView(R.id.location)
	TextView location;
	/**
	 * Displays the presentation day
	 */
	@BindView(R.id.date)
	TextView date;
	/**
	 * Displays the presentation time
	 */
	@BindView(com.velnevio.avacme.R.id.time)
	TextView time;
	/**
	 * Displays the presentation name
	 */
	@BindView(com.velnevio.avacme.R.id.title)
	TextView title;
	/**
	 * Displays the presenter names
	 */
	@BindView(R.id.presenter_holder_ll)
	LinearLayout presenterHolder;

	/**
	 * Displays the Session name
	 */
	@BindView(R.id.session_tv)
	TextView session;

	/**
	* Indicates whether or not the currently logged in user has audio available
	* for this talk
	*/
	@BindView(R.id.has_audio_text)
	TextView hasAudioText;

	/**
	 * Renders the abstract HTML through FileNames.loadHtml, or is set to GONE when there is no
	 * abstract or the embargo date has not yet passed.
	 */
	@BindView(R.id.about_presentation)
	WebView about_presentation;
	@BindView(R.id.img_slides)
	ImageView thumbnail;
	@BindView(R.id.customPresFieldsWebView)
	WebView customPresFieldsWebView;

	@BindView(R.id.badge_holder_gl)
	GridLayout badgeHolder;
	@BindView(R.id.track_banner_tv)
	TextView track;
	@BindView(R.id.blue_label_tv)
	TextView blueLabelTv;
	@BindView(R.id.yellow_label_tv)
	TextView yellowLabelTv;
	@BindView(R.id.red_label_tv)
	TextView redLabelTv;
	/**
	 * Set only in onResume, so the count shown matches the presentation data at each return to the
	 * screen.
	 */
	@BindView(R.id.slide_count)
	TextView slideCountDisplay;
	@BindView(R.id.boostPresentationNotes)
	TextView boostPresentationNotes;
	@BindView(R.id.cmeCredit)
	TextView cmeCredit;

	/**
	 * Created at the end of onCreate and read by the share menu item and by both action menus.
	 */
	public PresentationShareable shareable = null;
	/**
	 * Built from the account role and the event's boost settings; isAppUser gates the presentation
	 * notes and isSpeaker turns on VIP highlighting of presenter rows.
	 */
	public BoostRoleChecker boostAccess = null;

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The repository and sponsor DAO are created first because the presentation lookup and the
		// sponsor query further down depend on them.
		presentationManager = new PresentationRepository(getApplicationContext(), getConference());
		sponsorDao = new DaoHolder(getApplicationContext(), 7);
		// configInfo is assigned inline so the labels come from the current config; the same
		// inline refresh comes before each later config read.
		labels = new StringResources((configInfo = EventScribeApplication.getConfigInfo()).getLabels());
		setContentViewAndBind(R.layout.presentation_display);
		// eventJson is cached in a field here and used later for the label colors, the embargo
		// date and the date and time visibility.
		configInfo = EventScribeApplication.getConfigInfo();
		eventJson = configInfo.getEventJson();
		// initially hide the has audio text
		hasAudioText.setVisibility(View.GONE);
		// Get the user's presentation id and load the presentation data
		presentation = presentationManager.getPresentation(getIntent().getStringExtra("presentationID"));
		boostAccess = new BoostRoleChecker(EventScribeApplication.getAccountDetails().getRole(), (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getBoostSettings());

		if (presentation.hasPdf()) {
			// If user can see pdfs, and can download using this connection,
			// then download the pdf if it is not stored yet.
			if(presentation.hasPdfAccess() && ((!loadSettingsInfo().isWifiOnly()) || AccessChecker.isWifiConnected(getApplicationContext()))) {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File file = new File(dir, FileNames.fileNameFromUrl(presentation.getPDFUrl()));
			// The PDF is fetched only when the presentation has one, the user has PDF access, the
			// wifi-only setting is off or wifi is connected, no file with the name derived from
			// the PDF URL is in Downloads yet, and storage permission is granted; the task runs in
			// mode 0 on the shared pool so onCreate does not block.
			if (!file.exists() && PermissionUtils.hasPermissions(EventScribeApplication.instance, PermissionUtils.storagePermission)) {
				PoolExecutor.instance.execute(new PdfDownloadTask(this, file, 0));
			}
			}
		}

		// Record the presentation view
		getApplicationContext();
		// Each onCreate submits one report of type PresentationViewsData, keyed by the app event
		// and presentation ids, so an activity recreated by the system reports again.
		ReportingData reportingData = new ReportingData();
		reportingData.setAppEventID(presentation.getAppEventId());
		reportingData.setDataId(presentation.getId());
		reportingData.setDataType("PresentationViewsData");
		AppNavigator.submitReportingTask(reportingData);

		/**
		 * If there is a custom presentation fields
		 */
		boolean shouldHideCustomFields = true;
		// Field names and values are parallel lists joined by "@@@", and field i is paired with
		// value i; the block is built only when both config strings pass the check and there are
		// at least as many fields as values.
		if (com.bumptech.glide.d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getCustomPresFields())
				&& com.bumptech.glide.d_2.y(presentation.getCustomPresValues())) {
			final String[] customFields = (configInfo = EventScribeApplication.getConfigInfo()).getCustomPresFields()
					.split("@@@");
			final String mValueArray[] = presentation.getCustomPresValues().split("@@@");

			// String.split drops trailing empty strings, so the values "Intro@@@" give one entry
			// against two fields; index 1 then fails the i < length test and only field 0 can be
			// paired.
			if (customFields.length > 0 && customFields.length >= mValueArray.length) {
				final StringBuilder customContentText = new StringBuilder();
				String htmlBreakTag = "";
				for (int i = 0; i < customFields.length; i++) {
					if (i < mValueArray.length && com.bumptech.glide.d_2.y(mValueArray[i])) {
						shouldHideCustomFields = false;
						customContentText.append(htmlBreakTag).append(customFields[i]).append(": ")
								.append(mValueArray[i]);
						// The break is set only after the first appended pair, so two pairs render
						// as "A: 1<br/>B: 2" with no leading break.
						htmlBreakTag = "<br/>";
					}
				}
				if (customContentText.length() > 0) {
					// islarge is tested first, so a device that reports both islarge and isxl gets
					// 18, not 20.
					int fontSize = 15;
					if (getResources().getBoolean(R.bool.islarge)) {
						fontSize = 18;
					} else if (getResources().getBoolean(R.bool.isxl)) {
						fontSize = 20;
					}
					FileNames.loadHtml(customPresFieldsWebView, customContentText.toString().trim(), fontSize);
				} else {
					customPresFieldsWebView.setVisibility(View.GONE);
				}
			}
		}
		// Also covers every case that skipped the block above, such as more values than fields, so
		// the web view is never left showing empty content.
		if (shouldHideCustomFields) {
			customPresFieldsWebView.setVisibility(View.GONE);
		}

		// Positions views based on the abstract display mode
		RelativeLayout.LayoutParams presenterParams = (RelativeLayout.LayoutParams) presenterHolder
				.getLayoutParams();
		RelativeLayout.LayoutParams descriptionParams = (RelativeLayout.LayoutParams) about_presentation
				.getLayoutParams();

		// Mode 1 puts the abstract under the badges and the presenters under the abstract; modes 0
		// and 2 and any other value put the presenters under the badges and the abstract under
		// them, and the top margin goes to whichever of the two sits lower.
		int spacer = (int) getResources().getDimension(R.dimen.spacer);

		switch ((configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings()
				.getAbstractDisplayMode()) {
		case 0:
			descriptionParams.topMargin = spacer;
			presenterParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
			descriptionParams.addRule(RelativeLayout.BELOW, R.id.presenter_holder_ll);
			break;
		case 1:
			presenterParams.topMargin = spacer;
			descriptionParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
			presenterParams.addRule(RelativeLayout.BELOW, R.id.about_presentation);
			break;
		case 2:
		default:
			descriptionParams.topMargin = spacer;
			presenterParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
			descriptionParams.addRule(RelativeLayout.BELOW, R.id.presenter_holder_ll);
			break;
		}

		// Loads and displays the presentation's thumbnail if provided
		if (presentation.getPresentationData().hasSlides(getConference()) && URLUtil.isValidUrl(presentation.getThumbnailURL())) {
			// Loading starts only when the presentation has slides for this conference and the
			// thumbnail URL is a valid URL.
			imageLoaderHelper.displayImageWithOptions(thumbnail, presentation.getThumbnailURL(), imageCache);			// Sets thumbnail to be shown and starts loading process
		} else {
			thumbnail.setVisibility(View.GONE);		// otherwise, hides the thumbnail
		}
		if (com.bumptech.glide.d_2.y(presentation.getTrack())) {
			track.setText(presentation.getTrack());
			if (presentation.hasTrackBackgroundColor()) {
				try {
					// Color.parseColor throws IllegalArgumentException on an unknown color string;
					// the catch leaves the track banner's layout default color in place.
					track.setBackground(new ColorDrawable(Color.parseColor(presentation.getTrackBackgroundColor())));
				} catch(IllegalArgumentException e) {

				}
			}
			if (presentation.hasTrackForegroundColor()) {
				try {
					track.setTextColor(Color.parseColor(presentation.getTrackForegroundColor()));
				} catch(IllegalArgumentException e) {

				}
			}
		} else {
			track.setVisibility(View.GONE);
		}


		// Show blue, yellow, red labels if applicable -----------
		final EventJson.GeneralSettings settings = eventJson.getGeneralSettings();
		final PresentationData presentationData = presentation.getPresentationData();
		// The blue, yellow and red labels follow one pattern: shown with their text and the
		// general settings' foreground and background colors, or set to GONE.
		if (com.bumptech.glide.d_2.y(presentationData.getBlueText())) {
			blueLabelTv.setVisibility(View.VISIBLE);
			android.support.v4.media.session.g_2.E(this, blueLabelTv, presentationData.getBlueText(),
					settings.getBlueMessageColorFG(),
					settings.getBlueMessageColorBG());
		} else {
			blueLabelTv.setVisibility(View.GONE);
		}

		if (com.bumptech.glide.d_2.y(presentationData.getYellowText())) {
			yellowLabelTv.setVisibility(View.VISIBLE);
			android.support.v4.media.session.g_2.E(this, yellowLabelTv, presentationData.getYellowText(),
					settings.getYellowMessageColorFG(),
					settings.getYellowMessageColorBG());
		} else {
			yellowLabelTv.setVisibility(View.GONE);
		}

		if (com.bumptech.glide.d_2.y(presentationData.getRedText())) {
			redLabelTv.setVisibility(View.VISIBLE);
			android.support.v4.media.session.g_2.E(this, redLabelTv, presentationData.getRedText(),
					settings.getRedMessageColorFG(),
					settings.getRedMessageColorBG());
		} else {
			redLabelTv.setVisibility(View.GONE);
		}

		// Display badges for this session ----------
		Gson gson = new Gson();
		// Exactly one listener is chosen below, and its onBadgeAction runs once after the
		// branches.
		BadgeActionListener badgeListener;
		if (com.bumptech.glide.d_2.y(presentation.getBadgeJson())) {
			Badges badgeObj = gson.fromJson(presentation.getBadgeJson(), Badges.class);
			// The raw list is sorted with Collections.sort, so each badge element must be
			// Comparable or the sort throws.
			List badgeAL = badgeObj.getBadges();
			if (badgeAL != null && badgeAL.size() > 0) {
				// Arrange the badges in order.
				Collections.sort(badgeAL);

				// A non-empty badge list passes the context, the sorted badges, the grid and the
				// image loader to the bundle that fills badgeHolder.
				ListenerBundle badgeListenerBundle = new ListenerBundle(2, false);
				badgeListenerBundle.context = this;
				badgeListenerBundle.items = badgeAL;
				badgeListenerBundle.container = badgeHolder;
				badgeListenerBundle.imageLoader = imageLoaderHelper;
				badgeListener = badgeListenerBundle;
			} else {
				// Hide the view
				ImageLoadListener hideListener = new ImageLoadListener(14);
				hideListener.target = badgeHolder;
				badgeListener = hideListener;
			}
		} else {
			// Hide the view
			ImageLoadListener hideListener = new ImageLoadListener(14);
			hideListener.target = badgeHolder;
			badgeListener = hideListener;
		}
		badgeListener.onBadgeAction();

		// Display the talk session if applicable
		boolean hasTrackLabel = com.bumptech.glide.d_2.y(labels.getLabel(18));
		// The exact sentinel session name marks a presentation with no session; the header also
		// needs label 18 to pass the check and a session name that differs from the title,
		// ignoring case.
		boolean isNoSession = "NoNoNoDataDataData".equals(presentation.getSessionName());
		boolean showSessionHeader = hasTrackLabel && !isNoSession
				&& !presentation.getTitle().equalsIgnoreCase(presentation.getSessionName());
		if(showSessionHeader) {
			final SessionDao sessionDao = new SessionDao(getApplicationContext(), getConference(), 0);
			Session sessionData = sessionDao.getSessionById(presentation.getSessionId());
			if (sessionData != null) {
				final String sessionFmt = (configInfo = EventScribeApplication.getConfigInfo()).getSessionNumberFormat();
				// Substitution needs a format that contains both NUMBER and TITLE and a session
				// number other than "0"; with the format "NUMBER - TITLE", the number "12" and the
				// name "Keynote" the text becomes "12 - Keynote", and otherwise the plain session
				// name is used.
				boolean sessionFmtHasNumber = (com.bumptech.glide.d_2.y(sessionFmt) && sessionFmt.contains("NUMBER")
						&& sessionFmt.contains("TITLE"));
				String sessionDisplay = com.bumptech.glide.d_2.y(sessionFmt)
						&& com.bumptech.glide.d_2.y(sessionData.getNumber()) && !"0".equals(sessionData.getNumber())
						&& sessionFmtHasNumber ? sessionFmt.replace("NUMBER", sessionData.getNumber()).replace(
						"TITLE", presentation.getSessionName()) : presentation.getSessionName();

				// Label 18 is followed by ": " and the session text, and the result is parsed as
				// HTML with HtmlCompat on Android N and later and with Html.fromHtml before that.
				final String sessionText = labels.getLabel(18) + ":" + " " + sessionDisplay;
				final Spanned html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N? HtmlCompat.fromHtml(sessionText, 0) : Html.fromHtml(sessionText);
				ChannelUtils.setHtmlOrHide(session, presentation.getSessionName(), html);
			}
		}
		else {
			session.setVisibility(View.GONE);
		}

		// Display the presentation title
		PresentationTitleFormatter titleFormatter = new PresentationTitleFormatter(
				(configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(),
				(configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers());
		// The formatter gets the event's presentation number format and its numbering flag, and
		// the formatted result is parsed as HTML before display.
		title.setText(Html.fromHtml(titleFormatter.formatTitle(
				presentation.getNumber(), presentation.getTitle())));

    // Display the presentation notes
		if (boostAccess.isAppUser() && com.bumptech.glide.d_2.y(presentation.getNotes())) {
			boostPresentationNotes.setVisibility(View.VISIBLE);
			boostPresentationNotes.setText(presentation.getNotes());
		} else {
			boostPresentationNotes.setVisibility(View.GONE);
		}

		if (boostAccess.isAppUser()) {
			presentation.getPresentationData().getHasArs();
		}

		// Display the presentation abstract if applicable
		Date embargoDate = DateFormatter.parse(
				eventJson.getPresentationSettings().getPresentationEmbargoDate());
		// The abstract appears once the parsed embargo date has passed, or at once when
		// DateFormatter returns null for the embargo setting.
		if (com.bumptech.glide.d_2.y(presentation.getAbstract()) &&
				(embargoDate == null || new Date().after(embargoDate))) {
			// Large and xl screens both get 24, twice the default of 12.
			int fontSize = 12;
			if (getResources().getBoolean(R.bool.islarge) || getResources().getBoolean(R.bool.isxl))
				fontSize = 24;
			// A run of five "<br>&nbsp;" pairs is stripped out before the abstract is rendered.
			String abstractString = presentation.getAbstract().replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "");
			FileNames.loadHtml(about_presentation, abstractString, fontSize);
		} else { // the about_presentation view is hidden
			about_presentation.setVisibility(View.GONE);
		}

		/**
		 * If we should hide date and time
		 */
		if (eventJson != null && eventJson.getPresentationSettings() != null && !eventJson.getPresentationSettings().showDateTime()) {
			/**
			 * Do not show date and time
			 */
			ViewUtils.setZeroSize(time);
			ViewUtils.setZeroSize(date);
		} else {
			/**
			 * Display the date and time if applicable
			 */
			if (presentation.timeDisplay()) {
				// timeDisplay selects the length text; otherwise the time reads as the start and
				// end joined by " - ", such as "9:00 - 9:30".
				date.setText(presentation.getDisplayDate());
				time.setText(presentation.getTimeLength());
			} else {
				date.setText(presentation.getDisplayDate());
				time.setText(presentation.getStartTime() + " - " + presentation.getEndTime());
			}
		}

		// Display the room number
		if (com.bumptech.glide.d_2.y(presentation.getRoom())) {
			location.setVisibility(View.VISIBLE);
			// The room text is label 6, then ": ", then the room value.
			final String room = TextUtil.concat(labels.getLabel(6), ": ", presentation.getRoom());
			location.setText(room);
		} else {
			location.setVisibility(View.GONE);
		}

		/**
		 * If we are showing the CE credits
		 */
		PresentationSettings presentationSettings = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getPresentationSettings();
		// Credits show only when the hours pass the check and the setting equals exactly "1"; the
		// credit color is parsed without a catch, so it must be a valid color string here.
		if (com.bumptech.glide.d_2.y(presentation.presentation.getCeHours()) && presentationSettings.getShowCreditsOnProfile().equals("1")) {
			/**
			 * Show the CE hours
			 */
			cmeCredit.setVisibility(View.VISIBLE);
			cmeCredit.setTextColor(Color.parseColor(presentationSettings.getCeCreditColor()));
			// CME_Text is filled with the starting text, the hours and the ending text in that
			// order, and trimming removes the edge spaces an empty start or end would leave.
			final String cmeText = String.format(getResources().getString(R.string.CME_Text),
					presentationSettings.getCeStartingText(), presentation.presentation.getCeHours(), presentationSettings.getCeEndingText()).trim();
			cmeCredit.setText(cmeText);
		} else {
			/**
			 * The CE hours must be hidden
			 */
			cmeCredit.setVisibility(View.GONE);
		}

		/**
		 * Display the sponsors if there is any
		 */
		final String harvesterId = presentation.getHarvesterId();
		// Queries the sponsors tied to this presentation's harvester id within the current app
		// event.
		PresentationFilter sp = new PresentationFilter();
		sp.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		sp.putParam("spPID", harvesterId);
		final List<SponsorData> sponsorImages = sponsorDao.v(sp);

		boolean hasSpLogo = false;
		if (sponsorImages.size() != 0) {
			/**
			 * Show sponsored by header
			 */
			final String[] arr = (configInfo = EventScribeApplication.getConfigInfo()).getLabels().split("@@@");
	    // Entry 46 of the "@@@"-joined labels heads the sponsors; a shorter labels list leaves the
	    // header empty instead of throwing.
	    sponsoredByLabel.setText(arr.length > 46 ? arr[46].trim() : "");

			/**
			 * Show the sponsor holder
			 */
			sponsorHolder.setVisibility(View.VISIBLE);

			/**
			 * Go through each image and display it
			 */
			int spacerP = getResources().getDimensionPixelSize(R.dimen.double_spacer);
			for (SponsorData sponsor : sponsorImages) {
				final ImageView logoImageView = new ImageView(this);
				final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
				// Once one sponsor's logo passes the check the flag stays true, and later sponsors
				// cannot reset it.
				if (!hasSpLogo) {
					hasSpLogo = com.bumptech.glide.d_2.y(sponsor.getSpLogo());
				}
				logoImageView.setLayoutParams(params);
				logoImageView.setPadding(spacerP, spacerP, 0, spacerP);
				logoImageView.setAdjustViewBounds(true);
				logoImageView.setCropToPadding(true);

				/**
				 * Add the logo view
				 */
				sponsorsView.addView(logoImageView);

				/**
				 * Load the image
				 */
				imageLoaderHelper.displayImageWithOptions(logoImageView, sponsor.getSpLogo(), imageCache);

				// Only sponsors with a URL get a click listener; logos without one are shown but
				// do nothing when tapped.
				if (com.bumptech.glide.d_2.y(sponsor.getSpURL())) {
					logoImageView.setOnClickListener(new SponsorClickListener(sponsor));
				}
			}
		}
		/**
		 * If we should hide the sponsors holder
		 */
		if (!hasSpLogo) {
			// When no sponsor has a logo, the holder keeps its visibility but its height is forced
			// to zero; this also covers an empty sponsor list.
			ViewUtils.setHeight(0, sponsorHolder);
		}

		// Posted to the scroll view's queue, so it runs on the main thread after onCreate has
		// finished adding views.
		scrollview.post(new ScrollToTopTask(this));

		final PresenterDataSource presenterDataSource = new PresenterDataSource(this, getConference());
		// Kept in the presenters field for onResume's presenter count, separately from
		// presenterList, which drives the rows below.
		presenters = presenterDataSource.getPresenters(getApplicationContext(), EventDatabaseHelper.getInstance(this), EventScribeApplication.getAccountDetails(), presentation);
		final PresenterInfo presenterInfo = presenterDataSource.getPresenterInfo(presentation.getId(), EventScribeApplication.getAccountDetails().getAccountClientID(), EventScribeApplication.getAccountDetails().getAppEventID());
		final List<PresenterData> presenterList;
		// getSlideFmt must hold an integer or parseInt throws; format 3 and above lists presenters
		// from the data source, lower formats use the list stored in PresenterInfo, and the
		// handouts map from PresenterInfo is used either way.
		if (Integer.parseInt((configInfo = EventScribeApplication.getConfigInfo()).getSlideFmt()) >= 3) {
			presenterList = presenterDataSource.getPresenters(this, EventDatabaseHelper.getInstance(this), EventScribeApplication.getAccountDetails(), presentation);
		} else {
			presenterList = presenterInfo.presenters;
		}
		// Handouts keyed by presenter id; they are consulted only for events without versioned
		// slides.
		final HashMap<String, SchedulePdf> pdfByPresenter = presenterInfo.handouts;

		/**
		 * Get ready to display the list
		 */
		final boolean isVip = boostAccess.isSpeaker();
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This local eventJson shadows the field; the null checks mean that a missing settings
		// object leaves presenter roles shown.
		EventJson eventJson = (configInfo = EventScribeApplication.getConfigInfo()).getEventJson();
		final boolean isSpeakerRoleSuppressed = (eventJson != null
				&& eventJson.getSettings() != null
				&& eventJson.getSettings().isSpeakerRoleSuppressed());

		// Unlike the shared imageCache options, the presenter photo options cache only on disk,
		// and build is called again for each photo.
		final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.considerExifParams(true);
		builder.cacheOnDisk(true);
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// setMargins takes pixels, so each row gets 10 pixels above and below.
		layoutParams.setMargins(0, 10, 0, 10);
		boolean hasPhotos = false;
		// Rows without a photo are first made INVISIBLE, so their space keeps names aligned with
		// rows that have photos; if no row had a photo, all of them are collapsed to GONE after
		// the loop.
		final ArrayList<RoundedImageView> noPhotoImageView = new ArrayList<>();
		for (PresenterData data : presenterList) {
			View rowView =  inflater.inflate(R.layout.presentation_presenter_row, null);
			PresenterClickListener presenterClickListener = new PresenterClickListener(this, data);
			rowView.setOnClickListener(presenterClickListener);

			// Set the Name of the presenter
			TextView mPrimaryTextView = (TextView) rowView.findViewById(R.id.row_title_tv);
			mPrimaryTextView.setText(android.support.v4.media.session.g_2.m(data.getFulln(), data.getPronouns(), mPrimaryTextView.getTextSize()));

			// Set the Company/organization of the presenter
			if (com.bumptech.glide.d_2.y(data.getOrg())) {
				TextView st = (TextView) rowView.findViewById(R.id.row_subhead_tv);
				st.setVisibility(View.VISIBLE);
				st.setText(data.getOrg());
			}

			RoundedImageView iv = (RoundedImageView) rowView.findViewById(R.id.row_icon_iv);

			/**
			 * If this presenter has a photo
			 */
			if (com.bumptech.glide.d_2.y(data.getPhoto())) {
				/**
				 * Display the photo
				 */
				imageLoaderHelper.imageLoader.displayImage(data.getPhoto(), iv, builder.build(), new ImageLoadListener());
				hasPhotos = true;
			} else {
				iv.setVisibility(View.INVISIBLE);
				noPhotoImageView.add(iv);
			}

			/**
			 * Highlight VIP presenters
			 */
			if (isVip && data.isVip()) {
				final int mVipColor = getResources().getColor(R.color.vip);
				mPrimaryTextView.setTextColor(mVipColor);
				if (hasPhotos) {
					iv.setBorderColor(mVipColor);
				}
			}

			/**
			 * Check for slides and attachments
			 */
			final ImageView presenterHandoutView = (ImageView) rowView.findViewById(R.id.presenter_handout_iv);
			final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File pdfToOpen = null;
			String downloadUrl = "";
			int pdfVersionNumber = 0;
			/**
			 * If this event does not have slide versioning
			 */
			if (!(configInfo = EventScribeApplication.getConfigInfo()).hasVersionedSlides() && pdfByPresenter.containsKey(data.getId())) {
				/**
				 * Prepare the downloaded PDF
				 */
				final SchedulePdf pdf = pdfByPresenter.get(data.getId());
				pdfToOpen = new File(dir, pdf.getFilename());
			}
			/**
			 * Otherwise if this event does have slide versioning
			 */
			else if ((configInfo = EventScribeApplication.getConfigInfo()).hasVersionedSlides() && presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(data.hid)) != null) {
				/**
				 * Prepare the downloaded PDF
				 */
				pdfVersionNumber = presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(data.hid)).getHandoutVersion();
				final String pdfFileName = presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(data.hid)).getHandoutPdfFileName();
				// A versioned handout needs a file name and a version other than 0. The local name
				// is derived from the versioned PDF URL, and when that file is absent the download
				// URL is that URL with the file name appended, so an empty downloadUrl means the
				// file is already on disk.
				if (!pdfFileName.isEmpty() && pdfVersionNumber != 0) {
					pdfToOpen = new File(dir, FileNames.fileNameFromUrl(presentation.getPDFUrl(data.hid, pdfVersionNumber)));
					if (!pdfToOpen.isFile()) {
						downloadUrl = presentation.getPDFUrl(data.hid, pdfVersionNumber) + pdfFileName;
					}
				}
			}
			/**
			 * Hidden unless a handout PDF was prepared
			 */
			presenterHandoutView.setVisibility(View.INVISIBLE);

			if (handoutIconsEnabled) {
				/**
				 * Display the handout icon
				 */
				if (pdfToOpen != null) {
					presenterHandoutView.setVisibility(View.VISIBLE);
					// The listener receives the local file, the download URL, the handouts map,
					// the presenter and the version number.
					presenterHandoutView.setOnClickListener(new HandoutClickListener(this, pdfToOpen, downloadUrl, pdfByPresenter, data, pdfVersionNumber));
				}
			}

			// Role text gets a trailing colon, as in "Moderator:", and stays hidden when roles are
			// suppressed or the role fails the check.
			if (!isSpeakerRoleSuppressed) {
				// Check role if needed
				TextView presenterType = (TextView) rowView.findViewById(R.id.role_tv);
				String pRoleDisplay = data.getRole();
				if (com.bumptech.glide.d_2.y(pRoleDisplay)) {
					presenterType.setText(pRoleDisplay + ":");
					presenterType.setVisibility(View.VISIBLE);
				}
			}

			// Add the view to the layout
			presenterHolder.addView(rowView, layoutParams);
		}
		if (!hasPhotos) {
			for (RoundedImageView imageView : noPhotoImageView) {
				imageView.setVisibility(View.GONE);
			}
		}

		// Built from presenterList, so the shared text names the same presenters as the rows on
		// screen, and its title formatter uses the same format and numbering flag as the title
		// view.
		shareable = new PresentationShareable(
				presentation,
				presenterList,
				new PresentationTitleFormatter(
						(configInfo = EventScribeApplication.getConfigInfo()).getPresNumberFormat(),
						(configInfo = EventScribeApplication.getConfigInfo()).hasPresentationNumbers()),
				(configInfo = EventScribeApplication.getConfigInfo()).suppressShareUrl()
		);

		if ((configInfo = EventScribeApplication.getConfigInfo()).hasVersionedSlides()) {
			// Only events with versioned slides run BatchSaveTask on the io scheduler, with
			// PresentationConsumer 0 handling success and 1 handling errors on the main thread;
			// the Disposable is kept so onDestroy can cancel it.
			slidesSubscription = Single.fromCallable(new BatchSaveTask(this, 3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PresentationConsumer(this, 0), new PresentationConsumer(this, 1));
		}
	}

	@Override
	public final void setupViews() {
		// Sets the conference action bar menu of type 14, and builds the abstract banner titled
		// "Presentations" only when the event enables it.
		this.conferenceMenu = com.bumptech.glide.c_2.createActionBarType(14, getConference());
		/**
		 * If we show the presentation abstract banner
		 */
		if ((configInfo = EventScribeApplication.getConfigInfo()).showPresAbstractBanner()) {
			/**
			 * Show the presentation abstract banner
			 */
			imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker())
					.build("Presentations");
		}
	}

	public Disposable slidesSubscription;

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Disposing drops any pending versioned-slides result, so neither consumer runs after
		// destruction; the closed event is posted only when isFinishing is true, not when the
		// system recreates the activity.
		if (slidesSubscription != null && !slidesSubscription.isDisposed()) {
			slidesSubscription.dispose();
		}
		/**
		 * If the activity is finishing
		 */
		if (isFinishing()) {
			/**
			 * Announce that the presentation screen closed
			 */
			EventBus.getDefault().post(new PresentationClosedEvent());
		}
	}

	/**
	 * Besides fetching the schedule PDF, this sets scheduleData from the schedule row for this
	 * presentation, which the menu builders read; when no row matches, scheduleData becomes null.
	 */
	public final void downloadSchedulePdf() {
		final DaoHolder scheduleDao = new DaoHolder(getApplicationContext(), 1);
		PresentationFilter sp = new PresentationFilter();
		sp.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		sp.putParam("schedulePresentationID", presentation.getId());

		scheduleData = (ScheduleData) scheduleDao.i(sp);

		if (scheduleData != null && com.bumptech.glide.d_2.y(scheduleData.getPdfUrl())) {
			// The schedule PDF is fetched in mode 1 under the same wifi, file-existence and
			// permission rules as the presentation PDF in onCreate.
			final SchedulePdf schedulePdf = new SchedulePdf(scheduleData.getPdfToken(), scheduleData.getPdfUrl());
			if ((!loadSettingsInfo().isWifiOnly()) || AccessChecker.isWifiConnected(getApplicationContext())) {
				File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				File file = new File(dir, schedulePdf.getFilename());
				if (!file.exists() && PermissionUtils.hasPermissions(EventScribeApplication.instance, PermissionUtils.storagePermission)) {
					PoolExecutor.instance.execute(new PdfDownloadTask(this, file, 1));
				}
			}
		}

	}

	/**
	 * The comma-separated button codes must split into at least five entries, because slot 4 is
	 * always overwritten and slot 0 sometimes; fewer entries throw, and onResume's catch then logs
	 * the error.
	 */
	public final void setupSecondaryMenu() {
		new Presentation(null);
		String[] buttons = presentation.getButtons().split(",");
		PresentationActionHandler handler = new PresentationActionHandler(this);

		// Slot 4 becomes 52 when there are no unapproved slides, 68 when the schedule's pamsu
		// value passes the d_2.x check, and 67 otherwise.
		if (presentation.getSlidesCount(false) == 0) {
			// If we don't have slides
			buttons[4] = "52";
		} else if (scheduleData != null && com.bumptech.glide.d_2.x(scheduleData.getPamsu())) {
			buttons[4] = "68";
		} else {
			buttons[4] = "67";
		}

		// Slot 0 changes only when the updated slide count parses to more than 0: it becomes 3
		// when no notes row matches the query, 64 when the audio segments pass the d_2.x check,
		// and 63 otherwise; the count must be numeric or parseInt throws.
		if (scheduleData != null
				&& com.bumptech.glide.d_2.y(scheduleData.getPresentationSlideCountUpdated())
				&& Integer.parseInt(scheduleData.getPresentationSlideCountUpdated()) > 0) {
			PresentationFilter sp = new PresentationFilter();
			sp.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			sp.putParam("notesPresentationID", presentation.getId());
			sp.putSessionParam("notesText", "");

			List<?> data = new DatabaseHelper(getApplicationContext(), 23).v(sp);

			if (data.size() == 0) {
				buttons[0] = "3";
			} else if (com.bumptech.glide.d_2.x(scheduleData.getPresentationAudioMP3Segments())) {
				buttons[0] = "64";
			} else {
				buttons[0] = "63";
			}
		}

		// The secondary menu's ActionState carries the action handler in its account field; the
		// tertiary menu sets no handler.
		ActionState menuData = new ActionState(this);
		menuData.account = handler;
		menuData.presentation = presentation;
		menuData.conference = getConference();
		menuData.accountDetails = EventScribeApplication.getAccountDetails();
		menuData.shareable = shareable;
		menuData.schedule = scheduleData;
		menuData.sponsor = loadAnalyticsTracker();

		SecondaryMenuParams params = new SecondaryMenuParams();
		params.activity = this;
		params.imageCache = imageLoaderHelper;
		params.conference = getConference();
		// The menu layout comes from the conference's presentation JSON, and actionIds carries the
		// edited button codes in their original order.
		params.title = getConference().getConfig().getPresentationJson();
		params.imageView = secondaryMenuBackground;
		params.headerLayout = secondaryMenuLayout;
		params.buttonContainer = secondaryMenuIconLayout;
		params.menuData = menuData;
		params.actionIds = Arrays.asList(buttons);

		/**
		 * Build the secondary menu
		 **/
		params.buildMenu().populateMenu();
	}

	/**
	 * Uses the meeting planner presentation menu JSON only when the account role appears in the
	 * boost presentation roles; otherwise json stays empty and the menu holder is collapsed to
	 * zero height.
	 */
	public final void setupTertiaryMenu() {
		String json = "";
		configInfo = EventScribeApplication.getConfigInfo();
		String role = EventScribeApplication.getAccountDetails().getRole();
		if ((configInfo = EventScribeApplication.getConfigInfo()).getEventJson().getBoostSettings().getBoostPresentationRoles().contains(role)) {
			json = configInfo.getMeetingPlannerPresentationSecondaryMenuJson();
		}
		if (com.bumptech.glide.d_2.y(json)) {
			ActionState menuData = new ActionState(this);
			menuData.presentation = presentation;
			menuData.conference = getConference();
			menuData.accountDetails = EventScribeApplication.getAccountDetails();
			menuData.shareable = shareable;
			menuData.schedule = scheduleData;
			menuData.sponsor = loadAnalyticsTracker();

			SecondaryMenuParams params = new SecondaryMenuParams();
			params.activity = this;
			params.imageCache = imageLoaderHelper;
			params.conference = getConference();
			params.title = json;
			params.imageView = tertiaryMenuBackground;
			params.headerLayout = tertiaryMenuLayout;
			params.buttonContainer = tertiaryMenuIconLayout;
			params.menuData = menuData;
			params.useCustomBar = true;

			/**
			 * Build the tertiary menu
			 **/
			params.buildMenu().populateMenu();
		} else {
			ViewUtils.setHeight(0, tertiaryMenuLayout);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request code 7 is handled, and its data must carry the crop
		// result, or the cast or the call on it throws.
		if (resultCode == RESULT_OK) {
			if (requestCode == 7) {
				Uri resultUri = ((CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)).getUriContent();
				if (resultUri != null) {
					// The next screen is TearSheetFeedActivity, which receives the cropped photo
					// URI, the channel from camera.ViewUtils, a false launch-camera flag and this
					// presentation's harvester id.
					String CHANNEL = camera.ViewUtils.channel;
					String PHOTOURI = resultUri.toString();
					Boolean SHOULDLAUNCHCAMERA = Boolean.FALSE;
					String PRESENTATIONID = presentation.getHarvesterId();
					// We have the cropped image, so progress to the next image view screen
					Intent next = new Intent(this, TearSheetFeedActivity.class);
					next.putExtra("PhotoUriExtra", PHOTOURI);
					next.putExtra("CHANNEL", CHANNEL);
					next.putExtra("SHOULDLAUNCHCAMERAEXTRA", SHOULDLAUNCHCAMERA);
					next.putExtra("presentationId", PRESENTATIONID);
					this.startActivity(next);
				}
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Clears the FileUtils cache each time the screen leaves the foreground.
		FileUtils.clearCache();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// The whole refresh sits inside one catch-all, so any exception here, including one from
		// menu setup, is logged and the remaining steps are skipped.
		try {

			// The label appears when either count is non-zero. With slide access, approved slides
			// take priority: an approved count of 3 shows "3 Slides" and downloads the approved
			// decks, while approved 0 with unapproved 1 shows "1 Slide" and downloads the
			// unapproved ones.
			if(presentation.getSlidesCount(false) != 0 || presentation.getSlidesCount(true) != 0) {
				String slidePrefix = " Slides";
				final int approvedCount = presentation.getSlidesCount(true);
				
				final int unApprovedCount = presentation.getSlidesCount(false);
				
				// Slide access requires both the access check and the correct unlock code.
				boolean hasSlidekey = (AccessChecker.hasAccess(presentation) && presentation.userHasCorrectUnlockCode());
				if(hasSlidekey) {
					
					// In this branch, format "3" and the other formats follow the same
					// approved-first rule.
					if((configInfo = EventScribeApplication.getConfigInfo()).getSlideFmt().equals("3")) {
						if(approvedCount != 0) {
							// approved count takes priority
							if(approvedCount == 1) {
								slidePrefix = " Slide";
							}
							
							slideCountDisplay.setText(approvedCount + slidePrefix);
							presentation.downloadSlidesForAllSpeakers(true, presentation.getPresentationData().getSlideSpeakerData());
						}
						else {
							// no approved count, just show unapproved count
							if(unApprovedCount == 1) {
								slidePrefix = " Slide";
							}
							slideCountDisplay.setText(unApprovedCount + slidePrefix);
							presentation.downloadSlidesForAllSpeakers(false, presentation.getPresentationData().getSlideSpeakerData());
						}
					}
					else {
						if(approvedCount != 0) {
							// approved count takes priority
							if(approvedCount == 1) {
								slidePrefix = " Slide";
							}
							
							slideCountDisplay.setText(approvedCount + slidePrefix);
							presentation.downloadSlidesForAllSpeakers(true, presentation.getPresentationData().getSlideSpeakerData());
						}
						else {
							// no approved count, just show unapproved count
							if(unApprovedCount == 1) {
								slidePrefix = " Slide";
							}
							slideCountDisplay.setText(unApprovedCount + slidePrefix);
							presentation.downloadSlidesForAllSpeakers(false, presentation.getPresentationData().getSlideSpeakerData());
						}
					}
				}
				else {
					// no slide access. if there are slides, show how many
					
					if((configInfo = EventScribeApplication.getConfigInfo()).getSlideFmt().equals("3")) {
						// Without access, format 3 counts the speakers whose deck has at least one
						// slide; 2 such speakers show "2 Slides", and 0 shows "0 Slide".
						int numberOfSlideDecks;
						numberOfSlideDecks = 0;
						for(SlideSpeakerData data : presentation.getPresentationData().getSlideSpeakerData()) {
							if(data.getSlideCount() > 0){
								numberOfSlideDecks++;
							}
						}
						if(numberOfSlideDecks > 0) {
							slideCountDisplay.setText(numberOfSlideDecks + " Slides"); 
						}
						else {
							slideCountDisplay.setText(numberOfSlideDecks + " Slide");
						}
					}
					else
					{
						// Other formats count the presenters loaded in onCreate, not slides; three
						// presenters show "3 Slides".
						int num = 0;
						
						for(PresenterData pd : presenters) {
							num++;
						}
						
						if(num > 0) {
							slideCountDisplay.setText(num + " Slides");
						}
						else {
							slideCountDisplay.setText(num + " Slide");
						}
					}
				}
			} else {
				slideCountDisplay.setVisibility(View.GONE);
			}


			// Set the has audio notes if available
			if(presentation.hasAudio(false, presentation.getPresentationData()) || presentation.hasAudio(true, presentation.getPresentationData())) {
				hasAudioText.setVisibility(View.VISIBLE);
			}
			else {
				hasAudioText.setVisibility(View.GONE);
			}
			
			try {
				// Asks the DAO to refresh the presentation data row from the database; an
				// SQLException leaves the in-memory data as it was.
				presentationManager.dao.refresh(presentation.getPresentationData());
			} catch (SQLException e) {
			}
			
			// Must come before the menu setup, since both menus read the scheduleData this call
			// assigns.
			downloadSchedulePdf();

			// This triggers setup for the Secondary Menu if there is the right data
		    String buttons = presentation.getButtons();
		    if (com.bumptech.glide.d_2.y(buttons)) {
		    	setupSecondaryMenu();
		    }
		    // Called on every resume; it collapses its own holder when there is no menu JSON.
		    setupTertiaryMenu();

			/**
			 * If this presentation has audio
			 */
			if (presentation.hasAudio(true, presentation.getPresentationData()) || presentation.hasAudio(false, presentation.getPresentationData())) {
				/**
				 * Create the presentation player service intent
				 */
				final Intent intent = new Intent(this, PresentationPlayerService.class);
				// The service gets the presentation and event ids as extras;
				// ContextCompat.startForegroundService uses startForegroundService on Android O
				// and later, where the service must then call startForeground promptly.
				intent.putExtra("presentationIdExtra", presentation.getId());
				intent.putExtra("eventIdExtra", getConference().getEventId());

				/**
				 * Start the presentation player service
				 */
				ContextCompat.startForegroundService(this, intent);
			}
		} catch(Exception e) {
			ErrorLogger.log();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(AppMessageEvent event) {
		throw null;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		/**
		 * Manually sync notes
		 */
		if (item.getItemId() == R.id.syncNotes) {
			// Starts the notes sync as a foreground service and consumes the menu event.
			ContextCompat.startForegroundService(this, new Intent(getApplicationContext(), ManualSyncService.class));
			return true;
		} else if (item.getItemId() == R.id.share) {
			// Shares the PresentationShareable built at the end of onCreate.
			AppNavigator.openShareable(this, shareable);
			return true;
		}
		// Any other item falls through to BaseActivity.
		return super.onOptionsItemSelected(item);
	}
}
