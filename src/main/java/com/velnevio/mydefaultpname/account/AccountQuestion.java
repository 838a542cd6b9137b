/*
 * Holds one profile question as read from JSON, with getters only, and compares questions by every
 * field so that equal questions hash alike. The answer list is created on first read, so callers
 * never get null, and a missing list counts as equal to an empty one.
 */
package com.velnevio.mydefaultpname.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One custom question of the attendee profile form, read by Gson from the event JSON's
 * accountJson. The type tells the form which view to build: 0 short answer, 1 short answer,
 * 2 long answer, 3 one choice (radio buttons), 4 several choices (checkboxes). The answer is
 * stored in the account's custom field named by questionField ("custom1" to "custom10").
 * Equality is by value, so a question read again from the JSON finds its views by tag.
 */
public class AccountQuestion implements Serializable {
	private String questionField;
	private String questionText;
	private int questionType;
	private boolean fieldRequired;
	private List<String> questionAnswers;

	public String getQuestionField() {
		return questionField;
	}

	public String getQuestionText() {
		return questionText;
	}

	public int getQuestionType() {
		return questionType;
	}

	public boolean isFieldRequired() {
		return fieldRequired;
	}

	public List<String> getQuestionAnswers() {
		// Replaces a missing list with an empty one on first read and returns the same instance
		// every time, so a caller that adds to it changes the question.
		if (questionAnswers == null) questionAnswers = new ArrayList<>();
		return questionAnswers;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AccountQuestion)) return false;
		AccountQuestion that = (AccountQuestion) o;
		return questionType == that.questionType && fieldRequired == that.fieldRequired
				&& Objects.equals(questionField, that.questionField)
				&& Objects.equals(questionText, that.questionText)
				&& Objects.equals(getQuestionAnswers(), that.getQuestionAnswers());
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal questions hash alike; changing a question's
		// answers through the returned list changes its hash.
		return Objects.hash(questionField, questionText, questionType, fieldRequired, getQuestionAnswers());
	}
}
