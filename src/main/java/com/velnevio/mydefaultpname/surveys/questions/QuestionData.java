package com.velnevio.mydefaultpname.surveys.questions;

import com.bumptech.glide.d_2;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one survey question; every column, including number and required flag, is stored
 * as a string.
 */
public class QuestionData implements Serializable {

	/**
	 * Compared against qType with equals; any type other than MULTIPLE_CHOICE is shown and
	 * submitted as a free text answer.
	 */
	public final static String SHORT_ANSWER = "Short Answer";
	public final static String MULTIPLE_CHOICE = "Multiple Choice";
	public final static String FREE_RESPONSE = "Free Response";

	/**
	 * qID is the primary key, so saving a question with an existing id replaces that row.
	 */
	@DatabaseField(columnName = "qID", id = true)
	private String id = null; // Unique identifier for a specific question
	@DatabaseField(columnName = "surveyID")
	private String surveyId = null;
	/**
	 * appEventID and appClientID are NOT NULL columns; a row without them fails to insert.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "qNumber")
	private String qNumber = null;
	@DatabaseField(columnName = "qType")
	private String qType = null;
	@DatabaseField(columnName = "qTitle")
	private String qTitle = null;
	/**
	 * For multiple choice questions the answers are one string separated by "@@@", split apart at
	 * display time.
	 */
	@DatabaseField(columnName = "qAnswers")
	private String qAnswers = null;
	@DatabaseField(columnName = "qRequired")
	private String qRequired = null;

	/**
	 * The appClientID of the conference
	 * 
	 * @return
	 */
	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/**
	 * The appEventID of the conference
	 * 
	 * @return
	 */
	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/**
	 * Unique identifier for the question
	 * 
	 * @return
	 */
	public String getId() {
		return id;
	}

	public void setQID(String qID) {
		this.id = qID;
	}

	/**
	 * Answers of the question, if multiple choice
	 * 
	 * @return
	 */
	public String getQAnswers() {
		return qAnswers;
	}

	public void setQAnswers(String qAnswers) {
		this.qAnswers = qAnswers;
	}

	/**
	 * The number question this question is.
	 * 
	 * @return
	 */
	public String getQNumber() {
		return qNumber;
	}

	public void setQNumber(String qNumber) {
		this.qNumber = qNumber;
	}

	/**
	 * Is the question required for a user to enter in before being allowed to
	 * finish the survey
	 * 
	 * @return
	 */
	public boolean isRequired() {
		// Required-ness is stored as a string and turned into a boolean by d_2.x; a null column
		// reaches that helper unchanged.
		return d_2.x(qRequired);
	}

	public void setQRequired(String qRequired) {
		this.qRequired = qRequired;
	}

	/**
	 * The title of the question used to display the question to user
	 * 
	 * @return
	 */
	public String getQTitle() {
		return qTitle;
	}

	public void setQTitle(String qTitle) {
		this.qTitle = qTitle;
	}

	/**
	 * Type of question this is, multiple choice answers or short answers for
	 * now
	 * 
	 * @return
	 */
	public String getQType() {
		return qType;
	}

	public void setQType(String qType) {
		this.qType = qType;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

}
