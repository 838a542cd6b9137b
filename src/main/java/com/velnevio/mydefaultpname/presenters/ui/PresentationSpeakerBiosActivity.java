/*
 * Shows the speakers of one presentation as swipeable pages, one BioListFragment per presenter
 * inside a ViewPager, with dot indicators and a numbered page title. onCreate reads the
 * "presentationId" intent extra, loads that presentation's presenters through PresenterDataSource
 * and hands the list to PresenterPagerAdapter. Each BioListFragment gets its Presenter from the
 * "presenter" argument. It builds a header with photo, details, a social badge grid, notes and
 * biography above a list, and adds optional action menus whose actions come back through handle().
 * The current page index is saved under "savedItem" and restored before title() reads it.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.SpeakerBioListFragment;
import androidx.viewpager.widget.ViewPager;
import androidx.work.AppHelpers;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.presenters.PresenterListView;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.j256.ormlite.dao.Dao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.menu3.ActionState;
import app.database.EventDatabaseHelper;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;
import app.schedule.ActionHandler;
import app.schedule.SecondaryMenuParams;
import app.navigation.AppNavigator;
import poster.speaker.bio.SpeakerBiosPageListener;
import taskrows.StringResources;
import views.ChannelUtils;
import app.ui.style.ViewUtils;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Host activity for the presenter pager; BioListFragment casts its activity to this class, so
 * fragments of that type only work inside it.
 */
public class PresentationSpeakerBiosActivity extends BaseActivity {
	public ViewPager pager;

	/**
	 * Built in onCreate over the loaded presenter list, which decides how many pages exist.
	 */
	public PresenterPagerAdapter pagerAdapter;
	/**
	 * Static so the nested BioListFragment can read it; it is replaced on every onCreate of this
	 * activity.
	 */
	public static PresentationRepository presentationManager;
	
	/**
	 * Built from the labels JSON in the app config; formatPageLabel and the empty-list message
	 * read labels from it.
	 */
	public StringResources labels = null;
	
	/**
	 * Its backingList size is the page count used by the title, the dots and the empty check.
	 */
	public PresenterListView presenterList = null;

	/**
	 * Zero-based page index, restored from "savedItem" in onCreate and turned into a one-based
	 * number by title().
	 */
	public int currentItem = 0;

	/**
	 * One dot per page, in page order, filled by addPageDots and restyled by selectPageDot.
	 */
	public final ArrayList<ImageView> dotViews = new ArrayList<ImageView>();

	/**
	 * Loads the presenters and builds the pager; any exception inside the try is printed and the
	 * activity keeps whatever views were set up before it.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Restore the page index before anything reads it; title() and the page dots depend
		// on currentItem.
		if (savedInstanceState != null) {
			this.currentItem = savedInstanceState.getInt("savedItem", 0);
		}
		
		// Assigned before super.onCreate and before any fragment is built, so BioListFragment can
		// read the static field.
		presentationManager = new PresentationRepository(getApplicationContext(), getConference());
		super.onCreate(savedInstanceState);

		ConfigInfo config = EventScribeApplication.getConfigInfo();
		String labelsJson = config.getLabels();
		labels = new StringResources(labelsJson);

		setContentView(R.layout.speaker_bios);

		Context context;
		try {
			context = getApplicationContext();
			Conference conference = getConference();
			PresenterDataSource ps = new PresenterDataSource(context, conference);
			// The presentation whose presenters are shown comes only from this intent extra.
			String presentationId = getIntent().getStringExtra("presentationId");
			presenterList = ps.getPresentationPresenters(presentationId);
			// With no presenters, a message built from label 1 is shown and finish() is called.
			if (presenterList.backingList.size() == 0) {
				e_2.v(this, "No " + labels.getLabel(1) + " available for this presentation.");
				finish();
			}
			

			pagerAdapter = new PresenterPagerAdapter(getSupportFragmentManager());
			pagerAdapter.presenterData = presenterList;
			pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(pagerAdapter);
			
			// Dots appear only for two or more presenters, so with a single presenter dotViews
			// stays empty.
			if (presenterList.backingList.size() > 1) {
				addPageDots(presenterList.backingList.size());
			}
			
			pager.addOnPageChangeListener(new SpeakerBiosPageListener(this, 2));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Joins labels 1 and 24 with the page numbers, e.g. position 2 of 5 gives label1 + " " +
	 * label24 + " 2/5".
	 */
	public final String formatPageLabel(int position, int totalPages) {
		return labels.getLabel(1) + " " + labels.getLabel(24) + " " + position + "/" + totalPages;
	}
	
