/*
 * Builds one of two login screens chosen by mode: 0 is the event-code form and any other mode is
 * the intro screen with two buttons. Both read texts from the app's login label string, split on
 * "@@@" and indexed by position, with a missing entry falling back to "". The event-code form ends
 * in checkEventCode, which compares the input with the app's event code and opens either a
 * DelegatedActivity or the app intent. In mode 1, refreshBanner also rereads AppInfo from the
 * database and finishes the screen once the user is logged in.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.navigation.NavigationHelper;
import app.ui.style.PressShadeListener;
import app.chat.callbacks.SearchTextWatcher;
import app.webview2.FileNames;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;

public final class LoginActivity extends BaseEventActivity {
    public final int mode;

    public LoginActivity(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    public static void checkEventCode(LoginActivity login, String code) {
        // The comparison ignores case but does not trim, so "abc12" matches "ABC12" while "ABC12 "
        // does not.
        if (login.getAppInfo().getEventCode().equalsIgnoreCase(code)) {
            // When the create-account style passes d_2.x, this opens DelegatedActivity with
            // delegate id 6; otherwise it opens NavigationHelper's app intent for this AppInfo.
            // Neither branch finishes this screen.
            if (com.bumptech.glide.d_2.x(login.getAppInfo().getEventCreateAccStyle())) {
                Activity activity = login.activity;
                NavigationHelper.getInstance();
                Intent intent = new Intent(login.activity, DelegatedActivity.class);
                intent.putExtra("activityDelegateExtraId", 6);
                login.activity.startActivity(intent);

            } else {
                Activity activity = login.activity;
                NavigationHelper.getInstance();
                AppInfo appInfo = login.getAppInfo();
                login.activity.startActivity(NavigationHelper.createAppIntent(login.activity, appInfo));
            }
        } else {
            // On a mismatch the screen stays open, and the error title and text are passed to
            // l_2.y.
            com.twitter.sdk.android.tweetui.l_2.y(login.activity, "Data Entry Error", "Event code is not valid for this event");
        }
    }

    private void onStartHook() {
    }

    private void onStopHook() {
    }

    private void onResumeHook() {
    }

    private void onPauseHook() {
    }

    @Override
    public final void buildView() {
        String value;
        switch (this.mode) {
            case 0:
                this.activity.setContentView(R.layout.event_code);
                this.setupHeader();

                String str = this.getAppInfo().getLoginLabels();
                String[] messages;
                TextView eventCodeTV;
                EditText codeInput;

                // Mode 0 uses label entries 20, 21 and 22. For "a@@@b" the array has 2 entries, so
                // messages[20] throws and the catch yields "".
                messages = str.split("@@@");
                eventCodeTV = (TextView) this.activity.findViewById(R.id.eventCodeTV);
                codeInput = (EditText) this.activity.findViewById(R.id.eventCodeET);

                try {
                    value = messages[20].trim();
                } catch (Exception e) {
                    value = "";
                }
                eventCodeTV.setText(value);

                codeInput.addTextChangedListener(new SearchTextWatcher(codeInput, 9));

                TextView submitBtn;

                submitBtn = (TextView) this.activity.findViewById(R.id.submitEventCodeBtn);

                try {
                    value = messages[21].trim();
                } catch (Exception e) {
                    value = "";
                }
                submitBtn.setText(value);

                if (this.getAppInfo().hasLoginButtonColor()) {
                    GradientDrawable d = (GradientDrawable) submitBtn.getBackground();
                    d.setColor(android.graphics.Color.parseColor(this.getAppInfo().getLoginBtnColor()));
                    submitBtn.setOnTouchListener(new PressShadeListener(this.getAppInfo().getLoginBtnColor()));
                }

                // The button and the keyboard both end in checkEventCode; only the keyboard path
                // applies the d_2.y precheck.
                submitBtn.setOnClickListener(new EventCodeSubmitListener(this, codeInput));
                codeInput.setOnEditorActionListener(new EventCodeEditorListener(this, codeInput));

                WebView w;

                w = (WebView) this.activity.findViewById(R.id.eventCodeDetailsTV);

                try {
                    value = messages[22].trim();
                } catch (Exception e) {
                    value = "";
                }
                // Entry 22 is loaded into the details WebView with the default style.
                FileNames.loadContent(w, value, FileNames.defaultStyle());
                return;
            default:
                this.activity.setContentView(R.layout.login_entry);
                this.setupHeader();
                String accLabel = this.getAppInfo().getLoginLabels();
                // This mode uses entries 0, 1 and 2: the intro text and the two button labels.
                String[] labels = accLabel.split("@@@");
                TextView introTV = (TextView) this.activity.findViewById(R.id.introTV);
                try {
                    value = labels[0].trim();
                } catch (Exception e) {
                    value = "";
                }
                introTV.setText(value);

                TextView leftBtn = (TextView) this.activity.findViewById(R.id.leftBtn);
                TextView rightBtn = (TextView) this.activity.findViewById(R.id.rightBtn);
                // When the login style starts with "Create Account", entry 1 goes on the right
                // button and entry 2 on the left; otherwise the sides swap. Entry 1 is always the
                // primary button and entry 2 the secondary.
                if (this.getAppInfo().getEventLoginStyle().startsWith("Create Account")) {
                    try {
                        value = labels[1].trim();
                    } catch (Exception e) {
                        value = "";
                    }

                    this.setupPrimaryButton(rightBtn, value);
                    try {
                        value = labels[2].trim();
                    } catch (Exception e) {
                        value = "";
                    }
                    this.setupSecondaryButton(leftBtn, value);
                } else {
                    try {
                        value = labels[1].trim();
                    } catch (Exception e) {
                        value = "";
                    }
                    this.setupPrimaryButton(leftBtn, value);
                    try {
                        value = labels[2].trim();
                    } catch (Exception e) {
                        value = "";
                    }
                    this.setupSecondaryButton(rightBtn, value);
                }
        }
    }

    @Override
    public void refreshBanner() {
        switch (this.mode) {
            case 1:
                super.refreshBanner();
                // loadAppInfo bypasses the cached record, so a login flag written to the database
                // after this screen cached AppInfo is still seen. A true flag closes the screen.
                AppInfo loadAppInfo = this.loadAppInfo();
                if (loadAppInfo.isLoggedIn() == true)
                    this.activity.finish();
                return;
            default:
                super.refreshBanner();
        }
    }

    @Override
    public final void showSubmitButton() {
        switch (this.mode) {
            case 0:
        }
    }

    @Override
    public final void showNoInternet() {
        switch (this.mode) {
            case 0:
        }
    }

    public void setupSecondaryButton(TextView endBtn, String pressState) {
        // This uses contains, while buildView's placement test uses startsWith. Without the
        // phrase, the button and the spacer beside it are both hidden.
        if (this.getAppInfo().getEventLoginStyle().contains("Create Account")) {
            endBtn.setText(pressState);
            endBtn.setOnClickListener(new EventLoginClickListener(this));
        } else {
            this.activity.findViewById(R.id.spacer).setVisibility(View.GONE);
            endBtn.setVisibility(View.GONE);
        }
        // The color is applied even when the button was just hidden.
        if (this.getAppInfo().hasLoginButtonColor()) {
            GradientDrawable d = (GradientDrawable) endBtn.getBackground();
            d.setColor(android.graphics.Color.parseColor(this.getAppInfo().getLoginBtnColor()));
            endBtn.setOnTouchListener(new PressShadeListener(this.getAppInfo().getLoginBtnColor()));
        }
    }

    public void setupPrimaryButton(TextView startBtn, String routeString) {
        startBtn.setText(routeString);
        // The primary button always leads to AltLoginClickListener, whichever side it sits on.
        startBtn.setOnClickListener(new AltLoginClickListener(this));
        if (this.getAppInfo().hasLoginButtonColor()) {
            GradientDrawable gd = (GradientDrawable) startBtn.getBackground();
            gd.setColor(android.graphics.Color.parseColor(this.getAppInfo().getLoginBtnColor()));
            startBtn.setOnTouchListener(new PressShadeListener(this.getAppInfo().getLoginBtnColor()));
        }
    }
}
