/*
 * Lets the user edit the account's first name, last name and email, prefilled from the
 * application's AccountDetails. sendInfo validates the entries, copies them back into
 * AccountDetails, writes that object through ORMLite, and then starts a ProfileSubmitTask. The
 * inherited configInfo field is refreshed from EventScribeApplication.getConfigInfo() on each use.
 * It decides whether the email is shown, checked and saved, and which colors the header uses.
 */
package com.velnevio.mydefaultpname.account;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;

import graphics.DrawableTinter;

import java.sql.SQLException;

public class BasicProfileActivity extends BaseActivity {

	public static final int UNSET_FLAG = 0;

	public ProgressDialog progressDialog = null;
	public EditText firstNameField = null;
	public EditText lastNameField = null;
	public EditText emailField = null;

    @Override
    public final void setupViews() {

    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_profile);

		firstNameField = (EditText) findViewById(R.id.first_name_et);
		firstNameField.setText(EventScribeApplication.getAccountDetails().getAccountFirstName());

		lastNameField = (EditText) findViewById(R.id.last_name_et);
		lastNameField.setText(EventScribeApplication.getAccountDetails().getAccountLastName());

		emailField = (EditText) findViewById(R.id.email_et);
		emailField.setText(EventScribeApplication.getAccountDetails().getAccountEmail());
		// When hideUserEmailReq() is true the field is hidden, but it still holds the stored email
		// and sendInfo still reads it.
		if((configInfo = EventScribeApplication.getConfigInfo()).hideUserEmailReq()){
			emailField.setVisibility(View.GONE);
		}

		final TextView tv = (TextView) findViewById(R.id.title);
		tv.setText(getString(R.string.update_basic_user_details));

		final View updateBtn = findViewById(R.id.update);
		updateBtn.setOnClickListener(new SendInfoClickListener(this));

		RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header);
		// Every direct child of the header gets the navigation foreground color: as text color for
		// TextViews and as a drawable tint for ImageViews. Other view types and nested children
		// are left untouched. Color.parseColor throws IllegalArgumentException if the configured
		// string is not a color.
		for(int i = 0; i<headerLayout.getChildCount(); i++){
			View v = headerLayout.getChildAt(i);
			if(v instanceof TextView){
				((TextView)v).setTextColor(Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));
			}else if(v instanceof ImageView){
				DrawableTinter.setTint(((ImageView)v).getDrawable(), Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavFgColor()));
			}
		}
		headerLayout.setBackground(new ColorDrawable(Color.parseColor((configInfo = EventScribeApplication.getConfigInfo()).getNavBgColor())));
	}

	public void sendInfo(View v) {
		String fname = firstNameField.getText().toString();
		String lname = lastNameField.getText().toString();
		String email = emailField.getText().toString();

		// validate
		if (!com.bumptech.glide.d_2.y(fname)) {
			com.twitter.sdk.android.tweetui.l_2.y(
					BasicProfileActivity.this,
					"First Name Required",
					getString(R.string.valid_first_name));
			return;
		} else if (!com.bumptech.glide.d_2.y(lname)) {
			com.twitter.sdk.android.tweetui.l_2.y(
					BasicProfileActivity.this,
					"Last Name Required",
					getString(R.string.valid_last_name));
			return;
		} else if (!((configInfo = EventScribeApplication.getConfigInfo()).hideAppUserEmail()) && com.bumptech.glide.d_2.y(email)
				&& (!email.contains("@") || !email.contains("."))) {
			com.twitter.sdk.android.tweetui.l_2.y(
					BasicProfileActivity.this,
					"Valid Email Required",
					getString(R.string.valid_email));
			return;
		}

		EventScribeApplication.getAccountDetails().setAccountFirstName(fname);
		EventScribeApplication.getAccountDetails().setAccountLastName(lname);
		// The email is copied back only when hideUserEmailReq() is false.
		if(!(configInfo = EventScribeApplication.getConfigInfo()).hideUserEmailReq()){
			EventScribeApplication.getAccountDetails().setAccountEmail(email);
		}
		Dao dao = EventDatabaseHelper.getInstance(getApplicationContext()).daoFor(AccountDetails.class);
		AccountDetails myDeets = EventScribeApplication.getAccountDetails();
		try {
			dao.update(myDeets);
		} catch (SQLException ex) {

		}

		// The submit task starts after the local update whether or not dao.update threw.
		new ProfileSubmitTask(this, 0).execute(new Integer[0]);
	}
}
