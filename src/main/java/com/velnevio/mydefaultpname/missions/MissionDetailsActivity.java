/*
 * onCreate resolves the mission from the app-wide config before setting any layout, so an
 * unmatched id finishes the screen without drawing it. The later steps only fill views, and each
 * one skips its view when its data is absent.
 */
package com.velnevio.mydefaultpname.missions;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import app.images.ImageLoaderHelper;

/**
 * Shows one mission of the event's mission list, found by the "missionId" extra; an unknown id
 * closes the screen.
 */
public class MissionDetailsActivity extends AppCompatActivity {

    public Mission mission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is absent, -1 is used, which matches only a mission whose id is -1.
        int id = getIntent().getIntExtra("missionId", -1);
        ConfigInfo config = EventScribeApplication.getConfigInfo();
        MissionJson missionJson = config == null ? null : config.getMissions();
        mission = missionJson == null ? null : missionJson.findMission(id);
        if (mission == null) {
            finish();
            return;
        }

        setContentView(R.layout.mission_details);
        // The short title is preferred for the bar, and the full title goes into the body.
        setTitle(mission.getShortTitle() != null ? mission.getShortTitle() : mission.getTitle());
        ((TextView) findViewById(R.id.mission_title)).setText(mission.getTitle());
        // Details are rendered as HTML, so tags in the config text show as formatting.
        if (mission.getDetails() != null) {
            ((TextView) findViewById(R.id.mission_details)).setText(Html.fromHtml(mission.getDetails()));
        }
        // missionJson cannot be null here: a null one would have left mission null and finished
        // the screen above.
        if (mission.getIcon() != null && missionJson.getIconBaseUrl() != null) {
            new ImageLoaderHelper().displayImage((ImageView) findViewById(R.id.mission_icon),
                    missionJson.getIconBaseUrl() + "/" + mission.getIcon());
        }
    }
}
