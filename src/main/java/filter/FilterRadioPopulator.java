/*
 * Fills a RadioGroup with one button per entry of an ordered options map for the universal search
 * screen and styles each button by its position. After a 350 ms main-thread timer it hands itself
 * and the group to a ChatTaskAction. Fields are set directly by the caller, and the copy
 * constructor copies them by reference, so both instances share the same options map and activity.
 */
package filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.chat.ChatTaskAction;
import com.twitter.sdk.android.tweetui.l_2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import util.LocationFormatter;

public final class FilterRadioPopulator {
    public UniversalSearchActivity activity;
    public int colorPrimary;
    public int colorSecondary;
    public int colorAccent;
    public int styleId;
    public int buttonLayoutId;
    public LinkedHashMap options;
    /**
     * Installed as the group's checked-change listener at the end of populate.
     */
    public UniversalSearchActivity checkedListener;

    public FilterRadioPopulator() {
    }

    public FilterRadioPopulator(FilterRadioPopulator other) {
        activity = other.activity;
        colorPrimary = other.colorPrimary;
        colorSecondary = other.colorSecondary;
        colorAccent = other.colorAccent;
        styleId = other.styleId;
        buttonLayoutId = other.buttonLayoutId;
        options = other.options;
        checkedListener = other.checkedListener;
    }

    public void populate(ViewGroup footerGroup, RadioGroup radioGroup) {
        var context = this.activity;
        var layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        var buttonResId = this.buttonLayoutId;

        FilterButtonStyler buttonStyler;
        {
            var primaryColor = this.colorSecondary;
            var primaryDarkColor = this.colorPrimary;
            var styleId = this.styleId;
            // The styler receives colorPrimary, then colorSecondary, then the accent. An accent of
            // -1 falls back to colorSecondary, e.g. accent -1 with secondary 0xFF0000FF passes
            // 0xFF0000FF twice.
            var secondaryColor = this.colorAccent == -1
                    ? this.colorSecondary
                    : this.colorAccent;
            var styler = LocationFormatter.createStyler(
                    styleId, context,
                    primaryDarkColor, primaryColor,
                    secondaryColor
            );
            styler.paintFooter(footerGroup);
            buttonStyler = styler;
        }
        // Clearing first means a repeat call replaces the buttons.
        radioGroup.removeAllViews();

        // Prevent any extra onCheckedChangedEvents from being fired while
        // we are adding/modifying our buttons.
        radioGroup.setOnCheckedChangeListener(null);
        boolean isFirst = true;
        Iterator it = this.options.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();

            // An empty key stops population: remaining entries are skipped, the listener stays
            // null and the delayed action is never scheduled.
            if (((String) pair.getKey()).isEmpty()) {
                return;
            }

            RadioButton radioButton = (RadioButton) layoutInflater.inflate(buttonResId, radioGroup, false);
            radioButton.setText((CharSequence) pair.getValue());
            // The inflate call gives RadioGroup.LayoutParams, which are then set to wrap-content
            // width (-2) and match-parent height (-1).
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            params.width = -2;
            params.height = -1;
            radioButton.setLayoutParams(params);
            // The same value from l_2.f(10.0f) pads all four sides.
            int padding = l_2.f(10.0f);
            radioButton.setPadding(padding, padding, padding, padding);
            radioButton.setTag(pair.getKey());
            radioGroup.addView(radioButton);

            // There is no preselection here, so the first button is always checked, whether it is
            // alone (styled single) or the first of several.
            if (isFirst) {
                isFirst = false;
                if (!it.hasNext()) {
                    buttonStyler.styleSingle(radioButton);
                    radioButton.setChecked(true);
                } else {
                    buttonStyler.styleFirst(radioButton);
                    radioButton.setChecked(true);
                }
            } else if (!it.hasNext()) {
                buttonStyler.styleLast(radioButton);
            } else {
                buttonStyler.styleMiddle(radioButton);
            }
        }
        radioGroup.setOnCheckedChangeListener(this.checkedListener);

        // The follow-up runs 350 ms later on the main thread, using ChatTaskAction with 4, this
        // populator and the group; the returned Disposable is not kept.
        Completable.timer(
                350,
                TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()
        ).subscribe(new ChatTaskAction(
                4,
                this,
                radioGroup
        ));
    }
}
