/*
 * List adapter for collapsible info rows. Each MoreInfoItem pairs an element with an expanded
 * flag. getView colors the row and sets its title, and for HTML elements only it loads the body
 * into a WebView that the flag shows or hides. Rows are recycled through a MoreInfoRowViewHolder
 * kept in the view's tag. The caller must set items and the color fields before the list asks for
 * rows, and nothing in this adapter changes expanded.
 */
package app.slideshow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.config.MoreInfoElement;

import app.webview2.FileNames;
import app.widget.TintUtil;

import java.util.ArrayList;

public final class MoreInfoAdapter extends ArrayAdapter {
    /**
     * Until set, the colors stay 0, which is fully transparent. barColor fills the colored bar,
     * titleColor sets the title text and arrow tint, and containerColor is the HTML body's
     * background; bodyColor only reaches loadHtml as hex.
     */
    public int barColor;
    public int bodyColor;
    public int containerColor;
    /**
     * Must be set before the list asks for rows, since getCount reads its size.
     */
    public ArrayList items;
    public int titleColor;

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return (MoreInfoItem) this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        int backgroundColor = this.containerColor;
        int textColor = this.titleColor;
        ArrayList arrayList = this.items;
        MoreInfoRowViewHolder satisfyingHolder;
        // A new row is inflated and its child views are cached in a holder once. A recycled row
        // reuses its holder from the tag, with no further findViewById calls.
        if (view == null) {
            view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.event_more_info_row, viewGroup, false);
            MoreInfoRowViewHolder moreInfoRowViewHolder = new MoreInfoRowViewHolder();
            moreInfoRowViewHolder.webView = (WebView) view.findViewById(R.id.bodyWebview);
            moreInfoRowViewHolder.title = (TextView) view.findViewById(R.id.moreInfoTitle);
            moreInfoRowViewHolder.arrow = (ImageView) view.findViewById(R.id.arrow_iv);
            moreInfoRowViewHolder.container = (LinearLayout) view.findViewById(R.id.webViewContainer);
            moreInfoRowViewHolder.coloredBar = (RelativeLayout) view.findViewById(R.id.moreInfoColoredBar);
            view.setTag(moreInfoRowViewHolder);
            satisfyingHolder = moreInfoRowViewHolder;
        } else {
            satisfyingHolder = (MoreInfoRowViewHolder) view.getTag();
        }
        MoreInfoElement moreInfoElement = ((MoreInfoItem) arrayList.get(position)).element;
        satisfyingHolder.coloredBar.setBackgroundColor(this.barColor);
        satisfyingHolder.title.setTextColor(textColor);
        satisfyingHolder.title.setText(moreInfoElement.getTitle());
        TintUtil.tint(satisfyingHolder.arrow, ColorStateList.valueOf(textColor));
        // The WebView is made non-focusable and non-clickable so focus and taps stay with the row.
        satisfyingHolder.webView.setFocusable(false);
        satisfyingHolder.webView.setClickable(false);
        switch (moreInfoElement.getInfoElementType()) {
            case HTML:
                // An expanded item shows the body and turns the arrow 90 degrees; a collapsed item
                // hides the body and resets the arrow to 0.
                if (!((MoreInfoItem) arrayList.get(position)).expanded) {
                    satisfyingHolder.container.setVisibility(View.GONE);
                    satisfyingHolder.arrow.setRotation(0.0f);
                } else {
                    satisfyingHolder.container.setVisibility(View.VISIBLE);
                    satisfyingHolder.arrow.setRotation(90.0f);
                }
                satisfyingHolder.container.setBackgroundColor(backgroundColor);
                // Colors are passed as hex including alpha; for example, opaque white 0xFFFFFFFF
                // becomes "ffffffff".
                FileNames.loadHtml(satisfyingHolder.webView, moreInfoElement.getText(), FileNames.getStyleSheet(), Integer.toHexString(backgroundColor), Integer.toHexString(this.bodyColor));
                // Set back to visible because a recycled row may come from a non-HTML element
                // whose arrow was hidden.
                satisfyingHolder.arrow.setVisibility(View.VISIBLE);
                return view;
            case Link:
            case Action:
            case PDF:
                // Link, Action and PDF rows show only the bar and the title, with both the body
                // and the arrow hidden.
                satisfyingHolder.container.setVisibility(View.GONE);
                satisfyingHolder.arrow.setVisibility(View.GONE);
                return view;
            default:
                return view;
        }
    }

    public MoreInfoAdapter(Context context, int resource) {
        super(context, resource);
    }
}
