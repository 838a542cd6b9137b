/*
 * Moves NewsTraverseActivity one image back or forward and shows the image at the new index.
 */
package app.news.ui;

import android.view.View;

import com.velnevio.mydefaultpname.news.NewsTraverseActivity;

public final class NewsPagerClickListener implements android.view.View.OnClickListener {
	public final int direction;
	public final NewsTraverseActivity activity;
	
	public NewsPagerClickListener(NewsTraverseActivity activity, int direction) {
		this.direction = direction;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A direction of 0 means previous, and any other value means next. At either end the index
		// stays put; for example, with 5 images, next at index 4 does nothing.
		switch(direction) {
			case 0:
				// Previous image
				if (activity.getCurrentIndex() > 0) {
					activity.setCurrentIndex(activity.getCurrentIndex() - 1);
					activity.showImageAt(activity.getCurrentIndex());
				}
				break;
			default:
				// Next image
				if (activity.getCurrentIndex() < activity.getImageUrls().size() - 1) {
					activity.setCurrentIndex(activity.getCurrentIndex() + 1);
					activity.showImageAt(activity.getCurrentIndex());
				}
				break;
		}
	}

}
