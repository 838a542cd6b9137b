/*
 * Runs a body mass index screen that reads a weight and a height and lets the user switch between
 * standard and metric units. onCreate starts with calculator mode 1 and attaches a dropdown footer
 * with the two unit names, registering the activity as its checked listener so each choice reaches
 * onCheckedChanged. That method swaps the calculator and the field hints, then calls resetResults.
 * CalculateClickListener reads the same fields, calls the current calculator and reveals the
 * label, result and table button; resetResults hides them again. When the configured nav
 * background colour passes d_2.y, the icons, labels and both buttons take that colour.
 */
package com.velnevio.mydefaultpname.bmi;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import app.bmi.Calculator;
import calculators.BodyMassTableClickListener;

import app.chat.callbacks.SearchTextWatcher;

import colors.ColorUtils;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;

import filter.FilterConfig;
import filter.FilterFooterInflater;

import app.chat2.ActivityInjector;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.style.PressShadeListener;

public class BodyMassIndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * These fields are filled by BodyMassIndexActivity_ViewBinding and set back to null by its
     * unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.weight_et) EditText weight;
    @BindView(R.id.height_et) EditText height;
    @BindView(R.id.results_tv) TextView results;
    @BindView(R.id.base_view) RelativeLayout baseView;
    @BindView(R.id.height_iv) ImageView heightIcon;
    @BindView(R.id.weight_iv) ImageView weightIcon;
    @BindView(R.id.height_tv) TextView heightText;
    @BindView(R.id.weight_tv) TextView weightText;
    @BindView(R.id.body_mass_index_tv) TextView bodyMassIndexLabel;
    @BindView(R.id.calculate_btn) Button calculateButton;
    @BindView(R.id.body_mass_table_btn) Button bodyMassTable;

    public ActivityInjector formulaHelper = null;
    /**
     * Shared with CalculateClickListener, which calls calculate(weight, height) on it;
     * onCheckedChanged replaces it with mode 0 for metric and mode 1 for any other choice.
     */
    public Calculator calculator = null;
    public final static int defaultMode = 0;
    /**
     * The "#.#" pattern keeps at most one fraction digit and drops a trailing zero, so 22.857 is
     * shown as "22.9" and 22.0 as "22".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#.#");
    public SearchTextWatcher inputWatcher = null;

    @Override
    public void setupViews() {
        (conferenceMenu = c_2.createActionBarType(16, getConference())).c = getString(R.string.body_mass_calculator);
    }

    /**
     * Returns the screen to its input state by hiding the BMI label and the table button, clearing
     * the result and showing the calculate button. It runs after a unit change and after rejected
     * input.
     */
    public void resetResults() {
        bodyMassTable.setVisibility(View.INVISIBLE);
        bodyMassIndexLabel.setVisibility(View.INVISIBLE);
        results.setText("");
        calculateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The choice is read from the tag of the checked button, not from its id.
        RadioButton rb = group.findViewById(checkedId);
        // Only a tag equal to the metric string selects mode 0, so the standard option and any
        // other tag fall to mode 1.
        if (((String) rb.getTag()).equals(getString(R.string.metric))) {
            calculator = ActivityInjector.createBmiCalculator(0);
            weight.setHint(getString(R.string.weight_in_kilograms));
            height.setHint(getString(R.string.height_in_centimeters));
            // A result computed under the old units is cleared so it never sits beside the new
            // unit hints.
            resetResults();
        } else {
            calculator = ActivityInjector.createBmiCalculator(1);
            weight.setHint(getString(R.string.weight_in_pounds));
            height.setHint(getString(R.string.height_in_inches));
            resetResults();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.body_mass_index);

        formulaHelper = new ActivityInjector(24);
        // The initial mode matches what onCheckedChanged picks for the standard option.
        calculator = ActivityInjector.createBmiCalculator(1);

        // LinkedHashMap keeps insertion order, so standard is listed before metric, and each
        // display string serves as both key and value.
        Map<String, String> dropDownFilters = new LinkedHashMap<>(4);
        dropDownFilters.put(getString(R.string.standard), getString(R.string.standard));
        dropDownFilters.put(getString(R.string.metric), getString(R.string.metric));

        FilterConfig config = new FilterConfig(this);
        config.styleId = (configInfo = EventScribeApplication.getConfigInfo()).getHomeScreenVersion();
        config.setPrimaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor());
        config.setSecondaryColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
        // This registration is how the footer's unit choices reach onCheckedChanged.
        config.checkedListener = this;
        config.container = baseView;
        config.footerView = scrollView;
        config.options = dropDownFilters;

        // attachFooter runs only after every field of config is set, because the inflater receives
        // the finished config.
        FilterFooterInflater inflater = new FilterFooterInflater(config);
        inflater.attachFooter();

        // The colour is applied only when the config exists and d_2.y accepts its nav background
        // string, so Color.parseColor is reached only in that case.
        if ((configInfo = EventScribeApplication.getConfigInfo()) != null
                && d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor())) {
            int bgColor = Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor());
            ColorUtils.tint(heightIcon, bgColor);
            ColorUtils.tint(weightIcon, bgColor);

            heightText.setTextColor(bgColor);
            weightText.setTextColor(bgColor);
        }

        calculateButton.setOnClickListener(new CalculateClickListener(this));

        if ((configInfo = EventScribeApplication.getConfigInfo()) != null
                && d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor())) {
            ((GradientDrawable) calculateButton.getBackground())
                    .setColor(Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor()));
            calculateButton.setOnTouchListener(
                    new PressShadeListener((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor()));
        }

        bodyMassTable.setOnClickListener(new BodyMassTableClickListener(this));
        if ((configInfo = EventScribeApplication.getConfigInfo()) != null
                && d_2.y((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor())) {
            ((GradientDrawable) bodyMassTable.getBackground())
                    .setColor(Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor()));
            bodyMassTable.setOnTouchListener(
                    new PressShadeListener((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor()));
        }

        // One watcher instance serves both fields, so an edit in either one reaches the same
        // object.
        inputWatcher = new SearchTextWatcher(this, 11);
        weight.addTextChangedListener(inputWatcher);
        height.addTextChangedListener(inputWatcher);
    }
}
