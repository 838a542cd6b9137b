package com.velnevio.mydefaultpname.surveys.questions;

import app.menu.ConferenceMenu;
import app.menu.DatabaseHelper;
import app.navigation.AppNavigator;
import app.orm.DaoHolder;
import app.sync.SyncDataStore;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;
import java.util.List;

/**
 * Activity for presenting a series of questions to the user for a specific
 * survey based on a presentation.
 */
public class QuestionDisplayActivity extends BaseActivity {

	/** Main question data holder for all survey questions **/
	public DatabaseHelper questionDao = null;
	/** Option response data holder when user submits answers **/
	public DatabaseHelper responseDao = null;

	/** The text view for displaying the current question **/
	public TextView questionText = null;
	/** The radio button group for holding the options for the current question **/
	public RadioGroup choiceGroup = null;
	/**
	 * The text box the user will enter in a short answer question **/
	public EditText answerInput = null;

	/**
	 * A local helper to hold all responses that need to be synced later
	 * on.
	 **/
	public SyncDataStore syncHelper = null;

	/** The presentaiton entered in to have the survey attached to **/
	public PresentationData presentation = null;
	/** Current index of the question the user is on **/
	public int currentIndex = 0;
	/** All the questions for the current survey for the presentation **/
	public List questions = null;

	/**
	 * Loads the toolbars on menu
	 */
	@Override
	public final void setupViews() {
		conferenceMenu = new ConferenceMenu(0, getConference());
		imageViewBinder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(
				loadAppInfo(), new app.menu.DatabaseHelper(getApplicationContext(), 24), imageLoaderHelper, loadAnalyticsTracker()).build("Default");
	}

	/**
	 * Cancels the survey and shuts down activity
	 * 
	 * @param view
	 *            The view for this button
	 */
	public void cancel(View view) {
		this.finish();
	}

