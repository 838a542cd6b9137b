/*
 * Shows one map image at a time from a list read from a local repository, with previous and next
 * action bar items stepping through the list. onCreate loads the maps filtered by the account's
 * client and event IDs, builds the image display options and load listeners, and restores
 * currentIndex. onResume and the menu handler then call showMap, which swaps in a fresh zoomable
 * view and starts the image load for that index. updateTraverseMenu keeps the arrow items in step
 * with currentIndex, and the index is saved under "currentIndexState" so a recreated activity
 * returns to the same map.
 */
package com.velnevio.mydefaultpname;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.checkin2.MultiRoleDelegate;
import app.menu.DatabaseHelper;
import app.contact.PointerTracker;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.maps.MapData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.utils.ui.ZoomableImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import z9.FileUtils;
import app.cache.ImageCache;
import app.dispatch4.AsyncAction;

public class MapTraverseActivity extends BaseActivity {
    public PointerTracker traverseState;
    /**
     * Raw list whose entries are cast to MapData when read; a null entry is allowed, and showMap
     * then leaves the title blank and loads no image.
     */
    public List maps = new ArrayList<>();
    public DatabaseHelper mapRepository = null;
    /**
     * Index into maps; the menu handler only moves it within 0 to maps.size() - 1.
     */
    public int currentIndex = 0;
    public ImageCache cachedDisplayOptions = null;
    public MultiRoleDelegate loadListener = null;
    public AsyncAction loadCallback = null;
    public ImageCache displayOptions = null;
    public ZoomableImageView mapView = null;
    public ProgressBar progressBar = null;
    public Menu optionsMenu = null;
    /**
     * Captured from the right item in onCreateOptionsMenu so updateTraverseMenu can put the icon
     * back after clearing it on the last map.
     */
    public Drawable nextIcon=null;
    public RelativeLayout container=null;

    @Override
    public final void setupViews() {
        conferenceMenu = c_2.createActionBarType(18, getConference());
    }

    /**
     * A new view is built for every call rather than reusing the old one, so zoom and pan from the
     * previous map do not carry over. position must be a valid index, or maps.get throws.
     */
    public final void showMap(int position) {
    	//remove the old map
    	container.removeView(mapView);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
    	    	
    	ZoomableImageView newMap = new ZoomableImageView(this);
    	newMap.mode = 0;
    	newMap.startPoint = new PointF();
    	newMap.midPoint = new PointF();
    	// Zoom is limited to between 1x and 3x and starts at 1x; these fields are set before setup
    	// reads the view.
    	newMap.minScale = 1.0F;
    	newMap.maxScale = 3.0F;
    	newMap.saveScale = 1.0F;
    	newMap.setup(this);
    	mapView=newMap;
    	mapView.setClickable(true);
    	mapView.setFocusable(true);
    	mapView.setVisibility(View.GONE); //initially gone until image is loaded
      	
    	//put the new map in
    	container.addView(mapView, 0, params);
        
        // The menu may not exist yet on the first onResume; onCreateOptionsMenu then applies the
        // arrow state for currentIndex itself.
        if (optionsMenu != null) {
            updateTraverseMenu(position);
        }

        // Cleared first so a map with no accepted label does not keep the previous map's title.
        setNavTitle("");

        if (maps.get(position) != null) {
            String mapTitle = ((MapData) maps.get(position)).getLabel();
            if (d_2.y(mapTitle)) {
                setNavTitle(mapTitle);
            }

            // Cancels any load still pending for this view before starting the new one; the result
            // goes to loadListener.
            imageLoaderHelper.cancelDisplayTask(mapView);
            imageLoaderHelper.displayImageWithOptionsAndListener(mapView, ((MapData) maps.get(position)).getUrl(), displayOptions, loadListener);
        }
    }

    /**
     * With 3 maps, position 0 hides the left item and shows a next icon, position 1 shows both,
     * and position 2 shows the left item while the right item stays in the bar with no icon, no
     * title and disabled.
     */
    public final void updateTraverseMenu(int position) {
        if (position == 0) {
            optionsMenu.findItem(R.id.left_traverse).setVisible(false);
        } else {
            optionsMenu.findItem(R.id.left_traverse).setVisible(true);
        }

        // With a single map, position 0 is both first and last, so both arrows are turned off.
        if (position == (maps.size() - 1)) {
            optionsMenu.findItem(R.id.right_traverse).setIcon(null);
            optionsMenu.findItem(R.id.right_traverse).setEnabled(false);
            optionsMenu.findItem(R.id.right_traverse).setTitle("");
        } else {
            optionsMenu.findItem(R.id.right_traverse).setEnabled(true);
            optionsMenu.findItem(R.id.right_traverse).setIcon(nextIcon);
            optionsMenu.findItem(R.id.right_traverse).setTitle(R.string.next);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtils.init();
        setContentView(R.layout.map_traversal);
        container=(RelativeLayout)findViewById(R.id.relativeLayout);
        mapRepository = new DatabaseHelper(this, 18);

        PresentationFilter mapFilters = new PresentationFilter();
        mapFilters.putParam("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
        mapFilters.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

        // The result replaces the empty list created with the field.
        maps = mapRepository.query(mapFilters);

        // The saved index is also read in onRestoreInstanceState; both use the key written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndexState", 0);
        }

        // With no maps, a toast is shown, the activity finishes, and none of the options,
        // listeners or views below are set.
        if (maps.size() == 0) {
            Toast.makeText(this, "No maps are currently available.  Please try again later.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            FileUtils.init();

            // Maps are loaded with disk caching, no EXIF handling and no scaling; the second
            // option set also caches in memory.
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder options_builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            options_builder.cacheOnDisk(true);
            options_builder.considerExifParams(false);
            options_builder.imageScaleType(ImageScaleType.NONE);
            displayOptions = new ImageCache();
            displayOptions.options = options_builder.build();
            
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder cached_options_builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            cached_options_builder.cacheOnDisk(true);
            cached_options_builder.cacheInMemory(true);
            cachedDisplayOptions = new ImageCache();
            cachedDisplayOptions.options = cached_options_builder.build();
            
            loadCallback = new AsyncAction(this, 15);
            loadListener = new MultiRoleDelegate(this, 9);
            mapView = (ZoomableImageView) findViewById(R.id.map);
            progressBar = (ProgressBar) findViewById(R.id.progBar);
            
            traverseState=new PointerTracker();
            traverseState.owner = this;
            traverseState.activePointerId = -1;
            traverseState.secondaryPointerId = -1;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        optionsMenu = menu;
        // Read before updateTraverseMenu, which may set this icon to null.
        nextIcon=optionsMenu.findItem(R.id.right_traverse).getIcon();
        updateTraverseMenu(currentIndex);

        return result;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.left_traverse) {
            // At the first map the tap is still consumed (returns true) but nothing changes.
            if (currentIndex > 0) {
                showMap(--currentIndex);
            }

            return true;
        } else if (item.getItemId() == R.id.right_traverse) {
            if (currentIndex < (maps.size() - 1)) {
                // Pre-increment, so showMap receives the new index and currentIndex is already
                // updated for saving.
                showMap(++currentIndex);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndexState", 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so the view is rebuilt and
        // the image reloaded each time.
        showMap(currentIndex);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndexState", currentIndex);
    }
}