	/**
	 * Adds one to the zero-based currentItem, so index 1 of a five-presenter list reads "2/5".
	 */
	@Override
	public final String title() {
		return formatPageLabel(currentItem + 1, presenterList.backingList.size());
	}
	
	/*
	 * Pass in the number of dots the UI should render and the class will handle the rest.
	 */
	public final void addPageDots(int size) {
		LinearLayout dotLayout = (LinearLayout)findViewById(R.id.view_pager_dot_layout);
		dotLayout.setVisibility(View.VISIBLE);
		//Add Dots
		for(int i = 0; i < size; i++) {
			ImageView dot = new ImageView(this);
			dot.setImageResource(R.drawable.unselected_dot);
			// The dot size comes from a dimension resource, rounded to whole pixels and used for
			// both width and height.
			int x = Math.round(getResources().getDimension(R.dimen.view_pager_dot));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(x, x);
			// Every dot except the last gets an 18-pixel right margin, so there is no trailing gap
			// after the row.
			if(i != size - 1) {
				params.rightMargin = 18;
			}
			dot.setLayoutParams(params);
			dotViews.add(dot);
			dotLayout.addView(dot);
		}
		
		// The first dot is marked as selected once all dots exist.
		selectPageDot(0);
	}
	
	/*
	 * Based on the given index it will set the state for the given dot as well as unselect the rest of the dots.
	 */
	public final void selectPageDot(int index) {
		// Clears every dot first, so only one is ever shown as selected; index must be below the
		// number of dots added.
		for(ImageView img : dotViews) {
			img.setImageResource(R.drawable.unselected_dot);
		}
		dotViews.get(index).setImageResource(R.drawable.selected_dot);
	}
	
	/**
	 * Page for one presenter. onAttach reads the host's conference and role, onCreate reads the
	 * Presenter argument, onCreateView builds the header and menus, and handle() reacts to menu
	 * actions.
	 */
	public static class BioListFragment extends SpeakerBioListFragment implements
			ActionHandler {
		public Presenter presenter = null;
		public EventDatabaseHelper dbHelper = null;
		public final ImageLoaderHelper imageLoader = ImageLoaderFactory.create(0);
		public Conference conference = null;
		/**
		 * Built in onAttach from the account role and the event's boost settings. Its isSpeaker()
		 * result gates the VIP colouring, the VIP and ARS notes.
		 */
		public BoostRoleChecker boostPermissions = null;

		/**
		 * Starts PresentationsLoadTask with this fragment once the host activity has been created.
		 */
		@Override
		public final void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			PresentationsLoadTask task = new PresentationsLoadTask(this);
			task.execute();
		}

