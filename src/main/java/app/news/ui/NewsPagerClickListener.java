package app.news.ui;

import android.view.View;

import com.velnevio.mydefaultpname.news.NewsTraverseActivity;

/**
 * Pager button. Direction 0 goes back and any other value goes forward.
 */
public final class NewsPagerClickListener implements android.view.View.OnClickListener {
	public final int direction;
	public final NewsTraverseActivity activity;
	
	public NewsPagerClickListener(NewsTraverseActivity activity, int direction) {
		this.direction = direction;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(direction) {
			case 0:
				// Previous image
				if (activity.currentIndex > 0) {
					--activity.currentIndex;
					activity.showImageAt(activity.currentIndex);
				}
				break;
			default:
				// Next image
				if (activity.currentIndex < activity.imageUrls.size() - 1) {
					activity.showImageAt(++activity.currentIndex);
				}
				break;
		}
	}

}
