/*
 * Click handler that starts the news search activity through TextUtil, using only the clicked
 * view's context.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsSearchClickListener implements View.OnClickListener {

    public NewsSearchClickListener() {
    }

    @Override
    public void onClick(View view) {
        TextUtil.startActivity2(view.getContext(), NewsSearchActivity.class);
    }
}
