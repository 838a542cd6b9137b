/*
 * Handles a tap on an item whose use depends on an availability window and on access flags. When
 * there is no window, or the window is open now, onClick routes by typeCode to one of three
 * handlers; each handler either forwards the click to allowedListener or posts a toast through
 * showMessage. Otherwise onClick builds an AlertDialog saying when the item can be used. To do
 * that, availabilityMode picks a headline and fills two lists of lines, one in the device's zone
 * and one in New York time, with some modes handing the work to AvailabilityWindow helpers that
 * write into the same headline reference and lists. The two lists are then merged into one
 * centered message.
 */
package app.availability

import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.bumptech.glide.d_2

import app.schedule.AvailabilityWindow
import app.popup.events.ToastEvent
import androidx.appcompat.app.AlertDialog
import ui.dialogs.DialogClickHandler
import org.greenrobot.eventbus.EventBus

import kotlin.jvm.internal.Ref

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat

/**
 * Every property is a constructor val and nothing is reassigned, so a click never changes the
 * listener. Each dialog recomputes its zone from DateTime.now() at click time.
 */
class AvailabilityClickListener(
    val typeCode: String,
    val primaryAccessCode: String,
    val defaultAccessCode: String,
    val primaryAllowed: Boolean,
    val primaryEnabled: Boolean,
    val secondaryAllowed: Boolean,
    val secondaryEnabled: Boolean,
    val skipAccessCheck: Boolean,
    val allowedListener: View.OnClickListener,
    val slotInfo: AvailabilityWindow?,
    val availabilityMode: Int
) : View.OnClickListener {

    companion object {
        @JvmStatic
        fun showMessage(message: String) {
            // The toast is posted to the default EventBus rather than shown directly, so a
            // subscriber for ToastEvent must be registered for anything to appear. The nav colors
            // are read from the config on every call, so a config change takes effect on the next
            // message.
            EventBus.getDefault().post(ToastEvent(
                2500,
                message,
                EventScribeApplication.getConfigInfo().getNavBgColor(),
                EventScribeApplication.getConfigInfo().getNavFgColor()
            ))
        }
    }

    /**
     * Passes only when primaryEnabled and primaryAllowed are both true. For example, enabled true
     * with allowed false falls to the else branch and shows the default access text, even when
     * skipAccessCheck is true.
     */
    fun handlePrimaryClick(view: View) {
        if (primaryEnabled && primaryAllowed) {
            // skipAccessCheck is consulted only after the gate passes, so a gated-off item never
            // reaches allowedListener.
            if (skipAccessCheck) {
                allowedListener.onClick(view)
            } else if (d_2.y(primaryAccessCode)) {
                showMessage(primaryAccessCode)
            } else {
                showMessage(view.context.getString(R.string.access_level_error_message))
            }
        } else {
            // The rejected path uses the same choice, with defaultAccessCode as the text
            // candidate.
            if (d_2.y(defaultAccessCode)) {
                showMessage(defaultAccessCode)
            } else {
                showMessage(view.context.getString(R.string.access_level_error_message))
            }
        }
    }

    /**
     * Gated by the secondary flags pair; the three outcomes and their messages follow the same
     * order as handlePrimaryClick.
     */
    fun handleSecondaryClick(view: View) {
        if (secondaryEnabled && secondaryAllowed) {
            if (skipAccessCheck) {
                allowedListener.onClick(view)
            } else if (d_2.y(primaryAccessCode)) {
                showMessage(primaryAccessCode)
            } else {
                showMessage(view.context.getString(R.string.access_level_error_message))
            }
        } else {
            if (d_2.y(defaultAccessCode)) {
                showMessage(defaultAccessCode)
            } else {
                showMessage(view.context.getString(R.string.access_level_error_message))
            }
        }
    }

    /**
     * Checks only primaryEnabled and never reads primaryAllowed. With primaryEnabled true,
     * primaryAllowed false and skipAccessCheck true, this runs allowedListener, whereas
     * handlePrimaryClick would toast.
     */
    fun handlePrimaryOnlyClick(view: View) {
        if (primaryEnabled) {
            if (skipAccessCheck) {
                allowedListener.onClick(view)
            } else if (d_2.y(primaryAccessCode)) {
                showMessage(primaryAccessCode)
            } else {
                showMessage(view.context.getString(R.string.access_level_error_message))
            }
        } else {
            if (d_2.y(defaultAccessCode)) {
                showMessage(defaultAccessCode)
            } else {
                showMessage(view.context.getString(R.string.access_level_error_message))
            }
        }
    }

    /**
     * The dialog branch needs slotInfo to be non-null, so a listener built without a window never
     * shows a dialog and always takes the access path.
     */
    override fun onClick(view: View) {
        val slot = slotInfo
        // A missing window counts as unrestricted; isAvailableNow decides for a present one.
        if (slot == null || slot.isAvailableNow()) {
            // typeCode is matched as an exact string. "53" and "80" share the primary-only
            // handler, "54" gets the full primary check, and any other value goes to the secondary
            // handler.
            when (typeCode) {
                "53" -> {
                    handlePrimaryOnlyClick(view)
                }
                "54" -> {
                    handlePrimaryClick(view)
                }
                "80" -> {
                    handlePrimaryOnlyClick(view)
                }
                else -> {
                    handleSecondaryClick(view)
                }
            }
        } else {
            // The date pattern prints weekday name, full month name and day of month; the time
            // pattern prints a 12-hour clock with an AM/PM marker.
            val defaultDateFormat = "EEEE, MMMM d"
            val defaultTimeFormat = "h:mm a"
            val easternTimeFormat = "h:mm a"
            val eastern = "EEEE, MMMM d"
            // nowTime supplies only its zone, the device default zone at the moment of the click;
            // its instant is not compared with the slot.
            val nowTime = DateTime.now()
            // Both intervals are computed before the mode switch, and each !! throws
            // NullPointerException if missing. So an unavailable slot must carry both conference
            // and presentation, even for modes that read only one pair.
            val confDates = AvailabilityWindow.conferenceInterval(
                slot.conference!!.app
            )

            val slotDates = AvailabilityWindow.presentationInterval(slot.presentation!!)

            // Binding a zone to each formatter makes toString convert the instant into that zone
            // before printing, so the same instant can print different days or times in the two
            // lists.
            val defaultTimeFormatter = DateTimeFormat.forPattern(defaultDateFormat).withZone(nowTime.zone)
            val defaultDateFormatter = DateTimeFormat.forPattern(defaultTimeFormat).withZone(nowTime.zone)
            // America/New_York is a standard tz ID; forID throws IllegalArgumentException for IDs
            // it cannot resolve.
            val easternDateFormatter = DateTimeFormat.forPattern(eastern).withZone(DateTimeZone.forID("America/New_York"))
            val easternTimeFormatter = DateTimeFormat.forPattern(easternTimeFormat).withZone(DateTimeZone.forID("America/New_York"))

            // This compares zone objects, not offsets. A device set to America/New_York gives true
            // and leaves every defaultZone list empty. A device in America/Toronto gives false, so
            // both lists are filled; the identical strings are then collapsed when the message is
            // built.
            val isEventEastern = nowTime.zone == easternDateFormatter.zone

            // shared with the AvailabilityWindow helpers, which set the headline too
            val headline = Ref.ObjectRef<String>()
            // The headline starts empty. Modes 0 and 1, and any mode without a branch, leave the
            // title and both lists empty.
            headline.element = ""
            // Each entry becomes one line of the dialog; the lists are joined with newlines when
            // the message is built.
            val defaultZone = ArrayList<String>()
            val easternZone = ArrayList<String>()

            when (availabilityMode) {
                0 -> {
                    headline.element = ""
                }
                1 -> {
                    headline.element = ""
                }
                // Produces three lines in each list: conference start date, the word "through",
                // and conference end date.
                2 -> {  // RANGE: START-END
                    headline.element = "ONLY AVAILABLE"
                    if (!isEventEastern) {
                        defaultZone.add(confDates.first.toString(defaultTimeFormatter))
                        defaultZone.add("through")
                        defaultZone.add(confDates.second.toString(defaultTimeFormatter))
                    }
                    easternZone.add(confDates.first.toString(easternDateFormatter))
                    easternZone.add("through")
                    easternZone.add(confDates.second.toString(easternDateFormatter))
                }
                // The window runs from five minutes before the slot start to five minutes after
                // its end. A slot from 10:00 to 11:00 Eastern gives the day line and then "9:55 AM
                // – 11:05 AM". The day comes from start minus five minutes, so a slot starting at
                // 00:03 shows the previous day.
                3 -> { //RANGE: (-5)-(+5)
                    headline.element = "ONLY AVAILABLE"
                    if (!isEventEastern) {
                        defaultZone.add(slotDates.first.minusMinutes(5).toString(defaultTimeFormatter))
                        defaultZone.add(slotDates.first.minusMinutes(5).toString(defaultDateFormatter) + " – " + slotDates.second.plusMinutes(5).toString(defaultDateFormatter))
                    }
                    easternZone.add(slotDates.first.minusMinutes(5).toString(easternDateFormatter))
                    easternZone.add(slotDates.first.minusMinutes(5).toString(easternTimeFormatter) + " – " + slotDates.second.plusMinutes(5).toString(easternTimeFormatter))
                }
                // Modes 4 and 5 each add one line, the conference start date or end date
                // respectively.
                4 -> {
                    headline.element = "AVAILABLE STARTING"
                    if (!isEventEastern) {
                        defaultZone.add(confDates.first.toString(defaultTimeFormatter))
                    }
                    easternZone.add(confDates.first.toString(easternDateFormatter))
                }
                5 -> {
                    headline.element = "ONLY AVAILABLE UNTIL"
                    if (!isEventEastern) {
                        defaultZone.add(confDates.second.toString(defaultTimeFormatter))
                    }
                    easternZone.add(confDates.second.toString(easternDateFormatter))
                }
                // The helper receives the headline reference, both lists, all four formatters and
                // an offset. Here the offset is 5*60*1000 = 300,000 ms.
                6 -> {
                    AvailabilityWindow.addOnlyStartingAt(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter, easternTimeFormatter, Duration(5*60*1000))
                }
                // The first line joins the slot start date with a time five minutes earlier; for a
                // 10:00 AM start it reads "... at 9:55 AM". The following lines continue "through"
                // the conference end date.
                7 -> {
                    headline.element = "AVAILABLE STARTING"
                    if (!isEventEastern) {
                        defaultZone.add(slotDates.first.toString(defaultTimeFormatter) + " at " + slotDates.first.minusMinutes(5).toString(defaultDateFormatter))
                        defaultZone.add("through")
                        defaultZone.add(confDates.second.toString(defaultTimeFormatter))
                    }
                    easternZone.add(slotDates.first.toString(easternDateFormatter) + " at " + slotDates.first.minusMinutes(5).toString(easternTimeFormatter))
                    easternZone.add("through")
                    easternZone.add(confDates.second.toString(easternDateFormatter))
                }
                // Same helper family as modes 31–36, called with a zero offset.
                8 -> {
                    AvailabilityWindow.addStartingAvailability(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(0))
                }
                // 3*60*60*1000 = 10,800,000 ms, well within Int range, so building the Duration
                // from an Int product does not overflow.
                9 -> {
                    AvailabilityWindow.addOnlyStartingAt(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(3*60*60*1000))
                }
                // Modes 10 and 11 add the same single line, the slot start date, and differ only
                // in headline.
                10 -> {
                    headline.element = "ONLY AVAILABLE ON"
                    if (!isEventEastern) {
                        defaultZone.add(slotDates.first.toString(defaultTimeFormatter))
                    }

                    easternZone.add(slotDates.first.toString(easternDateFormatter))
                }
                11 -> {
                    headline.element = "AVAILABLE STARTING"
                    if (!isEventEastern) {
                        defaultZone.add(slotDates.first.toString(defaultTimeFormatter))
                    }
                    easternZone.add(slotDates.first.toString(easternDateFormatter))
                }
                // Modes 12, 13 and 14 call the same helper as mode 9 with offsets of 2 hours, 1
                // hour and 30 minutes.
                12 -> {
                    AvailabilityWindow.addOnlyStartingAt(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(2*60*60*1000))
                }
                13 -> {
                    AvailabilityWindow.addOnlyStartingAt(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(60*60*1000))
                }
                14 -> {
                    AvailabilityWindow.addOnlyStartingAt(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(30*60*1000))
                }
                15 -> {
                    val timeUntil = Duration(slotDates.first.millis).minus(Duration(slotDates.second.millis))
                    AvailabilityWindow.addOnlyStartingAt(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, timeUntil)
                }
                // addAvailableThrough is the only helper that also receives confDates. Modes
                // 16–19, 29 and 39 differ only in offset: 3 h, 2 h, 1 h, 30 min, 15 min and 0.
                16 -> {
                    AvailabilityWindow.addAvailableThrough(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, confDates, easternZone, easternDateFormatter,easternTimeFormatter, Duration(3*60*60*1000))

                }
                17 -> {
                    AvailabilityWindow.addAvailableThrough(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, confDates, easternZone, easternDateFormatter,easternTimeFormatter, Duration(2*60*60*1000))

                }
                18 -> {
                    AvailabilityWindow.addAvailableThrough(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, confDates, easternZone, easternDateFormatter,easternTimeFormatter, Duration(60*60*1000))
                }
                19 -> {
                    AvailabilityWindow.addAvailableThrough(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, confDates, easternZone, easternDateFormatter,easternTimeFormatter, Duration(30*60*1000))
                }
                20 -> {
                    val timeUntil = Duration(slotDates.first.millis).minus(Duration(slotDates.second.millis))
                    AvailabilityWindow.addAvailableThrough(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, confDates, easternZone, easternDateFormatter,easternTimeFormatter, timeUntil)
                }
                // Like mode 2, but the range starts at the slot start instead of the conference
                // start and still ends at the conference end.
                21 -> {
                    headline.element = "ONLY AVAILABLE"
                    if (!isEventEastern) {
                        defaultZone.add(slotDates.first.toString(defaultTimeFormatter))
                        defaultZone.add("through")
                        defaultZone.add(confDates.second.toString(defaultTimeFormatter))
                    }
                    easternZone.add(slotDates.first.toString(easternDateFormatter))
                    easternZone.add("through")
                    easternZone.add(confDates.second.toString(easternDateFormatter))
                }
                // Modes 22–26, 30 and 40 use addOnlyAvailableOn with offsets of 3 h, 2 h, 1 h, 30
                // min, 5 min, 15 min and 0.
                22 -> {
                    AvailabilityWindow.addOnlyAvailableOn(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(3*60*60*1000))
                }
                23 -> {
                    AvailabilityWindow.addOnlyAvailableOn(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(2*60*60*1000))
                }
                24 -> {
                    AvailabilityWindow.addOnlyAvailableOn(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(60*60*1000))
                }
                25 -> {
                    AvailabilityWindow.addOnlyAvailableOn(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(30*60*1000))
                }
                26 -> {
                    AvailabilityWindow.addOnlyAvailableOn(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone,easternDateFormatter,easternTimeFormatter, Duration(5*60*1000))
                }
                // Two lines: the slot start date, then "until" with the slot end time.
                27 -> {
                    headline.element = "ONLY AVAILABLE ON"
                    if (!isEventEastern) {
                        defaultZone.add(slotDates.first.toString(defaultTimeFormatter))
                        defaultZone.add("until " + slotDates.second.toString(defaultDateFormatter))
                    }
                    easternZone.add(slotDates.first.toString(easternDateFormatter))
                    easternZone.add("until " + slotDates.second.toString(easternTimeFormatter))
                }
                // 15*60*1000 = 900,000 ms. Modes 28, 29 and 30 apply this offset to the
                // addOnlyStartingAt, addAvailableThrough and addOnlyAvailableOn helpers
                // respectively.
                28 -> {
                    AvailabilityWindow.addOnlyStartingAt(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(15*60*1000))
                }
                29 -> {
                    AvailabilityWindow.addAvailableThrough(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, confDates, easternZone, easternDateFormatter, easternTimeFormatter, Duration(15*60*1000))
                }
                30 -> {
                    AvailabilityWindow.addOnlyAvailableOn(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(15*60*1000))
                }
                // Modes 31–36 call addStartingAvailability with offsets rising from 5 min through
                // 15 min, 30 min, 1 h and 2 h to 3 h.
                31 -> {
                    AvailabilityWindow.addStartingAvailability(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter, easternTimeFormatter, Duration(5*60*1000))
                }
                32 -> {
                    AvailabilityWindow.addStartingAvailability(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter, easternTimeFormatter, Duration(15*60*1000))
                }
                33 -> {
                    AvailabilityWindow.addStartingAvailability(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter, easternTimeFormatter, Duration(30*60*1000))
                }
                34 -> {
                    AvailabilityWindow.addStartingAvailability(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter, easternTimeFormatter, Duration(60*60*1000))
                }
                35 -> {
                    AvailabilityWindow.addStartingAvailability(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter, easternTimeFormatter, Duration(2*60*60*1000))
                }
                36 -> {
                    AvailabilityWindow.addStartingAvailability(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter, easternTimeFormatter, Duration(3*60*60*1000))
                }
                // The only inline mode built from the slot end: a single "date at time" line taken
                // from slotDates.second.
                37 -> {
                    headline.element = "AVAILABLE STARTING"
                    if (!isEventEastern) {
                        defaultZone.add(slotDates.second.toString(defaultTimeFormatter) + " at " + slotDates.second.toString(defaultDateFormatter))
                    }
                    easternZone.add(slotDates.second.toString(easternDateFormatter) + " at " + slotDates.second.toString(easternTimeFormatter))
                }
                // Modes 38, 39 and 40 are the zero-offset calls of addOnlyStartingAt,
                // addAvailableThrough and addOnlyAvailableOn.
                38 -> {
                    AvailabilityWindow.addOnlyStartingAt(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(0))
                }
                39 -> {
                    AvailabilityWindow.addAvailableThrough(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, confDates, easternZone, easternDateFormatter, easternTimeFormatter, Duration(0))
                }
                40 -> {
                    AvailabilityWindow.addOnlyAvailableOn(headline, isEventEastern, defaultZone, slotDates, defaultTimeFormatter, defaultDateFormatter, easternZone, easternDateFormatter,easternTimeFormatter, Duration(0))
                }
            }
            // Both joined strings are built first so they can be compared as whole texts, line
            // breaks included.
            var message = ""
            val easternStringConstructed = easternZone.joinToString(separator = "\n")
            val defaultStringConstructed = defaultZone.joinToString(separator = "\n")
            // The YOUR TIME block is dropped when it is empty (device in New York) or when it
            // prints the same lines as the EVENT TIME block. Only a real difference produces the
            // two-section layout separated by a blank line.
            if (defaultStringConstructed == easternStringConstructed || defaultStringConstructed == "") {
                // only show eastern time
                message = easternZone.joinToString(separator = "\n")
            } else {
                // show both the device's local time and the event's East Coast time
                message = "YOUR TIME" + "\n" + defaultZone.joinToString(separator = "\n") + "\n\n" + "EVENT TIME" + "\n" + easternZone.joinToString(separator = "\n")
            }

            val builder = AlertDialog.Builder(view.context)
            // A SpannableString is needed because the centering span must be attached to the title
            // text. The span covers index 0 to the full length with no flags, so every character
            // is centered.
            val title = SpannableString(headline.element)
            title.setSpan(
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                0,
                title.length,
                0
            )
            builder.setTitle(title)
            builder.setMessage(message)
            // The positive button uses the framework's OK string, so its label follows the device
            // locale while the headline and labels stay in English.
            builder.setPositiveButton(
                android.R.string.ok,
                DialogClickHandler(2)
            )
            // The cast makes the null match the Drawable overload of setIcon, so the dialog gets
            // no icon.
            builder.setIcon(null as android.graphics.drawable.Drawable?)

            val dialog = builder.create()

            // The message TextView is looked up only after show(), because the dialog's views are
            // not installed before that. Called earlier, findViewById returns null and the
            // non-null cast throws.
            dialog.show()
            val messageText = dialog.findViewById<View>(android.R.id.message) as TextView
            // Centering the body matches the centered title; the view holds the merged message set
            // through setMessage.
            messageText.gravity = Gravity.CENTER

        }
    }
}
