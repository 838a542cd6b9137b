/*
 * Prefetches images and files for one conference so that later screens find them already on disk.
 * A constructor fixes the conference, the task type and an optional parent request. Calling
 * isSuccessful reports the parent's outcome and then runs prefetchImages, which switches on
 * taskType to run exactly one prefetch routine. Most routines query a store filtered by the
 * conference's event id, build image URLs from the rows, and pass each URL to cacheImage or
 * cacheScaledImage; both skip URLs already found in the disk cache. File downloads are not run
 * inline: they are queued on PoolExecutor.instance.
 */
package com.velnevio.mydefaultpname.appusers;

import app.booth.list.ActionRunnable;
import app.booths.BoothSearchStore;
import app.orm.DaoHolder;
import app.document.asset.DocumentAssetSource;
import app.executor.PoolExecutor;
import app.home.listeners.GridDatabaseHelper;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import app.cache.ImageCache;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.menu.DatabaseHelper;
import app.menu3.TextUtil;
import access.AccessChecker;
import app.util3.ColorParser;
import permissions.PermissionUtils;
import app.requests.AppUserRequest;
import app.sync.ConferenceSyncTask;
import app.webview2.FileNames;
import app.galnomex.WhoDataStore;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.booths.CoExhibitors;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.ActionHolder;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionJson;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDataSource;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.galnomex.WhoData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * A request whose only work is the side effect of isSuccessful. It always reports itself ready.
 */
public final class PrefetchTask implements AppUserRequest {

	/**
	 * Supplies the event id used in every store filter, and the config, account and client id that
	 * some routines read.
	 */
	public final Conference conference;
	/**
	 * Selects the routine in prefetchImages. Values 0 to 19 each have a case; any other value,
	 * including a negative one, falls to prefetchPageImages.
	 */
	public final int taskType;
	/**
	 * Optional. It is read only by isSuccessful, and null means there is no parent outcome to
	 * report.
	 */
	public AppUserRequest parentTask;
    /**
     * Provides the disk cache that is checked before loading, the loader itself, the default
     * display options and the network listener shared by both cache methods.
     */
    public final ImageLoaderHelper imageLoader;
	/**
	 * Holds the options built in the constructor. cacheScaledImage asks it for a fresh options
	 * object on every call.
	 */
	public final ImageCache loaderConfig;

	/**
	 * Argument order differs from the three-argument constructor: taskType comes first here and
	 * last there. Passing null as the parent makes isSuccessful return true without consulting
	 * anything.
	 */
	public PrefetchTask(int taskType, Conference conference) {
		this(null, conference, taskType);
	}

