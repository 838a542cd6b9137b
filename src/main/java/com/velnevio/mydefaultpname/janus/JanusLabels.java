/*
 * Gson fills the two language fields from the "english" and "french" keys. A field stays null when
 * its key is absent, so callers must check it before reading a label. The accessors only pass
 * references through.
 */
package com.velnevio.mydefaultpname.janus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The event finder's texts in English and French, as the Janus config carries them.
 */
public class JanusLabels implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("english")
	private JanusLabel english = null;

	@SerializedName("french")
	private JanusLabel french = null;

	public JanusLabel getEnglish() {
		return english;
	}

	public void setEnglish(JanusLabel english) {
		this.english = english;
	}

	public JanusLabel getFrench() {
		return french;
	}

	public void setFrench(JanusLabel french) {
		this.french = french;
	}
}
