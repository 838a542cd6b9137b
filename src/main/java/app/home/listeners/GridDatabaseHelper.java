/*
 * Store of home screen grid rows built on BaseStore. The constructor casts the base class's b to
 * EventDatabaseHelper and asks it for a HomeScreenGrid DAO, which j and getGridDao both return.
 * find and loadGrid pass a PresentationFilter to the base class's v and i and cast what comes back
 * to grid rows.
 */
package app.home.listeners;

import android.content.Context;

import androidx.media3.common.BaseStore;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.List;

import app.database.EventDatabaseHelper;

/**
 * The store of the home screen grids (HomeScreenGrid rows): the PresentationFilter queries of
 * BaseStore on the grid DAO.
 */
public class GridDatabaseHelper extends BaseStore {
	public final Dao dao;

	public GridDatabaseHelper(Context context) {
		super(context, 0);
		this.dao = ((EventDatabaseHelper) b).daoFor(HomeScreenGrid.class);
	}

	@Override
	public Dao j() {
		return dao;
	}

	public Dao getGridDao() {
		return dao;
	}

	@SuppressWarnings("unchecked")
	public List<HomeScreenGrid> find(PresentationFilter filter) {
		return (List<HomeScreenGrid>) v(filter);
	}

	public HomeScreenGrid loadGrid(PresentationFilter filter) {
		return (HomeScreenGrid) i(filter);
	}
}
