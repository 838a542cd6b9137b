/*
 * Shows one task screen built from a TaskData passed in the launching intent. onCreate picks a
 * layout by task type and fills in the logo, banner, colours and texts. It then turns the answer
 * string into selectable RadioButtons inside answerGroup and attaches the cancel and submit
 * handlers. When d_2.y accepts the task's exid, it also looks up the matching BoothData and builds
 * a row of icon buttons through createBoothButton, which passes styling to createIconButton.
 * taskData and answerGroup are public fields that stay null until onCreate fills them.
 */
package com.velnevio.mydefaultpname.tasks;

import app.booth.list.ClickHandler;

import app.menu.DatabaseHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.SharedClickListener;

import app.sync.SyncDataStore;
import app.database.EventDatabaseHelper;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.BoothData;

import com.bumptech.glide.d_2;
import com.twitter.sdk.android.tweetui.l_2;

import taskrows.TaskCheckListener;
import taskrows.StringResources;

import java.util.Objects;

import java.sql.SQLException;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.content.ContextCompat;

import app.achievements.persistence.AchievementDao;

public class TaskDisplayActivity extends BaseActivity {

	public TaskData taskData = null;
    public RadioGroup answerGroup = null; // The RadioGroup holding the answer choices
	public static final int DEFAULT_MODE = 0;

	public DatabaseHelper helper = null; 
	public StringResources tasksTextWrapper = null;
	public AchievementDao activityHelper;
	public SyncDataStore controller;
	public long lastActionTime = 0L;
	public boolean isSubmitted = false;
	
