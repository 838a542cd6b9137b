/*
 * Decides whether a secondary menu button may be used at the current moment, and builds the text
 * that says when it can. isAvailableNow turns the conference and presentation start and end Unix
 * seconds into UTC DateTime pairs. The button's activity code then picks a window built from those
 * instants, fixed offsets such as 5 minutes or 3 hours, and day boundaries. The companion's add
 * helpers write a label into a Ref holder and append formatted date and time lines to two lists,
 * with the start moved earlier by the menu's duration.
 */
package app.schedule

import app.logging.AppLog
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton
import com.velnevio.mydefaultpname.presentations.Presentation
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormatter

class AvailabilityWindow(
	val conference: Conference?,
	val presentation: Presentation?,
	val menuButton: SecondaryMenuButton?
) {

	/**
	 * Checks if the menu button is currently usable based on the conference and presentation times.
	 * @return True if the button should be usable now, otherwise false.
	 */
	fun isAvailableNow(): Boolean {
		// All three constructor values must be non-null; a null fails a !! inside the try, and the
		// method logs and returns false. Both intervals are built before the code is examined, so
		// even code 0, which always allows, needs a presentation.
		try {
			val nowDate = DateTime.now(DateTimeZone.UTC)
			val conferenceInterval = conferenceInterval(conference!!.app)
			val presentationInterval = presentationInterval(presentation!!)
			// Every bound is inclusive, and any code not listed falls out of the when to the final
			// false. Example for code 3 with a presentation from 10:00 to 11:00 UTC: usable from
			// 09:55 through 11:05.
			when (menuButton!!.activity) {
				0 -> return true
				2 -> if (nowDate >= conferenceInterval.first && nowDate <= conferenceInterval.second) {
					return true
				}
				3 -> if (nowDate >= presentationInterval.first.minusMinutes(5) && nowDate <= presentationInterval.second.plusMinutes(
						5
					)
				) {
					return true
				}
				// Codes 4 and 5 leave one side open: 4 has no end and 5 has no start.
				4 -> if (nowDate >= conferenceInterval.first) {
					return true
				}
				5 -> if (nowDate <= conferenceInterval.second) {
					return true
				}
				// For a start at 14:00 on day D, the window closes at 00:00 at the start of day
				// D+1, the end of day D, as "ONLY AVAILABLE ON" that day says.
				6 -> if (nowDate >= presentationInterval.first.minusMinutes(5) && nowDate <= endOfNextDay(
						presentationInterval.first
					)
				) {
					return true
				}
				7 -> if (nowDate >= presentationInterval.first.minusMinutes(5) && nowDate <= conferenceInterval.second) {
					return true
				}
				8 -> if (nowDate >= presentationInterval.first) {
					return true
				}
				9 -> if (nowDate >= presentationInterval.first.minusHours(3) && nowDate <= endOfNextDay(
						presentationInterval.first
					)
				) {
					return true
				}
				// Code 10 opens at 00:00 UTC on the presentation's start day and closes at 00:00
				// UTC the next day, covering that whole UTC day.
				10 -> if (nowDate >= presentationInterval.first.withTimeAtStartOfDay() && nowDate <= endOfNextDay(
						presentationInterval.first
					)
				) {
					return true
				}
				11 -> if (nowDate >= conferenceInterval.first.withTimeAtStartOfDay()) {
					return true
				}
				12 -> if (nowDate >= presentationInterval.first.minusHours(2) && nowDate <= endOfNextDay(
						presentationInterval.first
					)
				) {
					return true
				}
				13 -> if (nowDate >= presentationInterval.first.minusHours(1) && nowDate <= endOfNextDay(
						presentationInterval.first
					)
				) {
					return true
				}
				14 -> if (nowDate >= presentationInterval.first.minusMinutes(30) && nowDate <= endOfNextDay(
						presentationInterval.first
					)
				) {
					return true
				}
				// Code 15 opens only once the presentation ends, e.g. at 11:00 for a 10:00 to
				// 11:00 session, and closes at the following UTC midnight.
				15 -> if (nowDate >= presentationInterval.second && nowDate <= endOfNextDay(
						presentationInterval.first
					)
				) {
					return true
				}
				16 -> if (nowDate >= presentationInterval.first.minusHours(3) && nowDate <= conferenceInterval.second) {
					return true
				}
				17 -> if (nowDate >= presentationInterval.first.minusHours(2) && nowDate <= conferenceInterval.second) {
					return true
				}
				18 -> if (nowDate >= presentationInterval.first.minusHours(1) && nowDate <= conferenceInterval.second) {
					return true
				}
				19 -> if (nowDate >= presentationInterval.first.minusMinutes(30) && nowDate <= conferenceInterval.second) {
					return true
				}
				20 -> if (nowDate >= presentationInterval.second && nowDate <= conferenceInterval.second) {
					return true
				}
				21 -> if (nowDate >= presentationInterval.first.withTimeAtStartOfDay() && nowDate <= conferenceInterval.second) {
					return true
				}
				22 -> if (nowDate >= presentationInterval.first.minusHours(3) && nowDate <= presentationInterval.second) {
					return true
				}
				23 -> if (nowDate >= presentationInterval.first.minusHours(2) && nowDate <= presentationInterval.second) {
					return true
				}
				24 -> if (nowDate >= presentationInterval.first.minusHours(1) && nowDate <= presentationInterval.second) {
					return true
				}
				25 -> if (nowDate >= presentationInterval.first.minusMinutes(30) && nowDate <= presentationInterval.second) {
					return true
				}
				26 -> if (nowDate >= presentationInterval.first.minusMinutes(5) && nowDate <= presentationInterval.second) {
					return true
				}
				// Code 27 opens 5 minutes before the start of the presentation's day, at 23:55 UTC
				// the evening before, and closes at the presentation's end.
				27 -> if (nowDate >= presentationInterval.first.withTimeAtStartOfDay()
						.minusMinutes(5) && nowDate <= presentationInterval.second
				) {
					return true
				}
				// Code 28 is the only one whose next-day cutoff is taken from the presentation's
				// end rather than its start, which differs only when the session runs past
				// midnight.
				28 -> if (nowDate >= presentationInterval.first.minusMinutes(15) && nowDate <= endOfNextDay(
						presentationInterval.second
					)
				) {
					return true
				}
				29 -> if (nowDate >= presentationInterval.first.minusMinutes(15) && nowDate <= conferenceInterval.second) {
					return true
				}
				30 -> if (nowDate >= presentationInterval.first.minusMinutes(15) && nowDate <= presentationInterval.second) {
					return true
				}
				// Codes 31 to 37 set only a lower bound and stay open indefinitely afterward.
				31 -> if (nowDate >= presentationInterval.first.minusMinutes(5)) {
					return true
				}
				32 -> if (nowDate >= presentationInterval.first.minusMinutes(15)) {
					return true
				}
				33 -> if (nowDate >= presentationInterval.first.minusMinutes(30)) {
					return true
				}
				34 -> if (nowDate >= presentationInterval.first.minusHours(1)) {
					return true
				}
				35 -> if (nowDate >= presentationInterval.first.minusHours(2)) {
					return true
				}
				36 -> if (nowDate >= presentationInterval.first.minusHours(3)) {
					return true
				}
				37 -> if (nowDate >= presentationInterval.second) {
					return true
				}
				// Codes 38 to 40 open exactly at the start, with no lead time, and differ only in
				// their closing bound.
				38 -> if (nowDate >= presentationInterval.first && nowDate <= endOfNextDay(presentationInterval.first)) {
					return true
				}
				39 -> if (nowDate >= presentationInterval.first && nowDate <= conferenceInterval.second) {
					return true
				}
				40 -> if (nowDate >= presentationInterval.first && nowDate <= presentationInterval.second) {
					return true
				}
			}
		} catch (e: Exception) {
			// report and treat the button as unavailable
			AppLog.registerError()
			return false
		}
		return false
	}

	companion object {
		@JvmStatic
		fun conferenceInterval(info: AppInfo): Pair<DateTime, DateTime> {
			try {
				// Timestamps are Unix seconds; converting to Long before multiplying by 1000 keeps
				// the millisecond value in 64 bits, e.g. 3600 becomes 3600000.
				val start =
					DateTime((info.startUnixTimeStamp.toLong()) * 1000, DateTimeZone.UTC)
				val end = DateTime((info.endUnixTimeStamp.toLong()) * 1000, DateTimeZone.UTC)
				return Pair(start, end)
			} catch (e: Exception) {
				AppLog.registerError()
				// On any failure both ends are the same current instant in the default zone, a
				// zero-length interval, so callers get a value instead of an exception.
				return Pair(DateTime(), DateTime())
			}
		}

		@JvmStatic
		fun presentationInterval(presentation: Presentation): Pair<DateTime, DateTime> {
			try {
				val start =
					DateTime((presentation.startUnix.toLong()) * 1000, DateTimeZone.UTC)
				val end =
					DateTime((presentation.endUnix.toLong()) * 1000, DateTimeZone.UTC)
				return Pair(start, end)
			} catch (e: Exception) {
				AppLog.registerError()
				// Same zero-length fallback as conferenceInterval when the presentation's times
				// cannot be read.
				return Pair(DateTime(), DateTime())
			}
		}

		@JvmStatic
		fun addOnlyAvailableOn(
			uppercaseText: Ref.ObjectRef<String>,
			addToList: Boolean,
			strings: ArrayList<String>,
			interval: Pair<DateTime, DateTime>,
			dateFormatter: DateTimeFormatter,
			timeFormatter: DateTimeFormatter,
			summaryList: ArrayList<String>,
			summaryDateFormatter: DateTimeFormatter,
			summaryTimeFormatter: DateTimeFormatter,
			menuDuration: Duration
		) {
			// The label is set through the Ref holder so the caller sees it after the call.
			// strings gets lines only when addToList is false, while summaryList always does. The
			// start moves earlier by menuDuration but the end does not: a 10:00 to 11:00 session
			// with a 30-minute duration reads 09:30 – 11:00.
			uppercaseText.element = "ONLY AVAILABLE ON"
			if (!addToList) {
				strings.add(interval.first.minus(menuDuration).toString(dateFormatter))
				strings.add(
					interval.first.minus(menuDuration).toString(timeFormatter) + " – " + interval.second.toString(
						timeFormatter
					)
				)
			}
			summaryList.add(interval.first.minus(menuDuration).toString(summaryDateFormatter))
			summaryList.add(
				interval.first.minus(menuDuration).toString(summaryTimeFormatter) + " – " + interval.second.toString(
					summaryTimeFormatter
				)
			)
		}

		@JvmStatic
		fun addOnlyStartingAt(
			uppercaseText: Ref.ObjectRef<String>,
			addToList: Boolean,
			strings: ArrayList<String>,
			interval: Pair<DateTime, DateTime>,
			dateFormatter: DateTimeFormatter,
			timeFormatter: DateTimeFormatter,
			summaryList: ArrayList<String>,
			summaryDateFormatter: DateTimeFormatter,
			summaryTimeFormatter: DateTimeFormatter,
			menuDuration: Duration
		) {
			// Same label and list rules as addOnlyAvailableOn, but the second line gives only the
			// shifted start after "starting at", with no end time.
			uppercaseText.element = "ONLY AVAILABLE ON"
			if (!addToList) {
				strings.add(interval.first.minus(menuDuration).toString(dateFormatter))
				strings.add("starting at " + interval.first.minus(menuDuration).toString(timeFormatter))
			}
			summaryList.add(interval.first.minus(menuDuration).toString(summaryDateFormatter))
			summaryList.add(
				"starting at " + interval.first.minus(menuDuration)
					.toString(summaryTimeFormatter)
			)
		}

		@JvmStatic
		fun addAvailableThrough(
			uppercaseText: Ref.ObjectRef<String>,
			addToList: Boolean,
			strings: ArrayList<String>,
			interval: Pair<DateTime, DateTime>,
			dateFormatter: DateTimeFormatter,
			timeFormatter: DateTimeFormatter,
			throughInterval: Pair<DateTime, DateTime>,
			summaryList: ArrayList<String>,
			summaryDateFormatter: DateTimeFormatter,
			summaryTimeFormatter: DateTimeFormatter,
			menuDuration: Duration
		) {
			// Writes three entries: the shifted start date and time, the word "through", and the
			// date of the day on which throughInterval ends; only the start is shifted by
			// menuDuration.
			uppercaseText.element = "AVAILABLE STARTING"
			if (!addToList) {
				strings.add(interval.first.minus(menuDuration).toString(dateFormatter) + " at " + interval.first.minus(menuDuration).toString(timeFormatter))
				strings.add("through")
				strings.add(throughInterval.second.withTimeAtStartOfDay().toString(dateFormatter))
			}
			summaryList.add(interval.first.minus(menuDuration).toString(summaryDateFormatter) + " at " + interval.first.minus(menuDuration).toString(summaryTimeFormatter))
			summaryList.add("through")
			summaryList.add(throughInterval.second.withTimeAtStartOfDay().toString(summaryDateFormatter))
		}

		@JvmStatic
		fun addStartingAvailability(
			uppercaseText: Ref.ObjectRef<String>,
			addToList: Boolean,
			strings: ArrayList<String>,
			interval: Pair<DateTime, DateTime>,
			dateFormatter: DateTimeFormatter,
			timeFormatter: DateTimeFormatter,
			summaryList: ArrayList<String>,
			summaryDateFormatter: DateTimeFormatter,
			summaryTimeFormatter: DateTimeFormatter,
			menuDuration: Duration
		) {
			// Single-entry form: only the shifted start date and time, with no end.
			uppercaseText.element = "AVAILABLE STARTING"
			if (!addToList) {
				strings.add(interval.first.minus(menuDuration).toString(dateFormatter) + " at " + interval.first.minus(menuDuration).toString(timeFormatter))
			}
			summaryList.add(interval.first.minus(menuDuration).toString(summaryDateFormatter) + " at " + interval.first.minus(menuDuration).toString(summaryTimeFormatter))
		}

		@JvmStatic
		fun endOfNextDay(date: DateTime): DateTime {
			date.withTimeAtStartOfDay()
			// Returns 00:00 of the day after date, in date's zone (UTC for intervals built here);
			// a date already at 00:00 on day D still yields 00:00 on D+1.
			return date.plusDays(1).withTimeAtStartOfDay()
		}
	}
}
