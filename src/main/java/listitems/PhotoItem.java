/*
 * Wraps one PhotoData as a list row, filling the row's speaker, room and summary slots with the
 * photo's filename, timestamp and on-disk size. Toggling the bookmark flips the stored "0"/"1"
 * flag and writes the photo back through the ORMLite DAO.
 */
package listitems;

import app.database.EventDatabaseHelper;
import app.listable.ListItem;
import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.DecimalFormat;

public final class PhotoItem extends ListItem {

	public PhotoData photo;

	public PhotoItem(int flags) {
		super(flags);
	}

	@Override
	public final ListItem bind(Object item) {
		photo = (PhotoData) item;
		return this;
	}

	@Override
	public final int getViewType() {
		return 0;
	}

	@Override
	public final boolean isAppUser() {
		return true;
	}

	@Override
	public final boolean isDocumentItem() {
		return true;
	}

	@Override
	public final boolean isBookmarked2() {
		return d_2.x(photo.getBookmarked());
	}

	@Override
	public final void toggleBookmark() {
		PhotoData p = photo;
		final String isBookmarked = p.getBookmarked();
		// A value that d_2.x accepts becomes "0", and every other value becomes "1".
		if (d_2.x(isBookmarked)) {
			p.setBookmarked("0");
		}
		else {
			p.setBookmarked("1");
		}
		Dao<PhotoData, String> PD = EventDatabaseHelper
				.getInstance(EventScribeApplication.instance).daoFor(PhotoData.class);
		try {
			// An update failure is ignored, which leaves the changed flag only in memory.
			PD.update(p);
		}
		catch (SQLException ex) {
		}
	}

	@Override
	public final String getSpeaker() {
		return photo.getFilename();
	}

	@Override
	public final String getRoom() {
		final PhotoData p = photo;
		String timestamp = "";
		if (d_2.y(p.getTimestamp())) {
			timestamp = p.getTimestamp();
		}
		return timestamp;
	}

	@Override
	public final String getSummary() {
		File f;
		try {
			// The filename must be an absolute file URI; bad syntax or any other URI form makes
			// the method return "".
			f = new File(new URI(photo.getFilename()));
			if (f.exists()) {
				DecimalFormat df = new DecimalFormat("#.00");
				// Converts bytes to megabytes with two decimals, so 1572864 bytes gives "1.50MB";
				// "#.00" drops the leading zero, so 524288 bytes gives ".50MB".
				String fileSize = df.format(f.length() / 1024.0 / 1024.0);
				return fileSize + "MB";
			}
		}
		catch (URISyntaxException| IllegalArgumentException ignored) {
		}
		return "";
	}
}
