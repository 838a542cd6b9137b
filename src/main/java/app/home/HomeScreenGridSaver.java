/*
 * Replaces the stored home-screen layout for one event and grid type with the grid given to the
 * constructor. save first looks up stored grids that match the event id, the grid type and
 * possibly the grab-bag widget id. For each one it deletes the widgets with their icons, tile rows
 * and subwidgets, ads and sponsor screen, then the sticky banners and the grid row, children
 * before parents. It then writes the new grid and inserts its sticky banners, its widgets and each
 * widget's children, parents first, stamping event ids (client ids on most records) and the parent
 * link on each record before creating it. Every Dao call is wrapped in a try with an empty catch,
 * so one failed row does not stop the others.
 */
package app.home;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.bumptech.glide.d_2;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;
import app.home.listeners.GridDatabaseHelper;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public final class HomeScreenGridSaver {

    /** The grid. */
    public final HomeScreenGrid grid;
    /** The app event id. */
    public final String appEventId;
    /** The app client id. */
    public final String appClientId;

    /**
     * Instantiates a new home screen grid saver.
     *
     * @param eventId  the event id
     * @param clientId the client id
     * @param grid the grid
     */
    public HomeScreenGridSaver(final String eventId, final String clientId,
                        final HomeScreenGrid grid) {
        // The constructor only stores its arguments; nothing is read or written until save runs,
        // and save then overwrites the grid's own event and client ids with these values.
        this.grid = grid;
        this.appEventId = eventId;
        this.appClientId = clientId;
    }

    /**
     * Saves a grid.
     */
    public final void save() {
        // The grid rows go through this helper (find, update, getGridDao and dao); every other
        // table below gets its Dao from the EventDatabaseHelper singleton.
        GridDatabaseHelper helper =
                new GridDatabaseHelper(EventScribeApplication.instance);

        // homescreen iconview
        Dao<HomeScreenIcon, Integer> iconDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(HomeScreenIcon.class);

        // homescreen tilerow/subwidget tables
        Dao<TileRow, Integer> tileRowDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(TileRow.class);
        // Subwidgets hang off tile rows, so each pair is deleted and created together, with the
        // subwidget handled before or after its row as the phase requires.
        Dao<Subwidget, Integer> subwidgetDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(Subwidget.class);

        // homescreen ads table
        Dao<AdView, Integer> adDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(AdView.class);

        // Homescreen sticky banners
        Dao<StickyBanner, Integer> stickyBannerDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(StickyBanner.class);
        // StickyBanners is the container row that belongs to a grid, and StickyBanner is a single
        // banner linked to that container.
        Dao<StickyBanners, Integer> stickyContainerDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(StickyBanners.class);

        // Homescreen Widgets
        Dao<HomeScreenWidget, Integer> widgetDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(HomeScreenWidget.class);

        // Homescreen Sponsor Screen Tables
        Dao<SponsorScreen, Integer> sponsorDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(SponsorScreen.class);
        // The sponsor screen tables form a tree: a screen owns screen widgets, and each screen
        // widget owns image sets and an optional progress row.
        Dao<SponsorScreenImageSet, Integer> imageDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(SponsorScreenImageSet.class);
        Dao<SponsorScreenWidget, Integer> screenWidgetDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(SponsorScreenWidget.class);
        Dao<SponsorScreenProgress, Integer> progressDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(SponsorScreenProgress.class);

        // Delete old ones first
        PresentationFilter filter = new PresentationFilter();
        // The event id comes from the constructor, not from the grid, because the grid's own
        // appEventID is only assigned later, in the insert phase.
        filter.putParam("appEventID", appEventId);

        // The new grid's type decides which stored grids are replaced, so saving one grid type
        // leaves stored grids of other types for the same event in place.
        filter.putParam("gridType", this.grid.getGridType());

        // The grab-bag widget id is added to the filter only when this check on it passes;
        // otherwise the lookup uses just the event id and the grid type.
        if (d_2.y(grid.getGrabBagWidgetId())) {
            filter.putParam("grabBagWidgetId", this.grid.getGrabBagWidgetId());
        }

        // Each grid found is torn down completely before the new grid is written; an empty result
        // goes straight to the insert phase.
        List<HomeScreenGrid> grids = helper.find(filter);
        int gN = grids.size();
        for (int g = 0; g < gN; g++) {
            // This local grid shadows the field: inside this loop grid is the stored copy, which
            // is why the insert phase writes this.grid explicitly.
            HomeScreenGrid grid = grids.get(g);
            Collection<HomeScreenWidget> widgets =
                    grid.getWidgetsCollection();
            // The delete phase walks the stored collections (getWidgetsCollection,
            // getIconCollection and so on), while the insert phase walks the new grid's lists
            // (getWidgets, getIcons and so on).
            for (HomeScreenWidget widget : widgets) {


                // Clean out icons from table
                Collection<HomeScreenIcon> icons =
                        widget.getIconCollection();
                // The widget's children are removed first; the widget row itself is deleted last,
                // at the end of this loop body.
                for (HomeScreenIcon icon : icons) {
                    try {
                        iconDao.delete(icon);
                    } catch (SQLException e) {
                    }
                }

                // Clean out tiles /subwidgets from table
                Collection<TileRow> tileRows = widget.getTileRowCollection();
                for (TileRow tileRow : tileRows) {

                    // Clean out subwidgets for tilerow from table
                    Collection<Subwidget> subwidgets = tileRow
                            .getSubwidgetCollection();
                    // Subwidgets go before the tile row that they point at, which is deleted right
                    // after them.
                    for (Subwidget subwidget : subwidgets) {
                        try {
                            subwidgetDao.delete(subwidget);
                        } catch (SQLException e) {
                        }
                    }
                    try {
                        tileRowDao.delete(tileRow);
                    } catch (SQLException e) {
                    }
                }

                // Clear ads from table
                Collection<AdView> ads =
                        widget.getAdViewCollection();
                // Ads are linked to the widget through setHomeScreenWidget in the insert phase, so
                // they are cleared along with it here.
                for (AdView ad : ads) {
                    try {
                        adDao.delete(ad);
                    } catch (SQLException e) {
                    }
                }

                // Clean out screen widgets
                if (widget.getScreen() != null) {
                    SponsorScreen homesponsors = widget.getScreen();
                    try {
                        // refresh reloads the sponsor screen's fields from its stored row by id
                        // before its widget collection is read; a failed refresh is ignored and
                        // the collection is read anyway.
                        sponsorDao.refresh(homesponsors);
                    } catch (SQLException e) {
                    }
                    Collection<SponsorScreenWidget> sponsorScreenWidgets =
                            homesponsors.getWidgetsCollection();

                    // For each screen widget the order is its image sets, then its progress row if
                    // there is one, then the screen widget itself.
                    for (SponsorScreenWidget sponsorScreenWidget : sponsorScreenWidgets) {

                        // Clear out imageSet
                        Collection<SponsorScreenImageSet> imageSets =
                                sponsorScreenWidget.getImageSet();
                        for (SponsorScreenImageSet sponsorImageSet : imageSets) {
                            try {
                                imageDao.delete(sponsorImageSet);
                            } catch (SQLException e) {
                            }

                        }
                        if (sponsorScreenWidget.getProgress() != null) {
                            SponsorScreenProgress progress =
                                    sponsorScreenWidget.getProgress();
                            try {
                                progressDao.delete(progress);
                            } catch (SQLException e) {
                            }
                        }
                        try {
                            screenWidgetDao.delete(sponsorScreenWidget);
                        } catch (SQLException e) {
                        }

                    }
                    try {
                        // The sponsor screen is removed only after all of its screen widgets are
                        // gone.
                        sponsorDao.delete(homesponsors);
                    } catch (SQLException e) {
                    }

                }


                try {
                    // The widget row is deleted last, after its icons, tile rows, ads and sponsor
                    // screen.
                    widgetDao.delete(widget);
                } catch (SQLException e) {
                }
            }
            // #######################################################
            // Delete Home Screen Sticky Banners
            // #######################################################

            StickyBanners container = grid.getStickyBanners();

            // Sticky banners belong to the grid rather than to a widget; the container is deleted
            // even when its banner collection is null, and only the banner loop is skipped then.
            if (container != null) {
                if (container.getBannerCollection() != null) {
                    Collection<StickyBanner> banners =
                            container.getBannerCollection();
                    for (StickyBanner sticky : banners) {
                        try {
                            stickyBannerDao.delete(sticky);
                        } catch (SQLException e) {
                        }
                    }
                }
                try {
                    stickyContainerDao.delete(container);
                } catch (SQLException e) {
                }
            }

            try {
                // The grid row is removed last through getGridDao, after all rows that refer to
                // it.
                helper.getGridDao().delete(grid);
            } catch (SQLException e1) {
            }
        }
        // #######################################################
        // STEP 1 - HOMESCREEN GRID
        // #######################################################

        // Save the new ones now.
        this.grid.setAppClientID(appClientId);
        // The new grid takes the saver's ids, so the match in the delete phase and the stored grid
        // share one event id.
        this.grid.setAppEventID(appEventId);

        try {
            // The grid is written before any child so that the widgets linked to it have a stored
            // parent; createOrUpdate updates the row instead of inserting when a row with the
            // grid's id already exists.
            helper.dao.createOrUpdate(this.grid);
        } catch (SQLException e) {
        }

        // #######################################################
        // Add Home Screen Sticky Banners
        // (and make table assoc.)
        // #######################################################
        if (this.grid.getStickyBanners() != null) {
            // The container is linked from the grid, and each banner links back to the container.
            StickyBanners container = this.grid.getStickyBanners();


            // The grid's event id was set just above, so this equals appEventId.
            container.setAppEventID(this.grid.getAppEventID());
            try {
                // The container is created before its banners so that each banner's link refers to
                // a stored row.
                stickyContainerDao.create(container);
            } catch (SQLException e) {
            }

            if (container.getBanners() != null) {

                // The size is read once, so the loop covers the banners present when it starts.
                int sN = container.getBanners().size();
                for (int s = 0; s < sN; s++) {
                    StickyBanner banner = container.getBanners().get(s);
                    banner.setAppEventID(this.grid.getAppEventID());
                    banner.setStickyBanners(container);

                    try {
                        stickyBannerDao.create(banner);
                    } catch (SQLException e) {
                    }
                }
            }
            // The grid was first written before the container existed, so it is updated here to
            // store its reference to the now-created container; this update call sits outside any
            // try.
            this.grid.setStickyBanners(container);
            helper.update(this.grid);
        }
        // #######################################################
        // # STEP 2 - HOMESCREEN WIDGETS
        // #######################################################
        Collection<HomeScreenWidget> widgets =
                this.grid.getWidgets();
        // Null entries in the widget list are skipped and are never stored.
        for (HomeScreenWidget widget : widgets) {
            if (widget != null) {
                widget.setAppEventID(appEventId);
                widget.setAppClientID(appClientId);

                // The widget links to the grid row written at the start of this phase.
                widget.setHomeScreenGrid(this.grid);

                try {
                    // The widget is created before its icons, rows, ads and sponsor screen,
                    // because each of them points back to it.
                    widgetDao.create(widget);
                } catch (SQLException e) {
                }

                // #######################################################
                // # STEP 3 - HOMESCREEN ICONS (Association in table)
                // #######################################################
                if (widget.getIcons() != null) {
                    // Each icon gets both ids and a link to its widget before it is created; a
                    // null icon list skips this step.
                    int iN = widget.getIcons().size();
                    for (int i = 0; i < iN; i++) {
                        HomeScreenIcon icon = widget.getIcons().get(i);
                        icon.setAppEventID(appEventId);
                        icon.setAppClientID(appClientId);
                        icon.setHomeScreenWidget(widget);

                        try {
                            iconDao.create(icon);
                        } catch (SQLException e) {

                        }
                    }

                } // end add icons

                // #######################################################
                // # STEP 4 - HOMESCREEN ROW/SUBWIDGETS (Association in table)
                // #######################################################
                if (widget.getRows() != null) {

                    for (TileRow row : widget.getRows()) {
                        // Null rows are skipped, but entries in a row's subwidget list are used
                        // without a null check.
                        if (row != null) {
                            row.setAppClientID(appClientId);
                            row.setAppEventID(appEventId);
                            row.setWidget(widget);
                            try {
                                // The row is created before its subwidgets, which each set it as
                                // their tile row.
                                tileRowDao.create(row);
                            } catch (SQLException e) {
                            }
                            if (row.getSubwidgets() != null) {
                                for (Subwidget subwidget : row.getSubwidgets()) {
                                    subwidget.setAppClientID(appClientId);
                                    subwidget.setAppEventID(appEventId);
                                    subwidget.setTileRow(row);
                                    try {
                                        subwidgetDao.create(subwidget);
                                    } catch (SQLException e) {
                                    }
                                }
                            }
                        }

                    }
                }

                // #######################################################
                // # STEP 6 - HOMESCREEN ADVIEW (Association in table)
                // #######################################################
                if (widget.getAds() != null) {
                    // Ads get both ids and a widget link, the same pattern as icons.
                    for (AdView ad : widget.getAds()) {
                        ad.setAppClientID(appClientId);
                        ad.setAppEventID(appEventId);
                        ad.setHomeScreenWidget(widget);
                        try {
                            adDao.create(ad);
                        } catch (SQLException e) {
                        }
                    }
                }

                // #######################################################
                // # STEP 7 - HOMESCREEN SPONSOR SCREEN
                // #######################################################
                if (widget.getScreen() != null) {
                    // The sponsor screen stores only the event id plus a link back to its widget.
                    SponsorScreen homesponsors = widget.getScreen();
                    homesponsors.setAppEventID(appEventId);
                    homesponsors.setHomeScreenWidget(widget);
                    try {
                        sponsorDao.create(homesponsors);
                    } catch (SQLException e) {
                    }

                    // The widget row was created before the screen existed, so it is updated once
                    // the screen is stored, which gives the links in both directions a saved row.
                    widget.setScreen(homesponsors);
                    try {
                        widgetDao.update(widget);
                    } catch (SQLException e) {
                    }
                    if (homesponsors.getWidgets() != null) {

                        // Each screen widget links to the sponsor screen created above; the list
                        // is walked by index with its size read once.
                        int wN = homesponsors.getWidgets().size();
                        for (int w = 0; w < wN; w++) {
                            SponsorScreenWidget swidget =
                                    homesponsors.getWidgets().get(w);
                            swidget.setAppEventID(appEventId);
                            swidget.setSponsorScreen(homesponsors);
                            // When a colours hash is present, its background colour is copied into
                            // bgRGBA before create, so the stored row carries it; without a hash,
                            // bgRGBA keeps whatever value it had.
                            if (swidget.getColorsHash() != null) {
                                swidget.setBgRGBA(swidget.getColorsHash().getBackgroundColor());
                            }
                            try {
                                screenWidgetDao.create(swidget);
                            } catch (SQLException e) {
                            }
                            // The progress row is created after its screen widget, and the screen
                            // widget is then updated so that its row records the progress
                            // reference.
                            if (swidget.getProgress() != null) {
                                SponsorScreenProgress progress = swidget.getProgress();
                                progress.setAppEventID(appEventId);

                                try {
                                    progressDao.create(progress);
                                } catch (SQLException e) {
                                }
                                swidget.setProgress(progress);
                                try {
                                    screenWidgetDao.update(swidget);
                                } catch (SQLException e) {
                                }
                            }
                            // Images
                            if (swidget.getImages() != null) {
                                // The images come as a map from artwork name to image set, and
                                // each entry becomes one stored row.
                                Set<Entry<String, SponsorScreenImageSet>> images
                                        = swidget.getImages().entrySet();
                                for (Entry<String, SponsorScreenImageSet> image : images) {
                                    String artwork = image.getKey();
                                    SponsorScreenImageSet set = image.getValue();
                                    set.setAppEventID(appEventId);
                                    // The map key is kept as the set's imageDictionaryName, so the
                                    // key survives in the table after the map is gone.
                                    set.setImageDictionaryName(artwork);
                                    set.setSponsorScreenWidget(swidget);
                                    try {
                                        imageDao.create(set);
                                    } catch (SQLException e) {
                                    }
                                }
                            }
                        }

                    }

                }
            }
        }
    }
}