    /**
     * setContentView must run before every findViewById below, or those lookups return null. The
     * intent must carry a TaskData under the key "taskExtra" with a non-null task type, because
     * the getTaskType().equals calls run before any check.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        taskData = (TaskData) getIntent().getSerializableExtra("taskExtra");

        // Task types 2 and 3 use their own layout.
        if(taskData.getTaskType().equals("2") || taskData.getTaskType().equals("3")) {
            setContentView(R.layout.task_layout_type2);
        } else {
            setContentView(R.layout.task_display_new);
        }

        helper =  new DatabaseHelper((Context) this, 13);
        activityHelper = new AchievementDao(this);
        controller = new SyncDataStore(this, getConference());

		ImageView banner = (ImageView) findViewById(R.id.banner);
        ImageView image = (ImageView) findViewById(R.id.task_display_logo);

        TextView taskInstructions = (TextView) findViewById(R.id.task_instructions);
		TextView tQuestion = (TextView) findViewById(R.id.question_text);
		TextView tTitle = (TextView) findViewById(com.velnevio.avacme.R.id.title);
		NestedScrollView tv2 = (NestedScrollView) findViewById(R.id.sh_scrollView);
				
		imageLoaderHelper.displayImage(image, taskData.getLogo());

		if(taskData.getBanner() != null) {
            banner.setVisibility(View.VISIBLE);
            imageLoaderHelper.displayImage(banner, taskData.getBanner());
		} else {
            banner.setVisibility(View.GONE);
		}

		// Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a hex
		// string without the leading '#', so every colour field used in this method must hold a
		// valid colour.
		tv2.setBackgroundColor(Color.parseColor(taskData.getBgColorHex()));
		
		// Objects.equals tolerates a null type here. The type must equal the decimal ordinal of
		// Presentation or Poster, so reordering the TaskType constants changes which stored types
		// show a title.
		if( Objects.equals(taskData.getTaskType(), String.valueOf(TaskType.Presentation.ordinal())) ||
			Objects.equals(taskData.getTaskType(), String.valueOf(TaskType.Poster.ordinal())) ) {

            tTitle.setVisibility(View.VISIBLE);
			tTitle.setText(taskData.getTitle());
			tTitle.setTextColor(Color.parseColor(taskData.getTitleColorHex()));
		} else {
            tTitle.setVisibility(View.GONE);
		}


		taskInstructions.setText(taskData.getInstructions());
		
		tQuestion.setText(taskData.getQuestion());
		tQuestion.setTextColor(Color.parseColor(taskData.getQuestionColorHex()));

		answerGroup = (RadioGroup) findViewById(R.id.radioGroup);
		
		String ans = taskData.getAnswers();

		// A null answers string leaves the group empty. split drops trailing empty pieces, so
		// "Yes@@@No@@@" gives two buttons, Yes then No.
		if(ans != null) {
            
            final String[] answers = ans.split("@@@");
			// One LayoutParams object is shared by every button, so the 20 px bottom margin
			// applies to each, and a later change to it would affect all of them.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-1, -2); // Full width, wrapped height.
			params.bottomMargin = 20;
            
			for (int i = 0; i < answers.length; i++) {
                RadioButton rb = new RadioButton(this);
                rb.setText(answers[i]);
                rb.setPadding(l_2.f(5.0F), 0, l_2.f(5.0F), 0);
                // COMPLEX_UNIT_PX is used because getDimensionPixelSize already converts the
                // dimension to pixels; passing sp would scale it a second time.
                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.standard_text_small));
                rb.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                rb.setLayoutParams(params);
                rb.setBackground(ContextCompat.getDrawable(this, R.drawable.task_filter_selector));
                rb.setButtonDrawable(null); // A null drawable hides the radio circle.
                rb.setOnCheckedChangeListener(new TaskCheckListener());
                // Inserting at index i keeps the buttons in the same order as the split answers.
                answerGroup.addView(rb, i);
			}
		}

        // configInfo is an inherited field and must be set before StringResources reads its tasks
        // text.
        configInfo = EventScribeApplication.getConfigInfo();
        tasksTextWrapper = new StringResources(configInfo.getTasksText());
		
                		
		// Attach cancel & submit handlers
		Button cancelButton = (Button) findViewById(R.id.sc_cancel_btn);
        cancelButton.setOnClickListener(new SharedClickListener(this, 17));
        

        Button mySubmitButton =  (Button) findViewById(R.id.sc_submit_btn);
        mySubmitButton.setOnClickListener(new ClickHandler(9, this, mySubmitButton));
		
        // Load booth info icons into footer.
        LinearLayout taskIcons = (LinearLayout) findViewById(R.id.task_icons);

        // When d_2.y returns false for the exid, the footer stays hidden and no booth lookup
        // happens.
        if(!d_2.y(taskData.getExid())) {
        	
        	findViewById(R.id.task_footer).setVisibility(View.GONE);
        	
        } else {        	
            findViewById(R.id.task_footer).setVisibility(View.VISIBLE);

            // Invisible copies pad the visible middle icon into the centre.
            ImageButton eBtn = createBoothButton(taskData.getExid());
          	ImageButton bBtn = createBoothButton(taskData.getExid());
            ImageButton sBtn = createBoothButton(taskData.getExid());
            ImageButton cBtn = createBoothButton(taskData.getExid());
            ImageButton gBtn = createBoothButton(taskData.getExid());
            if(eBtn == null) {
            	findViewById(R.id.task_footer).setVisibility(View.GONE);

                return;
            }
            
            // INVISIBLE, unlike GONE, keeps each hidden button's space, so with equal weights the
            // visible sBtn sits in the third of five slots.
            eBtn.setVisibility(View.INVISIBLE);
            bBtn.setVisibility(View.INVISIBLE);
            cBtn.setVisibility(View.INVISIBLE);
            gBtn.setVisibility(View.INVISIBLE);
            
            taskIcons.addView(eBtn);
            taskIcons.addView(bBtn);
            if(sBtn != null) { taskIcons.addView(sBtn); }
            taskIcons.addView(cBtn);
            taskIcons.addView(gBtn);
        }
        
    } // End OnCreate
	

    @Override
    public final void setupViews() {
    }
    
	
    /**
     * Returns null when the booth query throws SQLException (after showDatabaseError) or when no
     * BoothData has this exid as its id. Otherwise it returns an icon button whose ClickHandler
     * holds the found booth.
     */
    public final ImageButton createBoothButton(String exid) {
        // Attempt to retrieve and show the associated booth if possible.
        BoothData b = null;
		try {
			b = (BoothData) EventDatabaseHelper.getInstance(this).daoFor( BoothData.class ).queryForId(exid);
		} catch (SQLException e) {
			showDatabaseError();
			return null;
		}
        
		if (b == null) {
			return null;
		}
		final BoothData _b = b;
		
		ClickHandler ch = new ClickHandler(10, this, _b);
        
        
        
        return createIconButton(ch);
    }
    
	/**
	 * Weight 1.0 with both sizes set to match_parent (-1) gives every icon an equal share of the
	 * parent LinearLayout. The padding is 5 raw pixels, not dp.
	 */
	public final ImageButton createIconButton(ClickHandler ch) {
    	ImageButton icon = new ImageButton(this);
    	icon.setImageResource(R.drawable.menu2exhibitors);
    	icon.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0F));
        icon.setPadding(5, 0, 5, 0);
        icon.setClickable(true);
        icon.setOnClickListener(ch);
        icon.setScaleType(ScaleType.FIT_CENTER);
        icon.setAdjustViewBounds(true);
        icon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_button_selection, null));
		return icon;
	}

}