    /**
     * Builds display options with EXIF handling and disk caching turned on. Loader callbacks are
     * posted through a Handler on the main looper, so they run on the main thread even when
     * prefetching starts on another thread.
     */
    public PrefetchTask(AppUserRequest parentTask, Conference conference, int taskType) {
		imageLoader = ImageLoaderFactory.create(0);
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		optionsBuilder.considerExifParams(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.handler(new Handler(Looper.getMainLooper()));
		ImageCache loader = new ImageCache();
		loader.options = optionsBuilder.build();
		loaderConfig = loader;
		this.parentTask = null;
		this.parentTask = parentTask;
		this.taskType = taskType;
		this.conference = conference;
	}

	/**
	 * Always true, so when one PrefetchTask is the parent of another, the parent is treated as
	 * ready and its isSuccessful result decides the outcome.
	 */
	@Override
    public final boolean isReady() {
		return true;
	}

	/**
	 * Computes the result before prefetching, then starts the prefetch on every call. Calling it
	 * twice runs the selected routine twice; URLs already in the disk cache and files that already
	 * exist are skipped the second time.
	 */
	@Override
	public final boolean isSuccessful() {
		// Example: with no parent the result is true. With a parent that is not ready the result
		// is also true. With a ready parent the result is that parent's isSuccessful value.
		boolean success = (parentTask == null || !parentTask.isReady())  || parentTask.isSuccessful();
		prefetchImages();
		return success;
	}

	/**
	 * Starts a load with the loader's default display options only when the URL passes the guard
	 * and the disk cache has no entry for it. Many callers pass getters directly without their own
	 * guard and rely on this one.
	 */
	public final void cacheImage(String url) {
		if (com.bumptech.glide.d_2.y(url)) {
			if (DiskCacheUtils.findInCache(url, imageLoader.imageLoader.getDiskCache()) == null) {
				imageLoader.imageLoader.loadImage(url, imageLoader.displayOptions, imageLoader.networkListener);
			}
		}
	}

    /**
     * Each case ends in break, so exactly one routine runs per call. The default branch sits first
     * in the source, but it still handles only values without a case.
     */
    public final void prefetchImages() {
		switch (taskType) {
		default:
			prefetchPageImages();
			break;

		case 19:
			prefetchSponsorImages();
			break;

		case 18:
			prefetchNewsImages();
			break;

		case 17:
			prefetchGrid2Images();
			break;

		case 16:
			prefetchGrid3Images();
			break;

		case 15:
			prefetchMapImage();
			break;

		case 14:
			prefetchBoothImages();
			break;

		case 13:
			prefetchWhoImages();
			break;

		case 12:
			prefetchMissionImages();
			break;

		case 11:
			prefetchMenuImages();
			break;

		case 10:
			prefetchMapImages();
			break;

		case 9:
			prefetchTeamMemberImages();
			break;

		case 8:
			prefetchTrophyImages();
			break;

		case 7:
			prefetchTaskImages();
			break;

		case 6:
			prefetchSpeakerImages();
			break;

		case 5:
			prefetchPresentationImages();
			break;

		case 4:
			prefetchPosterImages();
			break;

		case 3:
			prefetchDocumentAssets();
			break;

		case 2:
			prefetchLogos();
			break;

		case 1:
			prefetchTutorialImages();
			break;

		case 0:
			prefetchAppUserImages();
			break;
		}
	}

	/**
	 * Same flow as cacheImage, but uses options from loaderConfig.createOptions(), which are
	 * requested anew for every URL that is not yet cached.
	 */
	public final void cacheScaledImage(String url) {
		if(com.bumptech.glide.d_2.y(url)) {
			if (DiskCacheUtils.findInCache(url, imageLoader.imageLoader.getDiskCache()) == null) {
				imageLoader.imageLoader.loadImage(url, loaderConfig.createOptions(), imageLoader.networkListener);
			}
		}
	}

	/**
	 * For each page of the event whose info URL is downloadable, the target is a file in the
	 * public Downloads folder named from that URL.
	 */
	private void prefetchPageImages() {
        androidx.media3.common.BaseStore databaseHelper = new DaoHolder(EventScribeApplication.instance, 8);
        PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		List<PageData> lisPageData = (List<PageData>) databaseHelper.v(filter);
		
		for (PageData pageData : lisPageData) {
			String infoUrl = pageData.getInfo();
			if(FileNames.isDownloadable(infoUrl)) {
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FileNames.getFileName(infoUrl));
				
				// The download is queued only when the file is missing and storage permission is
				// held. Without permission nothing is queued, and no request for permission is
				// made.
				if(!file.exists() && PermissionUtils.hasPermissions(EventScribeApplication.instance, PermissionUtils.storagePermission)) {
					PoolExecutor.instance.execute(new ActionHolder(infoUrl, file, 3));
				}
			}
		}
	}

	/**
	 * Walks every home grid of the event and caches the images of its widgets through
	 * cacheWidgetImages, using the scaled options.
	 */
	private void prefetchGrid2Images() {
		androidx.media3.common.BaseStore databaseHelper = new GridDatabaseHelper(EventScribeApplication.instance);
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());

