/*
 * Keeps the stored home screen in step with the server for one conference: kind 0 walks the stored
 * Brickwall grids and downloads the grab bag grid of each grab bag widget, and any other kind
 * downloads the main grid itself. sync and shouldSync branch on the kind. Main grid and grab bag
 * downloads both split a URL into a Retrofit base and a file name, save the result through
 * HomeScreenGridSaver and post an EventBus event. processWidget, getGrabBagJson and loadGrabBag
 * call one another, so a grab bag whose children are grab bags is loaded level by level, and
 * because each request runs through execute, sync blocks until every download ends.
 */
package app.home2;

import androidx.media3.common.BaseStore;

import app.database.EventDatabaseHelper;
import app.di2.NetworkModule;
import org.greenrobot.eventbus.EventBus;
import app.home.HomeScreenGridSaver;
import app.home.listeners.GridDatabaseHelper;
import app.home.listeners.JanusRefreshEvent;
import app.sync.SyncTask;
import events.WidgetUpdatedEvent;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenDownloaderRester;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads the home screen grid, or the grab bags of the home screen tiles, depending on the kind.
 *
 */
public final class HomeScreenSyncTask extends SyncTask {
    /** The kind. */
    public final int kind;
    /**
     * kind selects the branch of sync and shouldSync: 0 for grab bag loading, any other value for
     * the main grid download.
     */
    public HomeScreenSyncTask(int kind, Conference conference) {
        super(conference);
        this.kind = kind;
    }

    @Override
    public boolean sync() {
        switch (kind) {
            case 0: {
                    final Conference conference = this.conference;
                    final String eventId = conference.getEventId();
                          String clientId = conference.getClientId();

                    // load the DAOs of the tile data
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance);
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(HomeScreenIcon.class);

                    final BaseStore gridDAO = new GridDatabaseHelper(EventScribeApplication.instance);

                    // get the current tile layout
                    PresentationFilter gridFilter = new PresentationFilter();
                    gridFilter.putParam("appEventID", eventId);
                    gridFilter.putParam("gridType", "Brickwall");
                    // The filter names this event and the Brickwall type, the type the other kind
                    // gives a downloaded main grid, while loadGrabBag saves its grids as GrabBag,
                    // so those are not walked here.
                    List<HomeScreenGrid> gridResults = gridDAO.v(gridFilter);

                    EventDatabaseHelper.getInstance(EventScribeApplication.instance);
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(HomeScreenWidget.class);
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance);
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(TileRow.class);
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance);
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(Subwidget.class);

                            // Starts true so that no stored grids, or grids without grab bag
                            // widgets, count as success; one failed widget turns it false, but the
                            // loops still process the rest.
                            boolean result = true;

                    // load grab bags for all tiles
                    if (gridResults != null && gridResults.size() > 0) {
                        for (int i = 0; i < gridResults.size(); i++) {
                            HomeScreenGrid grid = gridResults.get(i);
                            Collection<HomeScreenWidget> widgets = grid.getWidgetsCollection();

                            for (HomeScreenWidget widget : widgets) {
                                if(!processWidget(widget)){
                                    result = false;
                                }
                            }

                            // The account's role tiles are processed inside the grid loop, so with
                            // two stored grids each role tile is processed, and its grab bag
                            // downloaded, twice.
                            widgets = conference.getAccount().getRoleTiles();
                            for (HomeScreenWidget widget : widgets) {
                                if(!processWidget(widget)){
                                    result = false;
                                }
                            }
                        }
                    }

