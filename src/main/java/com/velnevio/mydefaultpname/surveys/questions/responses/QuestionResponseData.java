/*
 * ORMLite stores each answer under a generated id, so answering the same question twice gives two
 * rows unless the caller updates the earlier one. Apart from getSyncPostData the class is plain
 * getters and setters. That method merges the row's ids and answer with the account's identity
 * into one string for the upload queue.
 */
package com.velnevio.mydefaultpname.surveys.questions.responses;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.account.AccountDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The account's answer to one question of a presentation's survey, kept on the device (so a survey
 * resumes after its last answered question) and queued for the server as "QuestionData".
 */
@DatabaseTable(tableName = "QuestionResponseData")
public class QuestionResponseData implements Serializable {
    /**
     * Pins the serialization id instead of letting Java derive it from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;
    @DatabaseField(columnName = "appEventID")
    private String appEventID = null;
    @DatabaseField(columnName = "appClientID")
    private String appClientID = null;
    @DatabaseField(columnName = "presentationID")
    private String presentationID = null;
    /**
     * The field is surveyId but the column is surveyID; queries must use the column name.
     */
    @DatabaseField(columnName = "surveyID")
    private String surveyId = null;
    @DatabaseField(columnName = "questionID")
    private String questionID = null;
    @DatabaseField(columnName = "response")
    private String response = null;

    public long getId() {
        return id;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getPresentationID() {
        return presentationID;
    }

    public void setPresentationID(String presentationID) {
        this.presentationID = presentationID;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * The fields in the order the survey push reads them (SyncDispatcher kind 0): account id,
     * event, client, first and last name, email, survey, presentation, question, answer, joined
     * by "@@@".
     */
    public String getSyncPostData(AccountDetails account) {
        // Position carries the meaning, so new values go at the end. No value may contain "@@@",
        // since the reader splits there. TextUtils.join writes a null value as the text "null".
        List<String> postData = new ArrayList<>();
        postData.add(account.getAccountID());
        postData.add(appEventID);
        postData.add(appClientID);
        postData.add(account.getAccountFirstName());
        postData.add(account.getAccountLastName());
        postData.add(account.getAccountEmail());
        postData.add(surveyId);
        postData.add(presentationID);
        postData.add(questionID);
        postData.add(response);
        // With account A1, event E1, client C1, names Ann and Lee, mail M1, survey S1,
        // presentation P1, question Q1 and answer Yes, the result is
        // "A1@@@E1@@@C1@@@Ann@@@Lee@@@M1@@@S1@@@P1@@@Q1@@@Yes".
        return TextUtils.join("@@@", postData);
    }
}
