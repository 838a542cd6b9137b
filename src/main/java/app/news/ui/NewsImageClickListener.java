/*
 * Opens NewsTraverseActivity for one image of a news item, passing the chosen image name and the
 * whole NewsData as intent extras.
 */
package app.news.ui;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.news.NewsTraverseActivity;

public final class NewsImageClickListener implements View.OnClickListener {
	public final NewsSearchActivity activity;
	public final NewsData news;
	public final String[] imageNames;
	public final int index;
	
	public NewsImageClickListener(NewsSearchActivity activity, NewsData news, String[] imageNames, int index) {
		this.news = news;
		this.imageNames = imageNames;
		this.index = index;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// index must lie within imageNames, since the array is read only here, at click time.
		String imageUrl = imageNames[index];
		int position = NewsSearchActivity.NONE;
		
		Intent intent = new Intent(activity, NewsTraverseActivity.class);
		intent.putExtra("imageName", imageUrl);
		// NewsData can be put in an intent only because the class is Serializable or Parcelable.
		intent.putExtra("newsData", news);
		activity.startActivity(intent);
	}
}
