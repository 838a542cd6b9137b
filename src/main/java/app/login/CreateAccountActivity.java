/*
 * Drives the create-account screen on top of BaseEventActivity. buildView queues an internet
 * check, inflates the layout, styles the header, and fills labels and inputs from the app's login
 * label set. The button and keyboard paths both end in startCreateAccountService, which shows a
 * non-cancelable progress dialog and starts CreateAccountService in the foreground with
 * URL-encoded fields. Results return on the bus: EventIdMessage closes the dialog and moves to the
 * home screen, while AccountHolder and StringPair go to ActionRunnable on the UI thread.
 * Internet-check outcomes reach the base handlers, which toggle the submit button between its
 * normal and red no-internet states.
 */
package app.login;

import app.booth.list.ActionRunnable;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.navigation.NavigationHelper;
import app.ui.style.PressShadeListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountHolder;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.account.StringPair;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;
import com.velnevio.mydefaultpname.base.BaseActivity;
import app.model.EventIdMessage;
import app.webview2.FileNames;
import taskrows.StringResources;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class CreateAccountActivity extends BaseEventActivity {
    public EditText emailInput;
    public EditText firstNameInput;
    public EditText lastNameInput;

    public LinearLayout passwordLayout;
    public EditText customPasswordInput;
    public EditText confirmPasswordInput;


    public TextView createAccountButton;
    public TextView emailLabel;

    /**
     * elapsedRealtime of the last accepted tap; CreateAccountClickListener ignores taps within
     * 1000 ms of it.
     */
    public long lastClickTime;
    /**
     * Non-null while a dialog shown by this screen is up. startCreateAccountService checks it so a
     * repeated submit does not stack a second dialog.
     */
    public MessageDialogFragment progressDialog;
    public StringResources loginLabels;
    public CreateAccountEditorListener editorListener;
    public CreateAccountClickListener createClickListener;
    public InternetCheckClickListener retryListener;

    @Override
    public final void buildView() {
        this.scheduleInternetCheck();
        // setupHeader and setupSubmitButton look views up by ID, so the layout must be set before
        // they run.
        this.activity.setContentView(R.layout.create_account);
        this.setupHeader();
        // Kept in a field because showSubmitButton reuses it to restore the button text after the
        // no-internet state.
        this.loginLabels = new StringResources(this.getAppInfo().getLoginLabels());
        this.setupSubmitButton(this.loginLabels);

        FileNames.loadContent((WebView) this.activity.findViewById(R.id.createAccountDetailsTV), this.loginLabels.n(19), FileNames.defaultStyle());

        StringResources fileNames = this.loginLabels;
        this.firstNameInput = this.activity.findViewById(R.id.firstNameET);
        ((TextView) this.activity.findViewById(R.id.firstNameTV)).setText(fileNames.n(16));

        StringResources str = this.loginLabels;
        this.lastNameInput = this.activity.findViewById(R.id.lastNameET);
        ((TextView) this.activity.findViewById(R.id.lastNameTV)).setText(str.n(17));

        StringResources fileNames1 = this.loginLabels;
        this.emailInput = this.activity.findViewById(R.id.emailET);
        this.emailLabel = this.activity.findViewById(R.id.emailTV);
        this.emailLabel.setText(fileNames1.n(18));
        this.emailInput.setOnEditorActionListener(this.editorListener);


        this.customPasswordInput = this.activity.findViewById(R.id.customPWET);
        TextView customPWTV = (TextView) this.activity.findViewById(R.id.customPWTV);

        this.confirmPasswordInput = this.activity.findViewById(R.id.confirmPWET);
        TextView confirmPWTV = (TextView) this.activity.findViewById(R.id.confirmPWTV);

        this.passwordLayout = (LinearLayout) this.activity.findViewById(R.id.passwordLayout);

        // When the createAccountPW value fails d_2.x, the password block is hidden and the email
        // row takes other corner backgrounds. Otherwise loginPWhide decides whether both password
        // fields are masked.
        if (!com.bumptech.glide.d_2.x(this.getAppInfo().getCreateAccountPW())) {
            this.passwordLayout.setVisibility(View.GONE);
            this.emailInput.setBackground(activity.getDrawable(R.drawable.login_rounded_se));
            this.emailLabel.setBackground(activity.getDrawable(R.drawable.login_rounded_sw));
        } else {
            if (com.bumptech.glide.d_2.x(this.getAppInfo().getLoginPWhide())) {
                // Both fields get the same masked type, so entry and confirmation look alike.
                this.customPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                this.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }

        // Password fields share the editor listener, but that listener checks only the email and
        // name fields before submitting.
        this.confirmPasswordInput.setOnEditorActionListener(this.editorListener);
        this.customPasswordInput.setOnEditorActionListener(this.editorListener);

        ((TextView) this.activity.findViewById(R.id.technical_support)).setOnClickListener(new TechSupportClickListener(this));
    }

    public CreateAccountActivity(Activity activity) {
        super(activity);
    }

    @Override
    public final void showSubmitButton() {
        this.setupSubmitButton(this.loginLabels);
    }

    @Override
    public final void showNoInternet() {

        // The button is repointed from create to retryListener, so a tap requeues the check.
        // setupSubmitButton later reverses both text and listener.
        this.createAccountButton.setText(this.activity.getString(R.string.no_internet_connection));
        this.createAccountButton.setOnClickListener(this.retryListener);

        // The button background must be a shape drawable, or this cast throws ClassCastException.
        GradientDrawable d = (GradientDrawable) this.createAccountButton.getBackground();
        d.setColor(this.activity.getColor(R.color.red));

        this.createAccountButton.setOnTouchListener(new PressShadeListener("#ff0000"));
    }

    public final void dismissProgressDialog() {
        // The dialog is found through the fragment manager by the "dialog" tag used when showing
        // it, not through the field. The field is cleared only when a fragment was found.
        DialogFragment fragment = (DialogFragment) ((BaseActivity) this.activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            fragment.dismiss();
            this.progressDialog = null;
        }
    }

    public final void setupSubmitButton(StringResources labels) {
        this.createAccountButton = this.activity.findViewById(R.id.createAccountBtn);
        // Text and click listener are reset on every call; this is how the button leaves the
        // no-internet state.
        this.createAccountButton.setText(labels.n(24));
        this.createAccountButton.setOnClickListener(this.createClickListener);

        // The custom color and press shading apply only when the app defines a login button color.
        if (this.getAppInfo().hasLoginButtonColor()) {
            GradientDrawable d = (GradientDrawable) this.createAccountButton.getBackground();
            d.setColor(android.graphics.Color.parseColor(this.getAppInfo().getLoginBtnColor()));
            this.createAccountButton.setOnTouchListener(new PressShadeListener(this.getAppInfo().getLoginBtnColor()));
        }
    }

    /**
     * The UnsupportedEncodingException can only come from URLEncoder, and UTF-8 must be supported
     * on every Java platform.
     */
    public static void startCreateAccountService(CreateAccountActivity host) throws UnsupportedEncodingException {
        String prompt = host.activity.getString(R.string.connecting_prompt);
        if (host.progressDialog == null) {
            host.progressDialog = MessageDialogFragment.newInstance(prompt);
            host.progressDialog.show(((BaseActivity) host.activity).getSupportFragmentManager(), "dialog");
            // Not cancelable, so a back press cannot dismiss it before dismissProgressDialog runs.
            host.progressDialog.setCancelable(false);
        }
        Intent installIntent = new Intent(host.activity, CreateAccountService.class);
        installIntent.putExtra("email", URLEncoder.encode(host.emailInput.getText().toString(), "UTF-8"));
        installIntent.putExtra("firstName", URLEncoder.encode(host.firstNameInput.getText().toString(), "UTF-8"));
        installIntent.putExtra("lastName", URLEncoder.encode(host.lastNameInput.getText().toString(), "UTF-8"));
        installIntent.putExtra("eventId", host.getAppInfo().getEventID());
        installIntent.putExtra("clientId", host.getAppInfo().getClientID());
        installIntent.putExtra("createPassword", URLEncoder.encode(host.customPasswordInput.getText().toString(), "UTF-8"));
        installIntent.putExtra("confirmPassword", URLEncoder.encode(host.confirmPasswordInput.getText().toString(), "UTF-8"));
        // Uses the same d_2.x check that buildView uses to show or hide the password block, so the
        // flag matches what the user saw.
        installIntent.putExtra("passwordRequired", com.bumptech.glide.d_2.x(host.getAppInfo().getCreateAccountPW()));
        // On newer Android versions a service started this way has to call startForeground soon
        // after starting.
        ContextCompat.startForegroundService(host.activity, installIntent);
    }

    @Subscribe
    public void onEvent(EventIdMessage event) {
        // This success handler dismisses the dialog and opens home. It then finishes this screen
        // so back does not return to the form.
        EventBus.getDefault().removeStickyEvent(event);
        dismissProgressDialog();
        NavigationHelper.getInstance();
        Intent intent = NavigationHelper.createHomeIntent(this.activity);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Subscribe(priority = 1)
    public void onEvent(AccountHolder event) {
        EventBus.getDefault().removeStickyEvent(event);
        // AccountHolder and StringPair results go to ActionRunnable with codes 27 and 28, run on
        // the UI thread.
        this.activity.runOnUiThread(new ActionRunnable(27, this, event));
    }

    @Subscribe(priority = 1)
    public void onEvent(StringPair event) {
        EventBus.getDefault().removeStickyEvent(event);
        this.activity.runOnUiThread(new ActionRunnable(28, this, event));
    }
}
