/*
 * A clickable text span that opens the wrapped link's URL in the in-app WebviewActivityWithSearch
 * screen, with the flags for that screen set as extras.
 */
package app.contact;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.velnevio.mydefaultpname.WebviewActivityWithSearch;

public final class UrlClickSpan extends ClickableSpan {
    public final Context context;
    public final URLSpan span;

    public UrlClickSpan(Context context, URLSpan uRLSpan) {
        this.context = context;
        this.span = uRLSpan;
    }

    @Override
    public void onClick(View view) {
        Context context = this.context;
        Intent intent = new Intent(context, WebviewActivityWithSearch.class);
        intent.putExtra("webviewUrl", this.span.getURL());
        intent.putExtra("compasseOnlyExtra", true);
        intent.putExtra("isLogin", false);
        // No new-task flag is added, so the stored context must be an Activity for this start to
        // succeed.
        context.startActivity(intent);
    }
}
