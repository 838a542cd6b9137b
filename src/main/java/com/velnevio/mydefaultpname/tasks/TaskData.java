package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one task; numbers, flags and colors are all stored as strings.
 */
public class TaskData implements Serializable {
	/**
	 * Values stored in QRScanMode, compared as strings.
	 */
	public static final String NO_QR_SCAN  = "0";
	public static final String ALWAYS_SCAN = "1";
	public static final String SCAN_ONCE   = "2";

	@DatabaseField(columnName = "id", id = true)
	private String id = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

    @DatabaseField(canBeNull=false, columnName="appClientID")
    private String appClientID = null;

	@DatabaseField(columnName = "exid")
	private String exid = null;

	@DatabaseField(columnName = "level")
	private String level = null;

	/**
	 * "group" and "order" are SQL keywords; the column names depend on ORMLite quoting them.
	 */
	@DatabaseField(columnName = "group")
	private String group = null;

	@DatabaseField(columnName = "order")
	private String order = null;

	@DatabaseField(columnName = "tType")
	private String tType = null;

	@DatabaseField(columnName = "logo")
	private String logo = null;

	@DatabaseField(columnName = "points")
	private String points = null;

	@DatabaseField(columnName = "timer")
	private String timer = null;

	@DatabaseField(columnName = "title")
	private String title = null;

	@DatabaseField(columnName = "QRScanMode")
	private String QRScanMode = null;

	@DatabaseField(columnName = "isNewFlag")
	private String isNewFlag = null;

	@DatabaseField(columnName = "instructions")
	private String instructions = null;

	@DatabaseField(columnName = "question")
	private String question = null;

	@DatabaseField(columnName = "bgColorHex")
	private String bgColorHex = null;

	@DatabaseField(columnName = "titleColorHex")
	private String titleColorHex = null;

	@DatabaseField(columnName = "questionColorHex")
	private String questionColorHex = null;

	@DatabaseField(columnName = "waitResponse")
	private String waitResponse = null;

	@DatabaseField(columnName = "taskType")
	private String taskType = null;

	@DatabaseField(columnName = "banner")
	private String banner = null;

	@DatabaseField(columnName = "answers")
	private String answers = null;

	@DatabaseField(columnName = "correct")
	private String correct = null;

	/**
	 * Foreign achievement is refreshed automatically when the task row is loaded, costing an extra
	 * query per task.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private AchievementData achievement = null;

	/**
	 * Starts as "0" both in the column default and in a newly built object.
	 */
	@DatabaseField(columnName = "scanned", defaultValue = "0")
	private String scanned = "0";

	/**
	 * The column defaults to "0" but a new object keeps null until the row is read or the setter
	 * is called.
	 */
	@DatabaseField(columnName = "failedTime", defaultValue = "0")
	private String failedTime = null;

	@DatabaseField(columnName = "hideTitle")
	private String hideTitle = null;

	/**
	 * The achievement this task belongs to
	 * 
	 * @return
	 */
	public AchievementData getAchievement() {
		return achievement;
	}

	public void setAchievement(AchievementData achievement) {
		this.achievement = achievement;
	}

	/**
	 * A list of possible answers for a Task if questionType is multiple choice
	 * 
	 * @return
	 */
	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	/**
	 * Each answer is stored in the database as a String. to add new answers
	 * this function is called and "@@@" is used to separate each answer.
	 * 
	 * @param answer
	 */
	public void setAnsOption(String answer) {
		// check if doesn't have any value
		if (!d_2.y(getAnswers()))
			setAnswers(answer);
		else
			setAnswers(getAnswers() + "@@@" + answer);
	}

	/**
	 * The appClientID this task belongs to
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
	 * The appEventID this task belongs to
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
	 * The banner image file for this task
	 * 
	 * @return
	 */
	public String getBanner() {
		return banner;
	}

    public void setBanner(String banner) {
        this.banner = banner;
    }

	/**
	 * Get in hex color format the background color of the task
	 * 
	 * @return
	 */
	public String getBgColorHex() {
		return bgColorHex;
	}

    public void setBgColorHex(String bgColorHex) {
        this.bgColorHex = bgColorHex;
    }

	public String getCorrect() {
		return correct;
	}

    public void setCorrect(String correct) {
        this.correct = correct;
    }

	public String getExid() {
		return exid;
	}

    public void setExid(String exid) {
        this.exid = exid;
    }

	/**
	 * Times for failed times
	 * 
	 * @return
	 */
	public String getFailedTime() {
		return failedTime;
	}

    public void setFailedTime(String failedTime) {
        this.failedTime = failedTime;
    }

	/**
	 * The group this task belongs to
	 *
	 * @return
	 */
	public String getGroup() {
		return group;
	}

    public void setGroup(String group) {
        this.group = group;
    }

	/**
	 * Whether the title of this task is hidden.
	 * 
	 * @return
	 */
	public boolean hideTitle() {
		// Stored flag string is converted by d_2.x; null is passed through unchanged.
		return d_2.x(hideTitle);
	}

    public void setHideTitle(String hide) {
        this.hideTitle = hide;
    }

	/**
	 * The id of the task
	 * 
	 * @return
	 */
	public String getId() {
		return id;
	}

    public void setId(String id) {
        this.id = id;
    }

	/**
	 * Instructions for the Task
	 * 
	 * @return
	 */
	public String getInstructions() {
		return instructions;
	}

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

	/**
	 * Is the flag that lets the user know this task is new
	 * 
	 * @return
	 */
	public String getIsNewFlag() {
		return isNewFlag;
	}

