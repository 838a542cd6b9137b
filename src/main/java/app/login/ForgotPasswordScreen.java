/*
 * Builds and runs the forgot-password screen. buildView inflates the layout, fills its labels from
 * the app's login labels, and wires the email field, a transmit-method spinner, a support link and
 * the submit button. Tapping submit runs SubmitResetClickListener, which stores the typed email on
 * this screen and starts resetTask. showNoInternet and showSubmitButton switch the same button
 * between a red offline state and its normal state, and unregisterFromBus cancels the latest reset
 * task.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.GradientDrawable;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.actionbar.fragments.TaskMultiplexAsyncTask;

import app.leads.SearchTextWatcher;
import app.ui.style.PressShadeListener;
import app.webview2.FileNames;
import taskrows.StringResources;

import java.util.ArrayList;
import java.util.Arrays;

public final class ForgotPasswordScreen
extends BaseEventActivity {
    public ProgressDialog progressDialog;
    public int orientation;
    public String email;
    public EditText emailField;
    public StringResources labels;
    public String lastInput;
    public InternetCheckRetryListener submitClickListener;
    public TextView submitButton;
    public TaskMultiplexAsyncTask resetTask;
    public ArrayList transmitMethods;
    public SpinnerSelectionListener transmitSpinnerListener;

    public ForgotPasswordScreen(Activity activity) {
        super(activity);
    }

    @Override
    public final void buildView() {
        this.scheduleInternetCheck();
        this.activity.setContentView(R.layout.forgot_password);
        this.setupHeader();
        // labels is built once from the login labels string. bindSubmitButton and showSubmitButton
        // both reuse this instance, so showSubmitButton relies on buildView having set it first.
        this.labels = new StringResources(this.getAppInfo().getLoginLabels());
        this.bindSubmitButton(this.labels);
        FileNames.loadHtml((WebView)this.activity.findViewById(R.id.forgotPasswordDetailsTV), this.labels.n(15), FileNames.getTextSize());
        ((TextView)this.activity.findViewById(R.id.emailTV)).setText(this.labels.n(18));
        this.emailField = (EditText)this.activity.findViewById(R.id.emailET);
        this.emailField.addTextChangedListener(new SearchTextWatcher(2, this, new ScreenTouchListener(this, 0)));
        Spinner spinner = (Spinner)this.activity.findViewById(R.id.transmit_method_spinner);
        // Arrays.asList returns a fixed-size list, so copying it into an ArrayList gives the
        // adapter a list that can grow or shrink.
        this.transmitMethods = new ArrayList(Arrays.asList(this.activity.getResources().getStringArray(R.array.transmit_methods)));
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, R.layout.forgot_password_spinner, this.transmitMethods);
        arrayAdapter.setDropDownViewResource(R.layout.forgot_password_spinner_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(this.transmitSpinnerListener);
        ((TextView)this.activity.findViewById(R.id.technical_support)).setOnClickListener(new ForgotPasswordSupportClickListener(this));
    }

    @Override
    public final void showSubmitButton() {
        this.bindSubmitButton(this.labels);
    }

    @Override
    public final void showNoInternet() {
        // In the offline state the button shows the no-internet string, is painted red, and uses
        // submitClickListener in place of the submit listener. showSubmitButton restores the text
        // and listener through bindSubmitButton.
        this.submitButton.setText(this.activity.getString(R.string.no_internet_connection));
        this.submitButton.setOnClickListener(this.submitClickListener);
        ((GradientDrawable)this.submitButton.getBackground()).setColor(this.activity.getResources().getColor(R.color.red));
        this.submitButton.setOnTouchListener(new PressShadeListener("#ff0000"));
    }

    @Override
    public final void unregisterFromBus() {
        super.unregisterFromBus();
        // Only the most recent task is held here, because each submit tap replaces resetTask.
        // Earlier tasks are not cancelled by this call.
        if (this.resetTask != null) {
            this.resetTask.cancel(true);
        }
    }

    /**
     * Looks up the submit button again on every call, then sets the n(14) text and a fresh
     * SubmitResetClickListener. It recolors the button and adds a press-shade listener only when
     * the app info has a login button color.
     */
    public final void bindSubmitButton(StringResources stringResources) {
        this.submitButton = (TextView)this.activity.findViewById(R.id.submitForgotPasswordBtn);
        this.submitButton.setText(stringResources.n(14));
        this.submitButton.setOnClickListener(new SubmitResetClickListener(this));
        if (this.getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable)this.submitButton.getBackground()).setColor(android.graphics.Color.parseColor(this.getAppInfo().getLoginBtnColor()));
            this.submitButton.setOnTouchListener(new PressShadeListener(this.getAppInfo().getLoginBtnColor()));
        }
    }
}
