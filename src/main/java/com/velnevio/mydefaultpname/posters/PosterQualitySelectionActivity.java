/*
 * Lets the user choose a poster image quality. Each of the three button handlers writes a quality
 * code to the shared account details, saves the account with its quality-set flag, and then
 * replaces this screen with the start screen built by AccessChecker. onCreate inflates and binds
 * the layout, draws separators between the buttons, and tints the image when the config asks for
 * it.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import access.AccessChecker;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;
import app.database.EventDatabaseHelper;
import colors.ColorUtils;

import java.sql.SQLException;

public class PosterQualitySelectionActivity extends BaseActivity {

    @BindView(R.id.poster_quality_iv) ImageView posterQualityImage;
    @BindView(R.id.button_holder) LinearLayout buttonHolder;

    public void normalQualityPressed(View view) {
        EventScribeApplication.getAccountDetails().setPosterQuality("0800");
        savePosterQuality();
        openNextScreen();
    }

    public void highQualityPressed(View view) {
        EventScribeApplication.getAccountDetails().setPosterQuality("2400");
        savePosterQuality();
        openNextScreen();
    }

    public void superHighQualityPressed(View view) {
        EventScribeApplication.getAccountDetails().setPosterQuality("3200");
        savePosterQuality();
        openNextScreen();
    }

    /**
     * The quality-set flag is set on the in-memory account before the update, so it stays set for
     * this session even when the update throws. SQL errors are swallowed, and navigation goes
     * ahead regardless.
     */
    public final void savePosterQuality() {
        Dao dao = EventDatabaseHelper.getInstance(this).daoFor(AccountDetails.class);
        EventScribeApplication.getAccountDetails().setPosterQualitySet(true);
        try {
            dao.update(EventScribeApplication.getAccountDetails());
        } catch (SQLException e) {
            // errors saving the account are ignored
        }
    }

    /**
     * finish() removes this screen from the back stack, so pressing back from the next screen does
     * not return here.
     */
    public final void openNextScreen() {
        Intent intent = AccessChecker.buildStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), true);
        startActivity(intent);
        finish();
    }

    @Override
    public final void setupViews() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tview = (TextView) findViewById(com.velnevio.avacme.R.id.action_bar_title);
        tview.setText(getResources().getString(R.string.poster_quality_title));
        tview.setTextColor((configInfo = EventScribeApplication.getConfigInfo()).getNavigationForegroundColor());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.poster_quality_selection);
        // 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, so the separator drawable appears only between
        // buttons, not before the first or after the last.
        buttonHolder.setShowDividers(2);
        buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
        if ((configInfo = EventScribeApplication.getConfigInfo()).hasQuestionImageTint()) {
            ColorUtils.applyTint(posterQualityImage, (configInfo = EventScribeApplication.getConfigInfo()).getQuestionImageTint());
        }
    }

}
