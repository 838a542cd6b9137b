/*
 * Sets a TextView to a ScheduleItem's formatted title, rendered from HTML and optionally followed
 * by a CE-credit line. Presentation items are numbered through PresentationTitleFormatter, and
 * headers without a presentation go through SessionTitleFormatter. The credit line appears only
 * when d_2.y passes for the credits and the settings' show-credits-on-plan value is "1".
 */
package app.meeting.ui;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.room.SessionTitleFormatter;

import app.binding.ViewBinder;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.bumptech.glide.d_2;

public final class TitleBinder implements ViewBinder {

    public final SessionTitleFormatter sessionTitleFormatter;
    public final PresentationTitleFormatter titleFormatter;
    public final PresentationSettings settings;

    public TitleBinder(
            SessionTitleFormatter sessionTitleFormatter,
            PresentationTitleFormatter titleFormatter,
            PresentationSettings settings) {
        this.sessionTitleFormatter = sessionTitleFormatter;
        this.titleFormatter = titleFormatter;
        this.settings = settings;
    }

    @Override
    public final void bound(View v) {
        TextView title = (TextView) v;
    }

    @Override
    public final void bind(View v, Object object, int position) {
        ScheduleItem item = (ScheduleItem) object;
        TextView title = (TextView) v;
        /* Show the title, with the CE credits when configured */
        Resources resources = title.getContext().getResources();
        String t = item.title;
        String creditLabel = item.creditLabel;
        String creditType = item.creditType;
        String credits = item.credits;
        if (item.isHeader) {
            title.setMaxLines(3);
        } else {
            title.setTextColor(title.getContext().getColor(R.color.white));
        }

        PresentationData data = item.presentation;

        if (data != null) {
            String num = data.getNumber();
            t = titleFormatter.formatTitle(num, t);
        } else if (item.isHeader) {
            // This branch runs only when data is null, so header items have no
            // presentation number.
            t = sessionTitleFormatter.formatTitle(null, t);
        }

        Spanned ceCredit = null;
        if (d_2.y(credits)
                && settings.getCeShowCreditsOnMyPlan().equals("1")) {
            String creditFmt;
            try {
                // Numeric credits use the CME_Text_Number format with a double, so "1.50" parses
                // to 1.5; text such as "TBD" throws NumberFormatException and falls back to
                // CME_Text with the raw string.
                double d = Double.parseDouble(credits);
                creditFmt = String.format(resources.getString(R.string.CME_Text_Number), creditType, d, creditLabel).trim();
            } catch (NumberFormatException ne) {
                creditFmt = String.format(resources.getString(R.string.CME_Text), creditType, credits, creditLabel).trim();
            }

            // The speakers string and the formatted credit fill the CME_HTML template, which is
            // then parsed to a Spanned.
            ceCredit = Html.fromHtml(String.format(resources.getString(R.string.CME_HTML), item.speakers, creditFmt));
        }

        if (ceCredit != null) {
            // Title and credit are joined as styled text that keeps each part's HTML spans, and
            // max lines goes up to three to make room.
            title.setMaxLines(3);
            title.setText(TextUtils.concat(Html.fromHtml(t), ceCredit));
        } else {
            title.setText(Html.fromHtml(t));
        }
    }
}
