/*
 * Shows a skip-registration choice. buildView fills two buttons and an HTML info view from the
 * app's login labels, split on "@@@" and read at positions 25, 26 and 27. The left button uses
 * createAccountClickListener, and the right one opens the app through
 * SkipRegistrationRightClickListener. AccountHolder events are handled on the UI thread, and the
 * offline and online hooks do nothing on this screen.
 */
package app.login;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountHolder;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;

import app.ui.style.PressShadeListener;
import app.webview2.FileNames;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.booth.list.ActionRunnable;

public final class SkipRegistrationScreen
extends BaseEventActivity {
    public MessageDialogFragment connectingDialog;
    public long lastClickTime;
    public PlaceholderAccountClickListener createAccountClickListener;
    public TextView leftButton;

    public SkipRegistrationScreen(Activity activity) {
        super(activity);
    }

    @Override
    public final void buildView() {
        String string3 = "";
        this.scheduleInternetCheck();
        this.activity.setContentView(R.layout.skip_registration);
        String[] stringArray = this.getAppInfo().getLoginLabels().split("@@@");
        String string = "";
        // A missing entry is caught and leaves its text empty. Java's split drops trailing empty
        // strings, so labels with only 26 parts give a left label from index 25 but an empty right
        // label and empty info text.
        try {
            string = stringArray[25].trim();
        }
        catch (Exception exception) {}
        this.leftButton = (TextView)this.activity.findViewById(R.id.leftBtn);
        this.leftButton.setText(string);
        this.leftButton.setOnClickListener(this.createAccountClickListener);
        // Unlike the right button, the left one gets a press-shade listener even when no login
        // button color is configured.
        this.leftButton.setOnTouchListener(new PressShadeListener(this.getAppInfo().getLoginBtnColor()));
        if (this.getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable)this.leftButton.getBackground()).setColor(android.graphics.Color.parseColor(this.getAppInfo().getLoginBtnColor()));
        }
        String string2 = "";
        try {
            string2 = stringArray[26].trim();
        }
        catch (Exception exception2) {}
        TextView textView = (TextView)this.activity.findViewById(R.id.rightBtn);
        textView.setText(string2);
        textView.setOnClickListener(new SkipRegistrationRightClickListener(this));
        if (this.getAppInfo().hasLoginButtonColor()) {
            ((GradientDrawable)textView.getBackground()).setColor(android.graphics.Color.parseColor(this.getAppInfo().getLoginBtnColor()));
            textView.setOnTouchListener(new PressShadeListener(this.getAppInfo().getLoginBtnColor()));
        }
        try {
            string3 = stringArray[27].trim();
        }
        catch (Exception exception3) {}
        FileNames.loadHtml((WebView)this.activity.findViewById(R.id.skipRegistrationInfoTV), string3, FileNames.getTextSize());
    }

    @Override
    public final void showSubmitButton() {
    }

    @Override
    public final void showNoInternet() {
    }

    /**
     * With priority 1, this subscriber receives AccountHolder before lower-priority subscribers in
     * the same thread mode. The event is then handed to the UI thread.
     */
    @Subscribe(priority = 1)
    public void onEvent(AccountHolder accountHolder) {
        // A sticky copy is removed, so the account is handled once.
        EventBus.getDefault().removeStickyEvent(accountHolder);
        this.activity.runOnUiThread(new ActionRunnable(29, this, accountHolder));
    }
}