    public void setIsNewFlag(String isNewFlag) {
        this.isNewFlag = isNewFlag;
    }

	/**
	 * The level this task belongs to
	 * 
	 * @return
	 */
	public String getLevel() {
		return level;
	}

    public void setLevel(String level) {
        this.level = level;
    }

	/**
	 * The logo image file for this task
	 * 
	 * @return
	 */
	public String getLogo() {
		return logo;
	}

    public void setLogo(String logo) {
        this.logo = logo;
    }

	/**
	 * The order for this task to display in
	 * 
	 * @return
	 */
	public String getOrder() {
		return order;
	}

    public void setOrder(String order) {
        this.order = order;
    }

	/**
	 * Points received from completing this task
	 * 
	 * @return
	 */
	public String getPoints() {
		return points;
	}

    public void setPoints(String points) {
        this.points = points;
    }

	/**
	 * The Mode for QRScan: NO_QR_SCAN, ALWAYS_SCAN or SCAN_ONCE
	 * 
	 * @return
	 */
	public String getQRScanMode() {
		return this.QRScanMode;
	}

    public void setQRScanMode(String isQRScan) {
        this.QRScanMode = isQRScan;
    }

	/**
	 * The question of this task
	 *
	 * @return
	 */
	public String getQuestion() {
		return question;
	}

    public void setQuestion(String question) {
        this.question = question;
    }

	/**
	 * Get in hex format the question color
	 * 
	 * @return
	 */
	public String getQuestionColorHex() {
		return questionColorHex;
	}

    public void setQuestionColorHex(String hex) {
        this.questionColorHex = hex;
    }

	/**
	 * The scanned state of this task's code
	 * 
	 * @return
	 */
	public String getScanned() {
		return scanned;
	}

    public void setScanned(String scanned) {
        this.scanned = scanned;
    }

	/**
	 * Type of Task
	 * 
	 * @return
	 */
	public String getTType() {
		return tType;
	}

    public void setTType(String tType) {
        this.tType = tType;
    }

	/**
	 * Returns the retry time message when the timer is positive, otherwise an
	 * empty string.
	 * 
	 * @return
	 */
	public String getTaskErrorString(ConfigInfo configInfo, Context context) {
		String time;

		// Long.parseLong throws NumberFormatException if timer is null, empty or not a whole
		// number.
		Long timer = Long.parseLong(this.timer);
		// Only a positive timer produces a message; zero or negative returns an empty string.
		if (timer > 0) {
			time = String.format(
					context.getString(R.string.scavengerhunt_retry_time),
					timer.toString());
		} else {
			time = "";
		}
		return time;
	}

	/**
	 * The type of this task
	 * 
	 * @return
	 */
	public String getTaskType() {
		return taskType;
	}

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

	/**
	 * Timer for when you get an answer wrong the timer displays time left Wait
	 * Response will replace @@@TIMELEFT@@@ for showing the user the time left
	 * before retry
	 * 
	 * @return
	 */
	public String getTimer() {
		return timer;
	}

    public void setTimer(String timer) {
        this.timer = timer;
    }

	/**
	 * The title of this Task.
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

    public void setTitle(String title) {
        this.title = title;
    }

	/**
	 * Get in hex format the title color
	 * 
	 * @return
	 */
	public String getTitleColorHex() {
		return titleColorHex;
	}

    public void setTitleColorHex(String hex) {
        this.titleColorHex = hex;
    }

	/**
	 * get string to display when you get a task wrong
	 *
	 * @return
	 */
	public String getWaitResponse() {
		return waitResponse;
	}

    public void setWaitResponse(String waitResponse) {
        this.waitResponse = waitResponse;
    }

	/**
	 * Get string to display when you get a task wrong, you can use this string
	 * combined with the timer to display the timer for when to retry
	 *
	 * @return
	 */
	public String getWrongAnswerErrorString(ConfigInfo configInfo, Context context) {
		String time;

		// Same parsing rule as getTaskErrorString: a missing or non-numeric timer throws here.
		Long timer = Long.parseLong(this.timer);
		// A null waitResponse makes the return line throw NullPointerException regardless of the
		// timer.
		if (timer > 0) {
			time = String.format(
					context.getString(R.string.scavengerhunt_retry_time),
					timer.toString());
		} else {
			time = "";
		}
		// The returned text uses the raw timer value for the placeholder; the formatted time is
		// not used. Example: timer "30" turns "Wait @@@TIMELEFT@@@s" into "Wait 30s".
		return getWaitResponse().replace("@@@TIMELEFT@@@", timer.toString());
	}

	@Override
	public String toString() {
		// Includes the achievement's own toString, so output depends on that class.
		return "TaskData{" + "id='" + id + '\'' + ", appEventID='"
				+ appEventID + '\'' + ", appClientID='" + appClientID + '\''
				+ ", exid='" + exid + '\'' + ", level='" + level + '\''
				+ ", group='" + group + '\'' + ", order='" + order + '\''
				+ ", tType='" + tType + '\'' + ", logo='" + logo + '\''
				+ ", points='" + points + '\'' + ", timer='" + timer + '\''
				+ ", title='" + title + '\'' + ", QRScanMode='" + QRScanMode
				+ '\'' + ", isNewFlag='" + isNewFlag + '\''
				+ ", instructions='" + instructions + '\'' + ", question='"
				+ question + '\'' + ", answers='" + answers + '\''
				+ ", correct='" + correct + '\'' + ", achievement="
				+ achievement + ", scanned='" + scanned + '\''
				+ ", failedTime='" + failedTime + '\'' + ", hideTitle='"
				+ hideTitle + '\'' + '}';
	}
}
