/*
 * Runs the login screen. buildView lays out the username and password fields, the login,
 * forgot-password and support controls, and a progress dialog. The login button calls
 * attemptLogin, which either posts a Wi-Fi-password warning or starts loginTask. An EventIdMessage
 * on the EventBus closes the dialog, restores the orientation and replaces this screen with the
 * home screen. The offline and online hooks switch the login button between a red retry form and
 * its normal form, and refreshBanner closes the screen once the app info reports a logged-in user.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.TaskMultiplexAsyncTask;

import app.model.EventIdMessage;
import app.model.LabelHolder;
import app.model.RefreshMessage;
import app.navigation.NavigationHelper;
import app.ui.style.PressShadeListener;
import app.ui.style.ViewUtils;
import app.webview2.FileNames;
import editing.EditorActionListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.activity.result.ActivityResultLauncher;
import taskrows.StringResources;

public final class LoginScreen
extends BaseEventActivity {
    public static String pendingMessage = "";
    public ProgressDialog progressDialog;
    public int orientation;
    public StringResources labels;
    public TaskMultiplexAsyncTask loginTask;
    public TextView loginButton;
    public EditText passwordField;
    public LoginClickListener retryClickListener;
    public EditText usernameField;
    public ActivityResultLauncher<Intent> delegateLauncher;

    public LoginScreen(Activity activity) {
        super(activity);
    }

    @Override
    public final void buildView() {
        this.scheduleInternetCheck();
        this.activity.setContentView(R.layout.login_info);
        this.setupHeader();
        this.labels = new StringResources(this.getAppInfo().getLoginLabels());
        this.bindLoginButton(this.labels);
        TextView textView = (TextView)this.activity.findViewById(R.id.forgotPasswordBtn);
        // When forgot password is hidden, the button stays in the layout: it gets no text or
        // listener and is passed to ViewUtils.setWidth with 0.
        if (this.getAppInfo().showForgotPassword()) {
            textView.setText(this.labels.n(23));
            textView.setOnClickListener(new LoginClickListener(this, 0));
            textView.setTextColor(android.graphics.Color.parseColor(this.getAppInfo().getNavFgColor()));
        } else {
            ViewUtils.setWidth(0, textView);
        }
        // The details text size is 26 when the islarge flag is set, else 30 when isxl is set, else
        // 18. islarge is checked first, so a configuration with both flags gets 26.
        FileNames.loadHtml((WebView)this.activity.findViewById(R.id.loginDetailsTV), this.labels.n(11), EventScribeApplication.instance.getResources().getBoolean(R.bool.islarge) ? 26 : (EventScribeApplication.instance.getResources().getBoolean(R.bool.isxl) ? 30 : 18));
        this.passwordField = (EditText)this.activity.findViewById(R.id.passwordET);
        // Masking is forced on for devices from one manufacturer whatever the hide setting says.
        // On all other devices it follows the d_2.x test on the password-hide setting.
        if ("Amazon".equals(Build.MANUFACTURER) || com.bumptech.glide.d_2.x(this.getAppInfo().getLoginPWhide())) {
            this.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (com.bumptech.glide.d_2.x(this.getAppInfo().getLoginPWcase())) {
            // 1 is InputType.TYPE_CLASS_TEXT with no variation flags. It is applied when the d_2.x
            // test on the password-case setting passes.
            this.passwordField.setInputType(1);
        }
        ((TextView)this.activity.findViewById(R.id.passwordTV)).setText(this.labels.n(10));
        this.passwordField.setOnEditorActionListener(new EditorActionListener(this, 1));
        this.usernameField = (EditText)this.activity.findViewById(R.id.usernameET);
        ((TextView)this.activity.findViewById(R.id.usernameTV)).setText(this.labels.n(9));
        ((TextView)this.activity.findViewById(R.id.technical_support)).setOnClickListener(new LoginClickListener(this, 3));
        // The dialog is created only once, so running buildView again keeps the existing one. It
        // is indeterminate and cannot be cancelled by the user.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
        }
    }

    @Override
    public final void refreshBanner() {
        super.refreshBanner();
        // This runs after the base banner refresh. When the app info from loadAppInfo reports a
        // logged-in user, the login screen is finished.
        if (this.loadAppInfo().isLoggedIn()) {
            this.activity.finish();
        }
    }

    @Override
    public final void showSubmitButton() {
        this.bindLoginButton(this.labels);
    }

    @Override
    public final void showNoInternet() {
        this.loginButton.setText(this.activity.getString(R.string.no_internet_connection));
        this.loginButton.setOnClickListener(this.retryClickListener);
        ((GradientDrawable)this.loginButton.getBackground()).setColor(this.activity.getResources().getColor(R.color.red));
        this.loginButton.setOnTouchListener(new PressShadeListener("#ff0000"));
    }

    @Override
    public final void unregisterFromBus() {
        super.unregisterFromBus();
        // Cancels the login task with interruption allowed. If no attempt has started yet,
        // loginTask is null and nothing is cancelled.
        if (this.loginTask != null) {
            this.loginTask.cancel(true);
        }
    }

    public final void bindLoginButton(StringResources stringResources) {
        this.loginButton = (TextView)this.activity.findViewById(R.id.loginBtn);
        this.loginButton.setText(stringResources.n(12));
        this.loginButton.setOnClickListener(new LoginClickListener(this, 1));
        if (this.getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable)this.loginButton.getBackground()).setColor(android.graphics.Color.parseColor(this.getAppInfo().getLoginBtnColor()));
            this.loginButton.setOnTouchListener(new PressShadeListener(this.getAppInfo().getLoginBtnColor()));
        }
    }

    public final void attemptLogin() {
        // The attempt is blocked when the typed password matches the Wi-Fi password ignoring case.
        // For example, with Wi-Fi password "Guest99" and input "guest99", a LabelHolder with the
        // formatted error is posted and no task starts. The null check on the editable text comes
        // before any toString call on it.
        if (com.bumptech.glide.d_2.y(this.getAppInfo().getWifiPassword()) && this.passwordField.getEditableText() != null && this.getAppInfo().getWifiPassword().equalsIgnoreCase(this.passwordField.getEditableText().toString())) {
            EventBus.getDefault().post(new LabelHolder(String.format(this.activity.getString(R.string.wifi_password_error), this.passwordField.getEditableText().toString())));
            return;
        }
        // Each attempt creates a new task and overwrites loginTask, so unregisterFromBus cancels
        // only the latest one.
        this.loginTask = new TaskMultiplexAsyncTask(this, 6);
        this.loginTask.execute(new Void[0]);
    }

    @Subscribe
    public void onEvent(EventIdMessage eventIdMessage) {
        // A sticky copy is removed, so the message is handled once.
        EventBus.getDefault().removeStickyEvent(eventIdMessage);
        // The dialog is closed and the stored orientation re-applied before the home intent starts
        // and this activity finishes.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.activity.setRequestedOrientation(this.orientation);
        Intent intent = NavigationHelper.getInstance().createHomeIntent(this.activity);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Subscribe
    public void onEvent(RefreshMessage refreshMessage) {
        // EventBus delivers on the posting thread by default, so the refresh work is handed to the
        // UI thread.
        this.activity.runOnUiThread(new io.getstream.chat.android.ui.feature.messages.list.TaskRunnable(this, 11));
    }
}