		List<HomeScreenGrid> gridList = (List<HomeScreenGrid>) databaseHelper.v(filter);
		for (HomeScreenGrid grid : gridList) {
			
			// Brickwall grids also cache the account's role tiles. Those tiles are resolved
			// against this grid's image base URL, so they are cached once for each Brickwall grid.
			if("Brickwall".equals(grid.getGridType())) {
				List<HomeScreenWidget> roleTiles = conference.getAccount().getRoleTiles();
				
				for (int i = 0; i < roleTiles.size(); i++) {
					HomeScreenWidget widget = roleTiles.get(i);
					cacheWidgetImages(grid, widget);
				}
			}
			
			Collection<HomeScreenWidget> widgetList = grid.getWidgetsCollection();
			for (HomeScreenWidget widget : widgetList) {
				cacheWidgetImages(grid, widget);
			}
			
			// Both the banner container and its collection must be non-null. Each banner caches
			// its portrait and landscape images, appended directly to the grid base URL.
			if(grid.getStickyBanners() != null && grid.getStickyBanners().getBannerCollection() != null) {
				Collection<StickyBanner> banners = grid.getStickyBanners().getBannerCollection();

				for(StickyBanner banner : banners) {
					cacheScaledImage(grid.getImageBaseUrl() + banner.getPortImage());
					cacheScaledImage(grid.getImageBaseUrl() + banner.getLandImage());
				}
			}
		}
	}

	/**
	 * Caches every image a home widget can reference. Most names are appended directly to the
	 * grid's image base URL, so a base of "B" and a name of "a.png" give "Ba.png". Sponsor screen
	 * images and subwidget images are joined with "/" instead.
	 */
	public void cacheWidgetImages(HomeScreenGrid grid, HomeScreenWidget widget) {

		if(com.bumptech.glide.d_2.y(widget.getIconName())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getIconName());
		}

		if(com.bumptech.glide.d_2.y(widget.getImageName())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getImageName());
		}

		if(com.bumptech.glide.d_2.y(widget.getGradientImageName())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getGradientImageName());
		}

		if(com.bumptech.glide.d_2.y(widget.getBgImage())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getBgImage());
		}

		if(com.bumptech.glide.d_2.y(widget.getBackgroundPhoneImage())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getBackgroundPhoneImage());
		}

		if(com.bumptech.glide.d_2.y(widget.getPhoneImage())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getPhoneImage());
		}
		
		if(widget.getIconCollection() != null) {
			Collection<HomeScreenIcon> iconColl = widget.getIconCollection();
			for(HomeScreenIcon icon : iconColl) {
				if(com.bumptech.glide.d_2.y(icon.getIconName())) {
					cacheScaledImage(grid.getImageBaseUrl() + icon.getIconName());
				}
			}
		}
		
		if(com.bumptech.glide.d_2.y(widget.getHeroImage1())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getHeroImage1());
		}
		
		if(com.bumptech.glide.d_2.y(widget.getHeroImage2())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getHeroImage2());
		}
		
		if(com.bumptech.glide.d_2.y(widget.getHeroImage3())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getHeroImage3());
		}

		// Hero image widgets cache their landscape and portrait images with no guard at this
		// level; cacheScaledImage applies its own.
		if("heroImage".equals(widget.getType())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getLandImage());
			cacheScaledImage(grid.getImageBaseUrl() + widget.getPortImage());
		}
		
		if("adView".equals(widget.getType())) {
			Collection<AdView> adViewCollection = widget.getAdViewCollection();
			for(AdView view : adViewCollection) {
				if(com.bumptech.glide.d_2.y(view.getImageName())) {
					cacheScaledImage(grid.getImageBaseUrl() + view.getImageName());
				}
			}
		}
		
		// Sponsor screen images are resolved against the screen's own image URL rather than the
		// grid base. For example, "S" with "p.png" gives "S/p.png".
		if(widget.getScreen() != null) {
			SponsorScreen screen = widget.getScreen();
			
			Collection<SponsorScreenWidget> widgetList = screen.getWidgetsCollection();
			for(SponsorScreenWidget screenWidget : widgetList) {
				Collection<SponsorScreenImageSet> imageSetList = screenWidget.getImageSet();
				for(SponsorScreenImageSet imageSet : imageSetList) {
					cacheScaledImage(screen.getImageUrl() + "/" + imageSet.getPortImage());
					cacheScaledImage(screen.getImageUrl() + "/" + imageSet.getLandImage());
				}	
			}
		}
		
		if(com.bumptech.glide.d_2.y(widget.getGradientImageName())) {
			cacheScaledImage(grid.getImageBaseUrl() + widget.getGradientImageName());
		}
		
		if(widget.getTileRowCollection() != null) {
			Collection<TileRow> rowCollection = widget.getTileRowCollection();

			for(TileRow row : rowCollection) {
				if(row.getSubwidgetCollection() != null) {
					Collection<Subwidget> subCollection = row.getSubwidgetCollection();
					
					for(Subwidget sub : subCollection) {
						// Only subwidgets whose type is the string "1" contribute an image. Other
						// types are skipped.
						if("1".equals(sub.getType())) {
							cacheScaledImage(grid.getImageBaseUrl() + "/" + sub.getImageName());
						}
					}
				}
			}
		}

		// A downloadable web link is queued as a download into the public Downloads folder when
		// the file is missing. Unlike prefetchPageImages, this path does not check storage
		// permission.
		if(com.bumptech.glide.d_2.y(widget.getWebLink()) && FileNames.isDownloadable(widget.getWebLink())) {
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FileNames.getFileName(widget.getWebLink()));
			if(!file.exists()) {
				PoolExecutor.instance.execute(new ActionHolder(widget.getWebLink(), file, 2));
			}
		}
	}

	/**
	 * Like prefetchGrid2Images, but the query also filters on gridType "GrabBag". URLs go through
	 * cacheImage with the default options. Role tiles, sticky banners and sponsor screens are not
	 * visited here.
	 */
	private void prefetchGrid3Images() {
		androidx.media3.common.BaseStore databaseHelper = new GridDatabaseHelper(EventScribeApplication.instance);
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		filter.putParam("gridType", "GrabBag");

		List<HomeScreenGrid> gridList = (List<HomeScreenGrid>) databaseHelper.v(filter);
		for (HomeScreenGrid grid : gridList) {
			
			Collection<HomeScreenWidget> widgetList = grid.getWidgetsCollection();
			for (HomeScreenWidget widget : widgetList) {
				
				// Handle icon and image views first
				if("iconView".equals(widget.getType()) &&
						com.bumptech.glide.d_2.y(widget.getIconName())) {
					// The iconView and imageView cases are exclusive: a widget caches its icon or
					// its main image according to its type, never both.
					cacheImage(grid.getImageBaseUrl() + widget.getIconName());
				} else if("imageView".equals(widget.getType()) &&
						com.bumptech.glide.d_2.y(widget.getImageName())) {
					cacheImage(grid.getImageBaseUrl() + widget.getImageName());
				}
				
				if(com.bumptech.glide.d_2.y(widget.getBgImage())) {
					cacheImage(grid.getImageBaseUrl() + widget.getBgImage());
				}
				
				if(com.bumptech.glide.d_2.y(widget.getBackgroundPhoneImage())) {
					cacheImage(grid.getImageBaseUrl() + widget.getBackgroundPhoneImage());
				}

				if(com.bumptech.glide.d_2.y(widget.getPhoneImage())) {
					cacheImage(grid.getImageBaseUrl() + widget.getPhoneImage());
				}
				
				// The icon collection is null-checked before iteration, as in
				// cacheWidgetImages.
				if(widget.getIconCollection() != null) {
					Collection<HomeScreenIcon> iconColl = widget.getIconCollection();
					for(HomeScreenIcon icon : iconColl) {
						if(com.bumptech.glide.d_2.y(icon.getIconName())) {
							cacheImage(grid.getImageBaseUrl() + icon.getIconName());
						}
					}
				}
				
				if(com.bumptech.glide.d_2.y(widget.getHeroImage1())) {
					cacheImage(grid.getImageBaseUrl() + widget.getHeroImage1());
				}
				
				if(com.bumptech.glide.d_2.y(widget.getHeroImage2())) {
					cacheImage(grid.getImageBaseUrl() + widget.getHeroImage2());
				}
				
				if(com.bumptech.glide.d_2.y(widget.getHeroImage3())) {
					cacheImage(grid.getImageBaseUrl() + widget.getHeroImage3());
				}

				if("heroImage".equals(widget.getType())) {
					cacheImage(grid.getImageBaseUrl() + widget.getLandImage());
					cacheImage(grid.getImageBaseUrl() + widget.getPortImage());
				}
				
				if("adView".equals(widget.getType())) {
					Collection<AdView> adViewCollection = widget.getAdViewCollection();
					for(AdView view : adViewCollection) {
						if(com.bumptech.glide.d_2.y(view.getImageName())) {
							cacheImage(grid.getImageBaseUrl() + view.getImageName());
						}
					}
				}
				
				// A web link that is an image link is cached as-is, without the grid base URL,
				// because it is already a full URL.
				if(com.bumptech.glide.d_2.y(widget.getWebLink())) {
					
					if(io.getstream.chat.android.ui.utils.PresentationListHelpers.isImageLink(widget.getWebLink())) {
						cacheImage(widget.getWebLink());
					}
				}
				
				if(widget.getTileRowCollection() != null) {
					Collection<TileRow> rowCollection = widget.getTileRowCollection();
					
					for(TileRow row : rowCollection) {
						if(row.getSubwidgetCollection() != null) {
							Collection<Subwidget> subCollection = row.getSubwidgetCollection();
							
							for(Subwidget sub : subCollection) {
								if("1".equals(sub.getType())) {
									cacheImage(grid.getImageBaseUrl() + "/" + sub.getImageName());
								}
							}
						}
					}
				}

				// The same link may also be queued as a file download when it is downloadable and
				// not yet in Downloads. The ActionHolder code differs from the one used in
				// cacheWidgetImages.
				if(com.bumptech.glide.d_2.y(widget.getWebLink()) && FileNames.isDownloadable(widget.getWebLink())) {
					File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FileNames.getFileName(widget.getWebLink()));
					if(!file.exists()) {
						PoolExecutor.instance.execute(new ActionHolder(widget.getWebLink(), file, 1));
					}
				}
			}
		}
	}

	/**
	 * Caches the single map image named in the conference config.
	 */
	private void prefetchMapImage() {
		cacheImage(conference.getConfig().getExMapImage());
	}

	/**
	 * Caches the URL of every map row stored for the event.
	 */
	private void prefetchMapImages() {
		androidx.media3.common.BaseStore databaseHelper = new DatabaseHelper((ContextWrapper) EventScribeApplication.instance, 18);
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		
		List<MapData> mapDataList = (List<MapData>) databaseHelper.v(filter);
		for (MapData mapData : mapDataList) {
			cacheImage(mapData.getUrl());
		}
	}

	/**
	 * Runs only when the config, the missions JSON and a non-empty mission list are all present.
	 * It caches the completion image once, then each mission's icon, all joined to the image path
	 * with "/". Null missions are skipped.
	 */
	private void prefetchMissionImages() {
		ConfigInfo configInfo = conference.getConfig();

		if(configInfo != null) {
			MissionJson missionJson = configInfo.getMissions();
			if(missionJson != null) {
				List<Mission> missions = missionJson.getMissions();
				if(missions != null && missions.size() > 0) {
					String path = missionJson.getImagePath();
					String completePath = missionJson.getCompleteImage();

					cacheScaledImage(path + "/" + completePath);

					for(Mission m : missions) {
						if(m == null) {
							continue;
						}

						cacheScaledImage(path + "/" + m.getIcon());	
					}
				}
			}
		}
	}

	/**
	 * Passes eight menu JSON strings and six secondary menu JSON strings through the same
	 * parse-and-cache path. A null config skips all of them.
	 */
	private void prefetchMenuImages() {
		ConfigInfo configInfo = conference.getConfig();
		if(configInfo != null) {
			cacheMenuJson(configInfo.getMenusJson());
			cacheMenuJson(configInfo.getSpeakerJson());
			cacheMenuJson(configInfo.getPresenterJson());
			cacheMenuJson(configInfo.getAppUserJson());
			cacheMenuJson(configInfo.getBoothJson());
			cacheMenuJson(configInfo.getExpoHubJson());
			cacheMenuJson(configInfo.getPresentationJson());
			cacheMenuJson(configInfo.getPosterJson());
			
			cacheSecondaryMenuJson(configInfo.getVelriVikMenu());
			cacheSecondaryMenuJson(configInfo.getLeadProfileMenu());
			cacheSecondaryMenuJson(configInfo.getMeetingPlannerAppUserSecondaryMenuJson());
			cacheSecondaryMenuJson(configInfo.getMeetingPlannerPresentationSecondaryMenuJson());
			cacheSecondaryMenuJson(configInfo.getMeetingPlannerSpeakerSecondaryMenuJson());
			cacheSecondaryMenuJson(configInfo.getMeetingPlannerTeamMemberSecondaryMenuJson());
		}
	}

	/**
	 * Parses the string and caches its images. A JsonSyntaxException is swallowed, so one
	 * malformed menu does not stop the remaining calls in prefetchMenuImages. Other exceptions
	 * propagate.
	 */
	public void cacheSecondaryMenuJson(String secondaryMenuJsonString) {
		if(com.bumptech.glide.d_2.y(secondaryMenuJsonString)) {
			try {
				SecondaryMenuJson json = ColorParser.Companion.parseMenuJson(secondaryMenuJsonString);

				if(json != null) {
					cacheMenuImages(json);
				}
			} catch (JsonSyntaxException problemParsingJson) {}
		}
	}

	/**
	 * Identical in behaviour to cacheSecondaryMenuJson, including which exception it swallows.
	 */
	public void cacheMenuJson(String menuJsonString) {
		if(com.bumptech.glide.d_2.y(menuJsonString)) {
			try {
				SecondaryMenuJson json = ColorParser.Companion.parseMenuJson(menuJsonString);

				if(json != null) {
					cacheMenuImages(json);
				}
			} catch (JsonSyntaxException problemParsingJson) {}
		}
	}

	/**
	 * Expects a non-null json, which both callers check. The bar image and each button image are
	 * appended to the same fixed menu-image library prefix; null buttons are skipped.
	 */
	public void cacheMenuImages(SecondaryMenuJson json) {
		if(com.bumptech.glide.d_2.y(json.getBarImage())) {
			cacheScaledImage("https://www.appcontent.example/uploads/imageLibrary/menuimagesfilled/" + json.getBarImage());
		}

		if(json.getHsMenuBtns() != null) {
			for(SecondaryMenuButton button : json.getHsMenuBtns()) {
				if(button == null) {
					continue;
				}

				if(com.bumptech.glide.d_2.y(button.getImageName())) {
					cacheScaledImage("https://www.appcontent.example/uploads/imageLibrary/menuimagesfilled/" + button.getImageName());
				}
			}
		}
	}

	/**
	 * For each poster of the event, caches its thumbnail, its presenter photo and its badge icons.
	 */
	private void prefetchPosterImages() {
        androidx.media3.common.BaseStore databaseHelper = new DatabaseHelper((Context) EventScribeApplication.instance, 11);
        PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		
		List<PosterData> posterList = (List<PosterData>) databaseHelper.v(filter);
		for (PosterData poster : posterList) {

			// cache thumbnail
			if(poster.bmpExists()) {
				// The thumbnail size comes from a string resource, so changing that resource
				// changes which thumbnail URL is cached.
				final String sizeString = EventScribeApplication.instance.getResources().getString(R.string.thumbnail_poster_size);
				final String url = poster.getThumbnailURL(sizeString);
				cacheImage(url);
			}
			
			// cache image
			if(com.bumptech.glide.d_2.y(poster.getPresenterPhotoFileName())) {
				// Defaults to the fixed people-photo prefix. When the poster carries its own photo
				// URL, that URL joined with "/" and the file name is used instead.
				String url = "http://www.photostore.example/Uploads/people/photos/" + poster.getPresenterPhotoFileName();
				
				if(com.bumptech.glide.d_2.y(poster.getPhotoUrl())) {
					url = poster.getPhotoUrl() + "/" + poster.getPresenterPhotoFileName();
				}
				
				cacheImage(url);
			}
			
			if(com.bumptech.glide.d_2.y(poster.getBadges())) {
				// The badge JSON is parsed with a new Gson per poster. A JsonSyntaxException here
				// is not caught and ends the whole routine.
				Badges badges = new Gson().fromJson(poster.getBadges(), Badges.class);
				List<Badge> badgeList = badges.getBadges();
				for (int j = 0; j < badgeList.size(); j++) {
					String url = badgeList.get(j).getAbsoluteIconUrl();
					cacheImage(url);
				}
			}
		}
	}

	/**
	 * Wraps each stored presentation in a Presentation bound to the conference, then caches its
	 * thumbnail and every badge icon. The loop index j is declared outside the loop and reused for
	 * each presentation.
	 */
	private void prefetchPresentationImages() {
		androidx.media3.common.BaseStore presentationRepository = new PresentationRepository(EventScribeApplication.instance, conference);
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		
		List<PresentationData> prList = (List<PresentationData>) presentationRepository.v(filter);
		int j;
		for (PresentationData data : prList) {
			final Presentation pres = new Presentation(data, conference);

			if(pres.bmpExists()) {
				cacheImage(pres.getThumbnailURL());
			}

			if(pres.hasBadges()) {
				List<Badge> badges = pres.getBadges();

				for (j = 0; j < badges.size(); j++) {
					String badgeURL = badges.get(j).getAbsoluteIconUrl();
					cacheImage(badgeURL);
				}
			}
		}
	}

	/**
	 * Wraps each stored presenter in a Presenter bound to the conference and caches its icon only
	 * when it reports having one.
	 */
	private void prefetchSpeakerImages() {
		androidx.media3.common.BaseStore presenterRepository = new PresenterDataSource(EventScribeApplication.instance, conference);
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		
		List<PresenterData> prList = (List<PresenterData>) presenterRepository.v(filter);

		for (PresenterData data : prList) {
			final Presenter pres = new Presenter(data, conference);

			if(pres.hasIcon()) {
				cacheImage(pres.getIconURL());
			}
		}
	}

	/**
	 * Caches every task logo through cacheImage, whose own guard handles missing values. It then
	 * caches the event-level task logo with scaled options when the event JSON has one.
	 */
	private void prefetchTaskImages() {
        androidx.media3.common.BaseStore databaseHelper = new DatabaseHelper((Context) EventScribeApplication.instance, 13);
        PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		
		List<TaskData> lisTaskData = (List<TaskData>) databaseHelper.v(filter);

		for (TaskData taskData : lisTaskData) {
			cacheImage(taskData.getLogo());
		}
		
		EventJson eventJson = conference.getConfig().getEventJson();
		if(eventJson != null) {
			String logoUri = eventJson.getTaskLogoUri();
			if(com.bumptech.glide.d_2.y(logoUri)) {
				cacheScaledImage(logoUri);
			}
		}
	}

	/**
	 * Caches the photo URI of every stored player for the event.
	 */
	private void prefetchTrophyImages() {
        androidx.media3.common.BaseStore databaseHelper = new DatabaseHelper((Context) EventScribeApplication.instance, 16);
        PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		
		List<PlayerData> lisTaskData = (List<PlayerData>) databaseHelper.v(filter);
		for (PlayerData playerData : lisTaskData) {
			cacheImage(playerData.getPhotoUri());
		}
	}

	/**
	 * Caches each team member photo that passes the guard.
	 */
	private void prefetchTeamMemberImages() {
        androidx.media3.common.BaseStore databaseHelper = new DatabaseHelper((Context) EventScribeApplication.instance, 17);
        PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		List<TeamMember> list = (List<TeamMember>) databaseHelper.v(filter);

		for(TeamMember m : list) {
			if(com.bumptech.glide.d_2.y(m.getPhoto())) {
				cacheImage(m.getPhoto());
			}
		}
	}

	/**
	 * Reads the config from the store rather than from conference.getConfig(). It caches tutorial
	 * images only when the event JSON reports a tutorial.
	 */
	private void prefetchTutorialImages() {
        androidx.media3.common.BaseStore databaseHelper = new DatabaseHelper((Context) EventScribeApplication.instance, 7);
        PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		
		ConfigInfo configInfo = (ConfigInfo) databaseHelper.i(filter);
		if(configInfo != null) {
			EventJson eventJson = configInfo.getEventJson();
			
			if(eventJson.hasTutorial()) {
				String baseUrl = eventJson.getTutorialSettings().getImageBaseUrl();
				// The base URL is normalized to end with "/": "B" becomes "B/", so a portrait name
				// "p.png" yields "B/p.png". A base that already ends in "/" is left unchanged.
				if(!baseUrl.endsWith("/")) {
					baseUrl = baseUrl + "/";
				}

				List<SponsorScreenWidget> sponsorScreenWidgets = eventJson.getTutorialSettings().getSponsorScreenWidgets();
				for(SponsorScreenWidget w : sponsorScreenWidgets) {
					Collection<SponsorScreenImageSet> imageSets = w.getImages().values();
					for(SponsorScreenImageSet s : imageSets) {
						// For each image set, both the portrait and the landscape image are joined
						// to the normalized base.
						cacheScaledImage(TextUtil.builderFrom(baseUrl).append(s.getPortImage()).toString());
						cacheScaledImage(baseUrl + s.getLandImage());
					}
				}
			}
		}
	}

	/**
	 * Each of the three sponsor config strings is split on commas and passed on. A null config
	 * skips all three.
	 */
	private void prefetchLogos() {
		Conference event = conference;
		
		if(event.getConfig() != null) {
			cacheSponsorLogos(event.getConfig().getSponsor1().split(","));
			cacheSponsorLogos(event.getConfig().getSponsor2().split(","));
			cacheSponsorLogos(event.getConfig().getSponsor3().split(","));
		}
	}

	/**
	 * Only the third comma field is used. "a,b,logo.png" caches the fixed sponsor prefix followed
	 * by "logo.png". A string with fewer than three fields, such as "a,b", caches nothing.
	 */
	public void cacheSponsorLogos(String[] sponsorLogos) {
		if(sponsorLogos.length >= 3) {
			cacheImage("http://www.appcontent.example/upload/app/sponsors/" + sponsorLogos[2]);
		}
	}

	/**
	 * Proceeds only when the wifi-only setting is off or wifi is connected, and storage permission
	 * is held. Otherwise it returns without queueing anything.
	 */
	private void prefetchDocumentAssets() {
		if(!EventScribeApplication.getSettingsInfo().isWifiOnly() || AccessChecker.isWifiConnected(EventScribeApplication.instance)) {
			if(PermissionUtils.hasPermissions(EventScribeApplication.instance, PermissionUtils.storagePermission)) {
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				
				PresentationFilter filter = new PresentationFilter();
				filter.putParam("appEventID", conference.getEventId());
				filter.putParam("appClientID", conference.getClientId());
				List<DocumentAssetData> docs = (List<DocumentAssetData>) new DocumentAssetSource(EventScribeApplication.instance).v(filter);
				
				for(DocumentAssetData dad : docs) {

                    // Only PDF and MP3 assets are downloaded. The file name is derived from the
                    // asset URL.
                    boolean shouldDownload = dad.isPdf() || dad.isMp3();
					
					if(shouldDownload) {
						File file = new File(folder, io.getstream.chat.android.ui.utils.PresentationListHelpers.downloadFileName(dad.getUrl()));
						
						if(!file.exists()) {
							// When the wifi-only setting is on, the download runnable is wrapped
							// in a ConferenceSyncTask before it is queued. With the setting off,
							// it is queued directly.
							Runnable r = new ActionRunnable(dad, 7, file, false);
							if(EventScribeApplication.getSettingsInfo().isWifiOnly()) {
								r = new ConferenceSyncTask(EventScribeApplication.instance, 14, r, false);
							}
							
							PoolExecutor.instance.execute(r);
						}
					}
				}
				
			}
		}
	}

	/**
	 * Caches each person photo, prefixed with the fixed people-photo URL, when the photo name
	 * passes the guard.
	 */
	private void prefetchWhoImages() {
		androidx.media3.common.BaseStore whoDataSource = new WhoDataStore(EventScribeApplication.instance, conference);
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		List<WhoData> whoList = (List<WhoData>) whoDataSource.v(filter);
		for(WhoData who : whoList) {

			if(com.bumptech.glide.d_2.y(who.getWhoPhoto())) {
				cacheImage("http://www.photostore.example/Uploads/people/photos/" + who.getWhoPhoto());
			}
		}

	}

	/**
	 * For each booth, caches its logo when it has one and its four exhibitor logos
	 * unconditionally, relying on cacheImage's guard. Co-exhibitor logos are cached when the list
	 * is present and the entry has a logo; the list size is read once before the loop.
	 */
	private void prefetchBoothImages() {
		androidx.media3.common.BaseStore boothDataSource = new BoothSearchStore(EventScribeApplication.instance);
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		List<BoothData> boothList = (List<BoothData>) boothDataSource.v(filter);
		for(BoothData booth : boothList) {
			if(booth.hasLogo()) {
				cacheImage(booth.getBitmapURL());
			}
			
			// Cache exhibitor logos
			cacheImage(booth.getExLogo1());
			cacheImage(booth.getExLogo2());
			cacheImage(booth.getExLogo3());
			cacheImage(booth.getExLogo4());

			if(booth.hasCoExhibitors()) {
				CoExhibitors exhibitors = booth.getCoExhibitors();

				if(exhibitors != null && exhibitors.getCoExhibitors() != null) {
					int size = exhibitors.getCoExhibitors().size();
					for(int i = 0; i < size; i++) {
						CoExhibitor exhibitor = exhibitors.getCoExhibitors().get(i);
						if(exhibitor.hasLogo()) {
							cacheImage(exhibitor.getLogoUrl());
						}
					}
				}
			}
		}

	}

	/**
	 * Caches the URL of every sponsor stored for the event.
	 */
	private void prefetchSponsorImages() {
        androidx.media3.common.BaseStore databaseHelper = new DaoHolder((Context) EventScribeApplication.instance, 7);
        PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		List<SponsorData> sponsorList = (List<SponsorData>) databaseHelper.v(filter);
		for(SponsorData sponsor : sponsorList) {

			cacheImage(sponsor.getSpURL());
		}
	}

	private void prefetchNewsImages() {
        androidx.media3.common.BaseStore databaseHelper = new DaoHolder((Context) EventScribeApplication.instance, 6);
        PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		List<NewsData> newsList = (List<NewsData>) databaseHelper.v(filter);
		for(NewsData news : newsList) {
			
			// Don't throw an error if icons are null
			if(news.getIcons() == null) {
				continue;
			}
			
			String[] icons = news.getIcons().split("@@@");
			for(String icon : icons) {
				cacheImage(news.getImageUrl() + icon);
			}
		}
	}

	/**
	 * Caches the photo of every app user stored for the event. cacheImage applies the only guard.
	 */
	private void prefetchAppUserImages() {
		androidx.media3.common.BaseStore ads = new AppUserDaoSource(EventScribeApplication.instance);
		PresentationFilter filter = new PresentationFilter();
		filter.putParam("appEventID", conference.getEventId());
		List<AppUser> lisAppUser = (List<AppUser>) ads.v(filter);
		for (AppUser user : lisAppUser) {
			cacheImage(user.getPhoto());			
		}
	}

}