                    return result;
                    }
            default: {
                    // Stays false unless a grid is downloaded, saved and announced; no usable URL,
                    // a null body or any exception all return false.
                    boolean result = false;

                    // find the path to use at this time
                            final Conference conference = this.conference;
                            String path = null;
                    // URL order: the Dev1 URL only for account key PPPP1111, the Dev2 URL only for
                    // VVVV1111, then the Alt URL, then the main URL; the first that passes d_2.y
                    // wins.
                    if (d_2.y(conference.getConfig().getDev1HomeScreenUrl()) && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
                        path = conference.getConfig().getDev1HomeScreenUrl();
                    } else if (d_2.y(conference.getConfig().getDev2HomeScreenUrl()) && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
                        path = conference.getConfig().getDev2HomeScreenUrl();
                    } else if (d_2.y(conference.getConfig().getAltHomeScreenUrl())) {
                        path = conference.getConfig().getAltHomeScreenUrl();
                    } else if (d_2.y(conference.getConfig().getHomeScreenUrl())) {
                        path = conference.getConfig().getHomeScreenUrl();
                    }

                    // check if a valid path exists
                    if (d_2.y(path)) {

                        // load in parameters to save home screen
                                final String eventId = conference.getEventId();
                        String clientId = conference.getClientId();
                        // The part up to and including the last slash becomes the Retrofit base
                        // and the rest the file name, so a/b/grid.json gives base a/b/ and file
                        // grid.json; with no slash the base is empty and the whole path is the
                        // file name.
                        final HomeScreenDownloaderRester api = NetworkModule.createRetrofit(path.substring(0, path.lastIndexOf('/') + 1)).create(HomeScreenDownloaderRester.class);
                        final String filename = path.substring(path.lastIndexOf('/') + 1);
                        HomeScreenGrid grid = null;
                        Call<HomeScreenGrid> call = api.getHomeScreenGrid(filename);
                        try {
                            // execute runs the request on the calling thread and blocks until the
                            // response arrives.
                            Response<HomeScreenGrid> response = call.execute();
                            grid = response.body();

                            // check if a valid object exists incase the response was bad
                            if (grid != null) {
                                // Tagged Brickwall, the same type kind 0 and shouldSync filter on;
                                // JanusRefreshEvent is posted only after the save returns.
                                grid.setGridType("Brickwall");
                                final HomeScreenGridSaver save = new HomeScreenGridSaver(eventId, clientId, grid);
                                save.save();
                                EventBus.getDefault().post(new JanusRefreshEvent());
                                result = true;
                            }
                        } catch (Exception ex) {
                            // do nothing
                        }
                    }

                    return result;
                    }
        }
    }

    @Override
    public boolean shouldSync() {
        switch (kind) {
            case 0: final Conference conference = this.conference;
                    boolean result = false;

                    // Grab bag checks run only for a home screen version above 1; at version 1 or
                    // lower kind 0 returns false without reading the database.
                    final int homeScreenVersion = conference.getConfig().getHomeScreenVersion();
                    if (homeScreenVersion > 1) {
                        String eventId = conference.getEventId();
                        String clientId = conference.getClientId();

                        final BaseStore gridDAO = new GridDatabaseHelper(EventScribeApplication.instance);

                        // get the current tile layout
                        PresentationFilter gridFilter = new PresentationFilter();
                        gridFilter.putParam("appEventID", eventId);
                        gridFilter.putParam("gridType", "Brickwall");
                        List<HomeScreenGrid> gridResults = gridDAO.v(gridFilter);

                                // check for grab bag widgets
                        if (gridResults != null && gridResults.size() > 0) {
                            for (int i = 0; i < gridResults.size(); i++) {
                                HomeScreenGrid grid = gridResults.get(i);
                                Collection<HomeScreenWidget> widgets = grid.getWidgetsCollection();

                                for (HomeScreenWidget widget : widgets) {
                                    // A widget counts as a grab bag when its type is grabBag or
                                    // its action is 58, the same test processWidget uses.
                                    if (widget.getType().equals("grabBag") || widget.getAction() == 58) {
                                        // Since && binds tighter than ||, a Prod or Alt URL alone
                                        // is enough, while a Dev1 or Dev2 URL counts only with the
                                        // matching account key; the first such widget returns true
                                        // at once.
                                        if (d_2.y(widget.getGrabBagJsonProd()) ||
                                                d_2.y(widget.getGrabBagJsonAlt()) ||
                                                d_2.y(widget.getGrabBagJsonDev1()) && "PPPP1111".equals(conference.getAccount().getAccountKey()) ||
                                                d_2.y(widget.getGrabBagJsonDev2()) && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return result;
            // Any kind other than 0 always reports that a sync is needed.
            default:return true;
        }
    }

    /**
     * Load the grab bag on a specific widget to tag the grab bag widgets.
     *
     * @param widget the widget that owns the grab bag
     * @param grabBagJson the url of the grab bag json
     */
    public void loadGrabBag(HomeScreenWidget widget, String grabBagJson) {

        String eventId = conference.getEventId();
        String clientId = conference.getClientId();

        // setup field to pull up grab bag information
        String path = grabBagJson.substring(0, grabBagJson.lastIndexOf('/') + 1);
        final String filename = grabBagJson.substring(grabBagJson.lastIndexOf('/') + 1);
        final HomeScreenDownloaderRester api = NetworkModule.createRetrofit(path).create(HomeScreenDownloaderRester.class);
        // Same split as the main grid: base up to and including the last slash, file name after
        // it.
        Call<HomeScreenGrid> call = api.getHomeScreenGrid(filename);
        if (call != null) {
            // Only IOException is caught here; other exceptions reach processWidget, which turns
            // them into false.
            try {
                Response<HomeScreenGrid> response = call.execute();
                HomeScreenGrid grid = response.body();

                // check if a valid object exists incase the response was bad
                if (grid != null) {
                    // Tagged GrabBag with the owning widget's id as a string, so widget 42 gives
                    // grab bag widget id 42 and the grid is kept apart from the Brickwall grids.
                    grid.setGridType("GrabBag");
                    grid.setGrabBagWidgetId("" + widget.getId());
                    final HomeScreenGridSaver save = new HomeScreenGridSaver(eventId, clientId, grid);
                    save.save();

                    if (grid.getWidgets() != null) {
                        // Each non-null child goes back through processWidget, so child grab bags
                        // download in turn; their results are ignored, so a failing child does not
                        // fail the parent.
                        for (HomeScreenWidget child : grid.getWidgets()) {
                            if (child == null) {
                                continue;
                            }
                            processWidget(child);
                        }
                    }
                }
            } catch (IOException e) {
                // do nothing
            }
        }
    }

    /**
     * Process a specific widget.
     *
     * @param widget the widget to process
     * @return false if loading the grab bag of a grab bag widget failed
     */
    public boolean processWidget(HomeScreenWidget widget) {
        // Widgets that are not grab bags need no work and count as success.
        if (!widget.getType().equals("grabBag") && widget.getAction() != 58) {
            return true;
        }
        try {
            // pick the grab bag json to use for this account
            String path = getGrabBagJson(widget);

            // if a grab bag json is set, download and save it
            if (path != null) {
                // loadGrabBag swallows IOException, so a failed download still lets this method
                // return true; only other exceptions lead to false.
                loadGrabBag(widget, path);
            }

            // Send a broadcast that the grab bag changed
            final EventBus bus = EventBus.getDefault();
            // The update event is posted even when no grab bag URL is set, carrying the widget id
            // as a string.
            WidgetUpdatedEvent event = new WidgetUpdatedEvent();
            event.widgetId = "" + widget.getId();
            bus.post(event);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Get the json we use for this tile.
     *
     * @param widget the grab bag widget
     * @return the url of the grab bag json, or null if none is set
     */
    public String getGrabBagJson(HomeScreenWidget widget) {
        Conference conference = this.conference;

        // Same order as the main grid URL: Dev1 only for account key PPPP1111, Dev2 only for
        // VVVV1111, then Alt, then Prod; null when none passes d_2.y, and processWidget then skips
        // the download.
        if (d_2.y(widget.getGrabBagJsonDev1()) && "PPPP1111".equals(conference.getAccount().getAccountKey())) {
            return widget.getGrabBagJsonDev1();
        } else if (d_2.y(widget.getGrabBagJsonDev2()) && "VVVV1111".equals(conference.getAccount().getAccountKey())) {
            return widget.getGrabBagJsonDev2();
        } else if (d_2.y(widget.getGrabBagJsonAlt())) {
            return widget.getGrabBagJsonAlt();
        } else if (d_2.y(widget.getGrabBagJsonProd())) {
            return widget.getGrabBagJsonProd();
        }
        return null;
    }
}
