/*
 * Compares values of many record types, choosing the rule by the integer mode fixed at
 * construction. Each branch of compare casts lhs and rhs to the type its mode expects, so elements
 * of another type fail the cast. Most branches compare a main key and move to later keys only on a
 * tie, and several treat a null key as smallest or give 0. The companion's isDigit and nextChunk
 * serve the natural string ordering of mode 0, which splits each string into alternating runs of
 * digits and non-digits.
 */
package app.booth.list

import access.AccessChecker
import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import comparison.IndexComparator
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class RecordComparator(@JvmField val mode: Int) : Comparator<Any?> {

    /**
     * Returns a negative, zero or positive value like any Comparator. A mode with no case of its
     * own, whether negative or above 28, falls through to the TaskData branch at the end.
     */
    override fun compare(lhs: Any?, rhs: Any?): Int {
        when (mode) {
            0 -> {
                // Natural ordering: runs of digits are compared by numeric value
                val string1 = lhs as String
                val string2 = rhs as String
                val length1 = string1.length
                val length2 = string2.length
                var index1 = 0
                var index2 = 0
                var compareFlag: Int
                // The loop stops as soon as either string is used up. Each pass takes one chunk
                // from each side, so the two indexes drift apart when matching chunks differ in
                // length.
                while (index1 < length1 && index2 < length2) {
                    val chunk1 = nextChunk(length1, index1, string1)
                    index1 += chunk1.length
                    val chunk2 = nextChunk(length2, index2, string2)
                    index2 += chunk2.length
                    // Two digit runs compare by length first, so "file9" sorts before "file10"
                    // because "9" has one digit and "10" has two. Equal lengths then compare digit
                    // by digit. Leading zeros count, so "007" sorts after "7".
                    if (isDigit(chunk1[0]) && isDigit(chunk2[0])) {
                        val chunkLength = chunk1.length
                        compareFlag = chunkLength - chunk2.length
                        if (compareFlag == 0) {
                            for (i in 0 until chunkLength) {
                                compareFlag = chunk1[i] - chunk2[i]
                                if (compareFlag != 0) {
                                    return compareFlag
                                }
                            }
                        }
                    } else {
                        // A digit run against a letter run, or two letter runs, compare as
                        // case-sensitive text. For example chunk "1" against "a" gives '1' minus
                        // 'a', which is negative, so digits come first.
                        compareFlag = chunk1.compareTo(chunk2)
                    }
                    if (compareFlag != 0) {
                        return compareFlag
                    }
                }
                // Reached when every chunk so far matched and one string ran out: "ab" against
                // "ab1" returns 2 - 3 = -1, so the shorter string sorts first.
                return length1 - length2
            }
            1 -> {
                val data1 = lhs as BoothData
                val data2 = rhs as BoothData
                // Booth numbers compare as text ignoring case, so "B10" sorts before "B9" because
                // '1' precedes '9'.
                return data1.companyBoothNumber.compareTo(
                    data2.companyBoothNumber,
                    ignoreCase = true
                )
            }
            2 -> {
                val file1 = lhs as File
                val file2 = rhs as File
                // Older files sort first. File.lastModified gives 0 for a file that does not
                // exist, so such files lead. compareValues orders the two Long values without the
                // overflow a subtraction could hit.
                return compareValues(file1.lastModified(), file2.lastModified())
            }
            3 -> {
                val data1 = lhs as Ribbon
                val data2 = rhs as Ribbon
                // A title holding any character outside ASCII letters, digits and space sorts
                // before a title that holds none, because the booleans are compared in reverse and
                // false is less than true. Two titles on the same side of that test return 0.
                return data2.title.contains(REGEX_NON_ALPHANUM)
                    .compareTo(data1.title.contains(REGEX_NON_ALPHANUM))
            }
            4 -> {
                val data1 = lhs as Ribbon
                val data2 = rhs as Ribbon
                return data2.title.contains(REGEX_NON_ALPHANUM)
                    .compareTo(data1.title.contains(REGEX_NON_ALPHANUM))
            }
            5 -> {
                val data1 = lhs as Ribbon
                val data2 = rhs as Ribbon
                return data2.title.contains(REGEX_NON_ALPHANUM)
                    .compareTo(data1.title.contains(REGEX_NON_ALPHANUM))
            }
            6 -> {
                val data1 = lhs as DocumentData
                val data2 = rhs as DocumentData
                var compareFlag = 0
                // The group decides first only when d_2.y holds for both groups; otherwise the
                // group is skipped and compareFlag stays 0.
                if (d_2.y(data1.group) && d_2.y(data2.group)) {
                    compareFlag = data1.group.compareTo(data2.group)
                    if (compareFlag != 0) {
                        return compareFlag
                    }
                }
                // Reached only with compareFlag at 0, since a nonzero group result has already
                // returned, so an order failing d_2.y on either side makes the pair equal.
                if (!d_2.y(data1.order) || !d_2.y(data2.order)) return compareFlag
                try {
                    // Orders that parse as integers compare numerically, so "2" sorts before "10".
                    // If either does not parse, both compare as text ignoring case, so "2a" sorts
                    // after "10" because '2' follows '1'.
                    compareFlag = data1.order.toInt() - data2.order.toInt()
                } catch (e: NumberFormatException) {
                    compareFlag = data1.order.compareTo(data2.order, ignoreCase = true)
                }
                return compareFlag
            }
            7 -> {
                val data1 = lhs as PosterData
                val data2 = rhs as PosterData
                // Posters without a date sort before dated ones, and two undated posters are
                // equal.
                if (data1.date == null && data2.date == null) {
                    return 0
                } else if (data1.date == null) {
                    return -1
                } else if (data2.date == null) {
                    return 1
                }
                // The pattern reads a full weekday name, a full month name and a two-digit day,
                // and the names are matched in the default locale. A date string that does not fit
                // makes parse throw a ParseException, which this branch does not catch.
                val sdf = SimpleDateFormat("EEEE, MMMM dd")
                val date1: Date
                val date2: Date
                date1 = sdf.parse(data1.date)
                date2 = sdf.parse(data2.date)
                var compareFlag = date1.compareTo(date2)
                // On the same date, poster number strings that differ are ordered as in mode 8.
                // Identical number strings go to IndexComparator.compare.
                if (compareFlag == 0) {
                    if (data1.posterNumberNumeric.compareTo(data2.posterNumberNumeric) != 0) {
                        try {
                            compareFlag = data1.posterNumberNumeric.toInt() -
                                data2.posterNumberNumeric.toInt()
                        } catch (e: NumberFormatException) {
                            // A plain integer sorts before any other number.
                            val plain1 = data1.posterNumberNumeric.toIntOrNull() != null
                            compareFlag = if (plain1 != (data2.posterNumberNumeric.toIntOrNull() != null)) (if (plain1) -1 else 1)
                                else data1.posterNumberNumeric.compareTo(data2.posterNumberNumeric, true)
                        }
                    } else {
                        compareFlag = IndexComparator.compare(data1, data2)
                    }
                }
                return compareFlag
            }
            8 -> {
                val data1 = lhs as PosterData
                val data2 = rhs as PosterData
                var compareFlag = 0
                // The room decides first when d_2.y holds for both rooms. After that, a poster
                // number failing d_2.y on either side ends the comparison at 0.
                if (d_2.y(data1.room) && d_2.y(data2.room)) {
                    compareFlag = data1.room.compareTo(data2.room)
                    if (compareFlag != 0) {
                        return compareFlag
                    }
                }
                if (!d_2.y(data1.posterNumberNumeric) || !d_2.y(data2.posterNumberNumeric)) return compareFlag
                try {
                    // Numbers "3" and "12" give 3 - 12 = -9. With "12A" against "3", toInt fails,
                    // and the fallback puts the plain "3" first.
                    compareFlag = data1.posterNumberNumeric.toInt() -
                        data2.posterNumberNumeric.toInt()
                } catch (e: NumberFormatException) {
                    // A plain integer sorts before any other number.
                    val plain1 = data1.posterNumberNumeric.toIntOrNull() != null
                    compareFlag = if (plain1 != (data2.posterNumberNumeric.toIntOrNull() != null)) (if (plain1) -1 else 1)
                        else data1.posterNumberNumeric.compareTo(data2.posterNumberNumeric, ignoreCase = true)
                }
                return compareFlag
            }
            9 -> {
                val data1 = lhs as PresentationData
                val data2 = rhs as PresentationData

                var compareFlag = 0
                // Different sessionStartUnix values order as text ignoring case, which follows
                // numeric order only when both strings have the same length. Within one session
                // start, numberSorting is tried first.
                if (data1.sessionStartUnix == data2.sessionStartUnix) {
                    // When AccessChecker.bothNotEmpty accepts both numberSorting values, they
                    // decide on their own. Integers compare by their difference, and a value that
                    // does not parse makes the pair equal instead of falling back to titles.
                    if (AccessChecker.bothNotEmpty(data1.numberSorting, data2.numberSorting)) {
                        try {
                            compareFlag =
                                Integer.parseInt(data1.numberSorting) -
                                        Integer.parseInt(data2.numberSorting)
                        } catch (e: IllegalArgumentException) {
                            compareFlag = 0
                        }

                    } else if (d_2.y(data1.titleSorting) &&
                        d_2.y(data2.titleSorting)
                    ) {
                        compareFlag = data1.titleSorting!!.compareTo(data2.titleSorting!!, true)
                    } else {
                        compareFlag =
                            data1.title!!.compareTo(data2.title!!, true)
                    }
                } else {
                    compareFlag = data1.sessionStartUnix!!.compareTo(data2.sessionStartUnix!!, true)
                }
                return compareFlag
            }
            10 -> {
                val data1 = lhs as PresentationData
                val data2 = rhs as PresentationData
                var compareFlag = 0
                // A null startUNIX sorts first. Otherwise the two strings compare as text ignoring
                // case.
                if (data1.startUNIX == null && data2.startUNIX == null) {
                    return 0
                } else if (data1.startUNIX == null) {
                    return -1
                } else if (data2.startUNIX == null) {
                    return 1
                }
                compareFlag = data1.startUNIX!!.compareTo(data2.startUNIX!!, true)
                return compareFlag
            }
            11 -> {
                val data1 = lhs as Presentation
                val data2 = rhs as Presentation
                // Null numbers sort first, and two present numbers use their own compareTo.
                return if (data1.number == null && data2.number == null)
                    0
                else if (data1.number == null)
                    -1
                else if (data2.number == null)
                    1
                else
                    data1.number.compareTo(data2.number)
            }
            12 -> {
                val data1 = lhs as PresentationData
                val data2 = rhs as PresentationData
                // The super-session order is tried first only when both labels are present and the
                // two order strings differ. They are read as floats, so "1" and "1.0" count as the
                // same order and fall to titleSorting ignoring case.
                if (data1.superSessionLabel != null &&
                    data2.superSessionLabel != null &&
                    !data1.superSessionOrder.equals(data2.superSessionOrder)
                ) {
                    // An order that is not a float leaves this block without a result, and the
                    // time chain below decides.
                    try {
                        val temp1 = data1.superSessionOrder!!.toFloat()
                        val temp2 = data2.superSessionOrder!!.toFloat()
                        return if (temp1 == temp2)
                            data1.titleSorting!!.compareTo(data2.titleSorting!!, true)
                        else
                            if (temp1 > temp2) 1 else -1
                    } catch (e: NumberFormatException) {
                        // revert to basic flow
                    }
                }

                // Keys are compared in turn, each only on a tie of all earlier ones: startUNIX
                // ignoring case, then sessionStartUnix, then sessionEndUnix, then titleSorting,
                // the last three case-sensitive.
                return if (data1.startUNIX.equals(data2.startUNIX))
                    if (data1.sessionStartUnix.equals(data2.sessionStartUnix))
                        if (data1.sessionEndUnix.equals(data2.sessionEndUnix))
                            data1.titleSorting!!.compareTo(data2.titleSorting!!)
                        else
                            data1.sessionEndUnix!!.compareTo(data2.sessionEndUnix!!)
                    else
                        data1.sessionStartUnix!!.compareTo(data2.sessionStartUnix!!)
                else
                    data1.startUNIX!!.compareTo(data2.startUNIX!!, ignoreCase = true)
            }
            13 -> {
                val data1 = lhs as Presentation
                val data2 = rhs as Presentation
                // A tie on startUNIX goes to endUnix, then to alphaNum when d_2.y holds for both,
                // then to titleSorting under the same test, and finally to title. Every step
                // ignores case.
                return if (data1.startUNIX.equals(data2.startUNIX))
                    if (data1.endUnix.equals(data2.endUnix))
                        if (d_2.y(data1.alphaNum) && d_2.y(data2.alphaNum))
                            data1.alphaNum.compareTo(data2.alphaNum, ignoreCase = true)
                        else
                            if (d_2.y(data1.titleSorting) && d_2.y(data2.titleSorting))
                                data1.titleSorting.compareTo(data2.titleSorting, ignoreCase = true)
                            else
                                data1.title.compareTo(data2.title, ignoreCase = true)
                    else
                        data1.endUnix.compareTo(data2.endUnix, ignoreCase = true)
                else
                    data1.startUNIX.compareTo(data2.startUNIX, ignoreCase = true)
            }
            14 -> {
                val data1 = lhs as Presentation
                val data2 = rhs as Presentation
                // Same chain as mode 13 without the endUnix step.
                return if (data1.startUNIX.equals(data2.startUNIX))
                    if (d_2.y(data1.alphaNum) && d_2.y(data2.alphaNum))
                        data1.alphaNum.compareTo(data2.alphaNum, ignoreCase = true)
                    else
                        if (d_2.y(data1.titleSorting) && d_2.y(data2.titleSorting))
                            data1.titleSorting.compareTo(data2.titleSorting, ignoreCase = true)
                        else
                            data1.title.compareTo(data2.title, ignoreCase = true)
                else
                    data1.startUNIX.compareTo(data2.startUNIX, ignoreCase = true)
            }
            15 -> {
                val data1 = lhs as Presentation
                val data2 = rhs as Presentation
                return data1.sessionName.compareTo(data2.sessionName, ignoreCase = true)
            }
            16 -> {
                val data1 = lhs as Presentation
                val data2 = rhs as Presentation
                // sessionNumber orders the pair only when both are present and differ. A missing
                // number on either side, or a match, falls back to sessionName.
                return if (data2.presentationData.sessionNumber == null ||
                    data1.presentationData.sessionNumber == null ||
                    data1.presentationData.sessionNumber == data2.presentationData.sessionNumber
                )
                    data1.sessionName.compareTo(data2.sessionName, ignoreCase = true)
                else
                    data1.presentationData.sessionNumber!!.compareTo(
                        data2.presentationData.sessionNumber!!,
                        ignoreCase = true
                    )
            }
            17 -> {
                val data1 = lhs as Presentation
                val data2 = rhs as Presentation
                return if (data1.startUNIX.equals(data2.startUNIX))
                    data1.sessionName.compareTo(data2.sessionName, ignoreCase = true)
                else
                    data1.startUNIX.compareTo(data2.startUNIX, ignoreCase = true)
            }
            18 -> {
                val data1 = lhs as Presentation
                val data2 = rhs as Presentation
                return if (data1.startUNIX.equals(data2.startUNIX))
                    // On equal startUNIX, endUnix decides when AccessChecker.bothNotEmpty accepts
                    // both. Otherwise alphaNum is tried as integers, where a non-integer makes the
                    // pair equal, and only then titleSorting or title.
                    if (AccessChecker.bothNotEmpty(data1.endUnix, data2.endUnix))
                        data1.endUnix.compareTo(data2.endUnix, ignoreCase = true)
                    else
                        if (AccessChecker.bothNotEmpty(data1.alphaNum, data2.alphaNum))
                            try {
                                Integer.parseInt(data1.alphaNum) - Integer.parseInt(data2.alphaNum)
                            } catch (e: IllegalArgumentException) {
                                0
                            }
                        else
                            if (d_2.y(data1.titleSorting) && d_2.y(data2.titleSorting))
                                data1.titleSorting.compareTo(data2.titleSorting, ignoreCase = true)
                            else
                                data1.title.compareTo(data2.title, ignoreCase = true)
                else
                    data1.startUNIX.compareTo(data2.startUNIX, ignoreCase = true)
            }
            19 -> {
                // Accepts null elements: a null record, or a null start or end on either side,
                // makes the pair equal instead of throwing.
                val data1 = lhs as Presentation?
                val data2 = rhs as Presentation?
                return if (data1 != null &&
                    data2 != null &&
                    data1.startUNIX != null &&
                    data2.startUNIX != null &&
                    data1.endUnix != null &&
                    data2.endUnix != null
                )
                    if (data1.startUNIX == data2.startUNIX)
                        data1.endUnix!!.compareTo(data2.endUnix!!, true)
                    else
                        data1.startUNIX!!.compareTo(data2.startUNIX!!, true)
                else
                    0
            }
            20 -> {
                val data1 = lhs as Presentation
                val data2 = rhs as Presentation
                // Pairs with different startTime values compare as equal, and a matching startTime
                // orders the pair by endTime.
                if (data1.startTime == data2.startTime) {
                    if (!data1.number!!.isBlank() && !data2.number!!.isBlank()) {
                        data1.number!!.compareTo(data2.number!!)
                        return data1.endTime!!.compareTo(data2.endTime!!)
                    }
                    return data1.endTime!!.compareTo(data2.endTime!!)


                } else
                    return 0
            }
            21 -> {
                val data1 = lhs as Presentation
                val data2 = rhs as Presentation
                // On equal start times, number decides when both are non-blank, and endTime
                // decides otherwise. Different start times give 0.
                if (data1.startTime == data2.startTime) {
                    if (!data1.number!!.isBlank() && !data2.number!!.isBlank()) {
                        return data1.number!!.compareTo(data2.number!!)

                    }
                    return data1.endTime!!.compareTo(data2.endTime!!)
                } else
                    return 0
            }
            22 -> {
                val data1 = lhs as PresentationData
                val data2 = rhs as PresentationData
                var compareFlag = 0
                // Null titles sort first. Present titles compare case-sensitively, so "Zeta" sorts
                // before "alpha" because 'Z' precedes 'a'.
                if (data1.title == null && data2.title == null) {
                    return 0
                } else if (data1.title == null) {
                    return -1
                } else if (data2.title == null) {
                    return 1
                }
                compareFlag = data1.title!!.compareTo(data2.title!!)


                return compareFlag
            }
            23 -> {
                val data1 = lhs as PresentationData
                val data2 = rhs as PresentationData
                return data1.startUNIX!!.compareTo(data2.startUNIX!!)
            }
            24 -> {
                // Uses the elements' own compareTo, for any type that implements Comparable.
                @Suppress("UNCHECKED_CAST")
                val data1 = lhs as Comparable<Any?>
                val data2 = rhs as Comparable<*>?
                return data1.compareTo(data2)
            }
            25 -> {
                val data1 = lhs as Ribbon
                val data2 = rhs as Ribbon
                return data2.title.contains(REGEX_NON_ALPHANUM)
                    .compareTo(data1.title.contains(REGEX_NON_ALPHANUM))
            }
            26 -> {
                val data1 = lhs as Ribbon
                val data2 = rhs as Ribbon
                return data2.title.contains(REGEX_NON_ALPHANUM)
                    .compareTo(data1.title.contains(REGEX_NON_ALPHANUM))
            }
            27 -> {
                val data1 = lhs as Ribbon
                val data2 = rhs as Ribbon
                return data2.title.contains(REGEX_NON_ALPHANUM)
                    .compareTo(data1.title.contains(REGEX_NON_ALPHANUM))
            }
            28 -> {
                val data1 = lhs as PlayerData
                val data2 = rhs as PlayerData
                // Players sort by points from highest to lowest because data1 is subtracted from
                // data2: data1 at 30 and data2 at 12 give 12 - 30 = -18, so the higher score comes
                // first. If either value is not an integer, uts decides, also reversed and
                // ignoring case.
                return try {
                    Integer.parseInt(data2.points) - Integer.parseInt(data1.points)
                } catch (e: NumberFormatException) {
                    data2.uts.compareTo(data1.uts, true)
                }
            }
            else -> {
                val data1 = lhs as TaskData
                val data2 = rhs as TaskData
                return try {
                    // Task orders compare as doubles, so "2.5" sorts between "2" and "3". A value
                    // that does not parse sorts before one that does, and two such values are equal.
                    data1.order.toDouble().compareTo(data2.order.toDouble())
                } catch (e: NumberFormatException) {
                    compareValues(data1.order.toDoubleOrNull(), data2.order.toDoubleOrNull())
                }
            }
        }
    }


    companion object {

        //Regex
        private val REGEX_NON_ALPHANUM = Regex("[^A-Za-z0-9 ]")

        /**
         * Accepts only ASCII '0' through '9'. Other Unicode digits, which Char.isDigit would
         * accept, count as non-digits here and stay inside text chunks.
         */
        @JvmStatic
        fun isDigit(c: Char): Boolean {
            return c.toInt() >= 0x30 && c.toInt() <= 0x39
        }

        /** Returns the run of digits, or of non-digits, that starts at [start] and ends before [end]. */
        @JvmStatic
        fun nextChunk(end: Int, start: Int, string: String): String {
            // Requires start < end, because string[start] is read before any bound check; the mode
            // 0 loop ensures this. The first character sets the chunk type, and the scan stops at
            // the first character of the other type or at end. For example "ab12c" from 0 gives
            // "ab", and from 2 gives "12".
            val chunk = StringBuilder()
            chunk.append(string[start])
            var i = start + 1
            if (isDigit(string[start])) {
                while (i < end) {
                    if (!isDigit(string[i])) {
                        break
                    }
                    chunk.append(string[i])
                    i++
                }
            } else {
                while (i < end) {
                    if (isDigit(string[i])) {
                        break
                    }
                    chunk.append(string[i])
                    i++
                }
            }
            return chunk.toString()
        }
    }

}