		@Override
		public final void onAttach(Activity activity) {
			super.onAttach(activity);
			dbHelper = new EventDatabaseHelper(activity);
			// The cast requires the host to be a PresentationSpeakerBiosActivity; the conference
			// taken here is used by onCreateView and handle().
			PresentationSpeakerBiosActivity thisActivity = (PresentationSpeakerBiosActivity) getActivity();
			conference = thisActivity.getConference();
			boostPermissions = new BoostRoleChecker(conference.getAccount().getRole(), conference.getConfig().getEventJson().getBoostSettings());
		}

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// The Presenter must be passed under "presenter" in the fragment arguments;
			// onCreateView and handle() dereference it without checking.
			presenter = (Presenter) getArguments().getSerializable("presenter");
		}

		@Override
		public final void onRowClick(ListView l, View v, int position) {
			// Subtracts one to step past the header row, so list position 1 opens the first
			// adapter item.
			Presentation entry = (Presentation) getListAdapter()
					.getItem(position - 1);
			AppNavigator.openPresentationDisplay(l.getContext(), entry.getId());
		}

		/**
		 * Builds the header from the presenter, puts it above the list in speaker_bio_frag, then
		 * adds the secondary and tertiary menus when their conditions hold.
		 */
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.speaker_bio_list_header, null);

			RoundedImageView bioPic = (RoundedImageView) v
					.findViewById(R.id.bio_pic);
			// only download and display the image if speaker photos are enabled
			// and the presenter has a photo file name
			boolean showSpeakerPhotos = EventScribeApplication.getConfigInfo().showSpeakerPhotos();
			if (showSpeakerPhotos && d_2.y(presenter.getPresenterPhotoFileName())) {
				// Images are cached on disk and in memory, and EXIF parameters are taken into
				// account; the URL is a fixed base plus the photo file name.
				DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
				builder.cacheOnDisk(true);
				builder.considerExifParams(true);
				builder.cacheInMemory(true);
				final DisplayImageOptions options = builder.build();

				imageLoader.imageLoader.displayImage("http://www.speaker-photos.example/Uploads/photos/"+ presenter.getPresenterPhotoFileName(),
						bioPic, options, new ImageLoadListener());
			} else {
				bioPic.setVisibility(View.GONE);
			}

			TextView name = (TextView) v
					.findViewById(R.id.name);
			name.setText(presenter.getPresenterFullName());
			// VIP presenters get a VIP-coloured border and name only when the viewer passes
			// isSpeaker().
			if (presenter.isVip() && boostPermissions.isSpeaker()) {
				bioPic.setBorderColor(getResources().getColor(R.color.vip));
				name.setTextColor(getResources().getColor(R.color.vip));
			}

			TextView position = (TextView) v
					.findViewById(R.id.position);
			ChannelUtils.setTextOrHide(position, presenter.getPresenterPosition(), presenter.getPresenterPosition(), View.GONE);

			TextView organization = (TextView) v
					.findViewById(R.id.organization);
			organization.setText(presenter.getPresenterOrganization());

			TextView cityState = (TextView) v
					.findViewById(R.id.city_state_tv);
			ChannelUtils.setTextOrHide(cityState, presenter.getCityState(), presenter.getCityState(), View.GONE);

			TextView country = (TextView) v
					.findViewById(R.id.country_tv);
			// Country is hidden for "United States" or "US"; any other value is shown or hidden by
			// ChannelUtils.setTextOrHide.
			if ("United States".equals(presenter.getCountry()) || "US".equals(presenter.getCountry())) {
				country.setVisibility(View.GONE);
			}
			else {
				ChannelUtils.setTextOrHide(country, presenter.getCountry(), presenter.getCountry(), View.GONE);
			}

			TextView twitterHandle = (TextView) v
					.findViewById(R.id.twitter_handler_tv);
			// The Twitter handle is inserted into the twitter_handle string resource.
			ChannelUtils.setTextIfPresent(twitterHandle, presenter.getTwitterHandle(),
					String.format(getString(R.string.twitter_handle),
							presenter.getTwitterHandle()));

			TableLayout socialGrid = (TableLayout)v.findViewById(R.id.presenter_social_grid);
			final Presenter presenter = this.presenter;
			// Column count of the badge grid comes from a resource, so it can differ by device
			// configuration.
			final int NUM_COLS = getResources().getInteger(R.integer.presenter_social_badge_cols);
			// Capacity matches the ten possible badges. Each is added in fixed order (LinkedIn,
			// two websites, blog, Twitter, Facebook, Instagram, Pinterest, YouTube, Google) only
			// when d_2.y accepts its link.
			ArrayList<ImageView> socialBadges = new ArrayList<ImageView>(10);

			if (d_2.y(presenter.getLinkedInLink())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_linkedin, presenter.getLinkedInLink()));
			}

			if (d_2.y(presenter.getSocialWebsite())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_website, presenter.getSocialWebsite()));
			}

			if (d_2.y(presenter.getSocialWebsite2())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_website, presenter.getSocialWebsite2()));
			}

			if (d_2.y(presenter.getBlog())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_blog, presenter.getBlog()));
			}

			if (d_2.y(presenter.getTwitterLink())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_twitter, presenter.getTwitterLink()));
			}

			if (d_2.y(presenter.getFacebookLink())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_facebook, presenter.getFacebookLink()));
			}

			if (d_2.y(presenter.getInstagram())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_instagram, presenter.getInstagram()));
			}

			if (d_2.y(presenter.getPinterest())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_pinterest, presenter.getPinterest()));
			}

			if (d_2.y(presenter.getYoutube())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_youtube, presenter.getYoutube()));
			}

			if (d_2.y(presenter.getGooglePlus())) {
				socialBadges.add(createSocialBadge(R.drawable.social_badge_google, presenter.getGooglePlus()));
			}

			// Create a new row to be added.
			TableRow tr = new TableRow(getActivity());
			TableRow.LayoutParams trParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT);
			tr.setLayoutParams(trParam);

			// Zero width with weight 1 makes every cell take an equal share of the row width.
			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0,
			                                                               TableRow.LayoutParams.WRAP_CONTENT,
			                                                               1.0f);
			layoutParams.setMargins(5,5,5,5);

			int currentElement = 0;
			// Fills rows left to right and hands a row to the grid as soon as it holds NUM_COLS
			// cells. With NUM_COLS 3 and 7 badges, two full rows are added here and the last row
			// keeps one badge.
			for(; currentElement < socialBadges.size(); currentElement++) {
				ImageView c = socialBadges.get(currentElement);
				c.setLayoutParams(layoutParams);
				tr.addView(c);
				if(tr.getChildCount() == NUM_COLS) {
					TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
																							  TableLayout.LayoutParams.WRAP_CONTENT);
					socialGrid.addView(tr, tableLayoutParams);
					tr = new TableRow(getActivity());
					tr.setLayoutParams(trParam);
				}				
			}

			// pad the last row with empty cells; the bound is re-read after each added cell
			for(int i=0; i < tr.getChildCount() % NUM_COLS; i++){
				View emptyPadding = new View(getActivity());
				emptyPadding.setLayoutParams(layoutParams);
				tr.addView(emptyPadding);
			}
			// The final, possibly partial row is always added after the loop, even when it holds
			// no cells.
			TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
																					  TableLayout.LayoutParams.WRAP_CONTENT);
			socialGrid.addView(tr, tableLayoutParams);

			TextView vipNotes = (TextView) v
					.findViewById(R.id.vip_notes);
			// VIP notes are collapsed to zero height unless the viewer passes isSpeaker() and
			// d_2.y accepts the notes.
			if (!this.boostPermissions.isSpeaker() ||
					!d_2.y(presenter.getVipNotes())) {
				ViewUtils.setHeight(0, vipNotes);
			} else {
				vipNotes.setText(presenter.getVipNotes());
			}
			
			TextView arsNotes = (TextView) v
					.findViewById(R.id.ars_notes);
			// ARS notes stay visible only for a viewer who passes isSpeaker() when the presenter
			// isArs(); no text is set here, so the layout's own text is shown.
			if (!this.boostPermissions.isSpeaker() ||
					!presenter.isArs()) {
				ViewUtils.setHeight(0, arsNotes);
			}

			TextView bio = (TextView) v.findViewById(R.id.bio);
			// The biography is rendered as HTML, so its markup appears as formatting.
			bio.setText(Html.fromHtml(presenter.getPresenterBiography()));
			
			View bioView = inflater.inflate(R.layout.speaker_bio_frag, container, false);
			ListView listView = (ListView) bioView.findViewById(android.R.id.list);
			// The header is not selectable, so taps on it never reach onRowClick(); list clicks start at
			// position 1.
			listView.addHeaderView(v, null, false);
			listView.setDivider(null);
			listView.setDividerHeight(0);
			
			
			PresentationSpeakerBiosActivity thisActivity = (PresentationSpeakerBiosActivity) getActivity();
			PresentationRepository manager = presentationManager;
			
			
			ConfigInfo info = EventScribeApplication.getConfigInfo();
			// Stores the current config on the host activity's configInfo field.
			thisActivity.configInfo = info;
			
			
		    // The secondary menu is built only when d_2.y accepts the presenter menu JSON and the
		    // home screen version is above 1.
		    if(d_2.y(info.getPresenterJson()) && info.getHomeScreenVersion() > 1) { 
		    	Presenter presenterData = presenter;
		    	Presenter spkr = presenterData;
		    	// The menu carries the presenter, its links and this fragment as action handler,
		    	// so menu actions reach handle().
		    	ActionState menu = new ActionState(getActivity());
				menu.conference = conference;
				menu.account = new BookmarkControlAdapter(spkr);
				menu.action = this;
				menu.presenter = spkr;
				menu.subject = spkr.getFacebookLink();
				menu.body = spkr.getTwitterLink();
				menu.shareable = new PresenterShareable(spkr);
				menu.accountDetails = conference.getAccount();
				menu.location = spkr.getLinkedInLink();
				
				ImageView secondaryBg = ((ImageView)bioView.findViewById(R.id.secondary_menu_background_iv));
		        LinearLayout secondaryIcons = ((LinearLayout)bioView.findViewById(R.id.secondary_menu_icons));
		        RelativeLayout secondaryMenu = ((RelativeLayout)bioView.findViewById(R.id.secondary_menu));
		        
		        SecondaryMenuParams params = new SecondaryMenuParams();
		        params.activity = getActivity();
		        params.imageCache = imageLoader;
		        params.conference = conference;
		        params.title = conference.getConfig().getPresenterJson();
		        params.imageView = secondaryBg;
		        params.headerLayout = secondaryMenu;
		        params.buttonContainer = secondaryIcons;
		        params.menuData = menu;
		        params.buildMenu().populateMenu();
		    }
		    
		    Presenter spkr = presenter;
	        
	        ConfigInfo config = conference.getConfig();
	        String conditionalMenu = "";
	        String request = conference.getAccount().getRole();
	        
	        // The tertiary menu JSON is used only when the account role is one of the boost
	        // speaker roles; otherwise conditionalMenu stays empty.
	        if(conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerRoles().contains(request)) {
	        	conditionalMenu = config.getMeetingPlannerSpeakerSecondaryMenuJson();
	        }
	        
	        ImageView tertiaryBg = ((ImageView)bioView.findViewById(R.id.tertiary_menu_background_iv));
	        LinearLayout tertiaryIcons = ((LinearLayout)bioView.findViewById(R.id.tertiary_menu_icons));
	        RelativeLayout tertiaryMenu = ((RelativeLayout)bioView.findViewById(R.id.tertiary_menu));
	        
	        if(d_2.y(conditionalMenu)) {
	        	ActionState menu = new ActionState(getActivity());

				menu.conference = conference;
				menu.account = new BookmarkControlAdapter(spkr);
				menu.action = this;
				menu.presenter = spkr;
				menu.subject = spkr.getFacebookLink();
				menu.body = spkr.getTwitterLink();
				menu.shareable = new PresenterShareable(spkr);
				menu.accountDetails = conference.getAccount();
				menu.location = spkr.getLinkedInLink();
	        	
	        	SecondaryMenuParams params = new SecondaryMenuParams();
		        params.activity = getActivity();
		        params.imageCache = imageLoader;
		        params.conference = conference;
		        params.title = conditionalMenu;
		        params.imageView = tertiaryBg;
		        params.headerLayout = tertiaryMenu;
		        params.buttonContainer = tertiaryIcons;
		        params.menuData = menu;
		        // Unlike the secondary menu, this one is drawn with the custom bar and titled by
		        // the conditional menu JSON.
		        params.useCustomBar = true;
		        params.buildMenu().populateMenu();
		        // Bottom padding of twice the menu height gives the list room to scroll its last
		        // rows above the menu.
		        listView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height)*2);
	        } else {
	        	ViewUtils.setHeight(0, tertiaryMenu);
	        }
		              
			return bioView;
		}

		/**
		 * Each badge keeps its image's aspect ratio inside the weighted cell and opens the given
		 * link through LinkClickListener when tapped.
		 */
		public final ImageView createSocialBadge(int drawable, String link) {
			ImageView badge = new ImageView(getActivity());
			badge.setAdjustViewBounds(true);
			badge.setImageDrawable(getResources().getDrawable(drawable));
			badge.setOnClickListener(new LinkClickListener(this, link));
			return badge;
		}

		@Override
		public final void onDetach() {
			super.onDetach();
		}

		/**
		 * Only action id "39" is handled; every other id is ignored.
		 */
		@Override
		public final void handle(String id) {
			if (id.equals("39")) {
				// A presenter already marked as added only triggers a toast, so the contact flag
				// is never written twice.
				if (presenter.hasBeenAddedToContacts()) {
					Toast.makeText(getActivity(), "Contact has already been added.", Toast.LENGTH_SHORT).show();
				}
				else if (AppHelpers.mayAddToContacts(
						presenter, 
						conference.getAccount().getRole(), 
						conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles())) {
					Toast.makeText(getActivity(), "Contact Added", Toast.LENGTH_SHORT).show();
					// The flag is set in memory first, then the backing PresenterData row is
					// updated through the ORMLite DAO.
					presenter.setAddedToContacts("1");
					Dao presDao = EventDatabaseHelper.getInstance(getActivity().getApplicationContext()).daoFor(PresenterData.class);
					try {
						presDao.update(presenter.getPresenterData());
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} else {
					// Shown when AppHelpers.mayAddToContacts refuses for this role and the boost
					// speaker phone roles.
					Toast.makeText(getActivity(), "Contact could not be added.", Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}

	/**
	 * Builds the header banner titled "People" from the app info, data helper, image loader and
	 * analytics tracker.
	 */
	@Override
	public final void setupViews() {
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(),
				imageLoaderHelper, loadAnalyticsTracker()).build("People");
		
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's current page so onCreate can restore currentItem from "savedItem".
		outState.putInt("savedItem", this.pager.getCurrentItem());
	}

}