	/**
	 * Displays a question of the survey depending on which index is given
	 * 
	 * @param question
	 *            The question to show
	 */
	public final void showQuestion(QuestionData question) {
		questionText.setText(question.getQTitle());

		if (QuestionData.MULTIPLE_CHOICE.equals(question.getQType())) {

			// Answers are split on "@@@"; a null qAnswers here throws NullPointerException.
			String[] answers = question.getQAnswers().split("@@@");

			answerInput.setVisibility(View.GONE);
			choiceGroup.setVisibility(View.VISIBLE);
			// Clearing the check and removing old buttons keeps choices from the previous question
			// from carrying over.
			choiceGroup.clearCheck();
			choiceGroup.removeAllViews();

			for (int i = 0; i < answers.length; i++) {
				RadioButton rb = new RadioButton(this);
				rb.setText(answers[i]);
				rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(
								R.dimen.standard_text));
				rb.setTextColor(getResources().getColor(R.color.white));
				// Buttons are added in answer order, so child index matches the answer position.
				choiceGroup.addView(rb, i);
			}
		} else {
			answerInput.setText("");
			choiceGroup.setVisibility(View.GONE);
			answerInput.setVisibility(View.VISIBLE);
			// Also clears radio buttons so a later submit cannot read a stale multiple choice
			// selection.
			choiceGroup.clearCheck();
			choiceGroup.removeAllViews();

			answerInput.requestFocus();

		}
	}

	/**
	 * Will show the survey to the user and start on first question he did not
	 * submit.
	 * 
	 * @throws SQLException
	 *             Possible database error
	 */
	public final void resumeSurvey() throws SQLException {
		// Look up the survey attached to the presentation
		DaoHolder holder = new DaoHolder((android.content.Context) this, 9);
		PresentationFilter pf = new PresentationFilter();
		pf.putParam("appEventID", EventScribeApplication.getAccountDetails()
				.getAccountEventID());
		pf.putParam("sID", presentation.getSid());
		// Null means no survey is linked to this presentation's sID for the account's event.
		SurveyData data = (SurveyData) holder.i(pf);
		if (data == null) {
			Toast.makeText(this, "No Survey Available", Toast.LENGTH_LONG)
					.show();
			this.finish();
			return;
		}
		setNavTitle(data.getSTitle());

		// Get list of questions to display
		questionDao = new DatabaseHelper(getApplicationContext(), 0);

		// The same filter object is reused, so it must be cleared before adding the question
		// query's parameters.
		pf.reset();
		pf.putParam("appEventID", getConference().getEventId());
		pf.putParam("surveyID", presentation.getSid());

		// Questions are kept in whatever order the query returns; currentIndex indexes into this
		// list.
		questions = questionDao.v(pf);

		currentIndex = 0;
		// currentIndex ends one past the last answered question, so a skipped earlier question is
		// not revisited. Example: answers for questions 0 and 2 of 4 give index 3.
		for (int i = 0; i < questions.size(); i++) {
			QuestionData question = (QuestionData) questions.get(i);

			// A question counts as answered when a non-empty response exists
			PresentationFilter presFilter = new PresentationFilter();
			presFilter.putParam("appEventID", getConference().getEventId());
			presFilter.putParam("surveyID", question.getSurveyId());
			presFilter.putParam("presentationID", presentation.getId());
			presFilter.putParam("questionID", question.getId());
			QuestionResponseData response = (QuestionResponseData) responseDao.i(presFilter);
			if (response != null) {
				// A response row with an empty answer does not count as answered.
				if (d_2.y(response.getResponse())) {
					currentIndex = i + 1;
				}
			}
		}

		// If current index is greater than list count, just give a Toast and
		// close activity
		if (currentIndex >= questions.size()) {
			Toast.makeText(this, "No Survey Available", Toast.LENGTH_LONG)
					.show();
			this.finish();
			return;
		}

		QuestionData question = (QuestionData) questions.get(currentIndex);
		showQuestion(question);
	}

	/**
	 * Queues the responses for Synchronization to the server
	 * 
	 * @param qID
	 *            The question this is for
	 * @param syncPostData
	 *            The post data that will be sent to the server
	 */
	public final void queueSync(String qID, String syncPostData) {
		SyncData info = new SyncData();
		info.setDataId(qID);
		// The data type label tells the sync layer this post data belongs to a question response.
		info.setDataType("QuestionData");
		info.setPostData(syncPostData);

		// The sync record is persisted first so it remains queued even if the started sync does
		// not finish.
		syncHelper.save(info);
		AppNavigator.startSync(this.getApplicationContext(), info, null, null);
	}

	/**
	 * Initializes the layout for the questions
	 */
	@Override
	public final void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.question_display);

		// responseDao is created before resumeSurvey because the resume loop queries it.
		responseDao = new DatabaseHelper(this, 1);

		questionText = (TextView) findViewById(R.id.question_text);
		choiceGroup = (RadioGroup) findViewById(R.id.radiobuttons);
		answerInput = (EditText) findViewById(R.id.short_answer);
		RelativeLayout buttonHolder = (RelativeLayout) findViewById(R.id.btn_holder);

		presentation = (PresentationData) getIntent().getSerializableExtra(
				"presentation");

		// syncHelper must exist before any submit queues a response.
		syncHelper = new SyncDataStore(this, getConference());
		try {
			resumeSurvey();
		} catch (SQLException e) {
			showDatabaseError();
		}
	}

	/**
	 * Event occurs when the user presses the submit button. The answer will
	 * then for saved and the questions are cycled through until there are no
	 * more.
	 * 
	 * @param view
	 *            The view for the button
	 */
	public void submit(View view) {
		// Submits are serialized on the activity so two taps cannot advance currentIndex twice
		// concurrently.
		synchronized (this) {
			QuestionData question = (QuestionData) questions
					.get(currentIndex);
			QuestionResponseData response = new QuestionResponseData();
			// Model sets
			response.setAppClientID(getConference().getClientId());
			response.setAppEventID(getConference().getEventId());
			response.setPresentationID(presentation.getId());
			response.setSurveyId(presentation.getSid());
			response.setQuestionID(question.getId());

			if (QuestionData.MULTIPLE_CHOICE.equals(question.getQType())) {

				// With nothing selected on an optional question, no response is saved and the
				// survey moves on.
				if (choiceGroup.getCheckedRadioButtonId() == -1) {
					if (question.isRequired()) {
						Toast.makeText(this, "Please select an answer.",
								Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					int radioButtonID = choiceGroup.getCheckedRadioButtonId();
					View radioButton = choiceGroup
							.findViewById(radioButtonID);
					int idx = choiceGroup.indexOfChild(radioButton);
					RadioButton r = (RadioButton) choiceGroup.getChildAt(idx);
					// The stored response is the button's displayed text, not its index.
					String selectedText = (String) r.getText();
					response.setResponse(selectedText);

					try {
						// The response is saved locally before sync is queued; if saving fails,
						// the question does not advance.
						responseDao.s(response);
						queueSync(question.getId(), response.getSyncPostData(EventScribeApplication.getAccountDetails()));
					} catch (SQLException e) {
						showDatabaseError();
						return;
					}
				}

			} else { // Short Answer
				String resp = answerInput.getText().toString();

				// An empty optional short answer is skipped without saving, so resumeSurvey will
				// not count it as answered.
				if (!d_2.y(resp)) {
					if (question.isRequired()) {
						Toast.makeText(this, "Please enter an answer.",
								Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					// Add this response to the persistent cache
					response.setResponse(resp);

					try {
						responseDao.s(response);
						queueSync(question.getId(), response.getSyncPostData(EventScribeApplication.getAccountDetails()));
					} catch (SQLException e) {
						showDatabaseError();
						return;
					}
				}
			}

			// increment the index
			currentIndex++;

			// Finish if no more questions
			if (currentIndex < questions.size()) {
				question = (QuestionData) questions.get(currentIndex);
				showQuestion(question);
			} else {
				Toast.makeText(this, "Survey Complete!", Toast.LENGTH_LONG)
						.show();
				this.finish();
			}
		}
	}

}
