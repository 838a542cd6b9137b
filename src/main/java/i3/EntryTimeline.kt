package i3

/**
 * A timeline of entries: how many there are, when each starts, which comes next after a time, and
 * the items in force at a time.
 */
interface EntryTimeline {
    /** Index of the next entry after [time], or -1 when none is left. */
    fun nextEntryIndex(time: Long): Int

    /** Start time of the entry at [index]. */
    fun entryTime(index: Int): Long

    /** Items in force at [time]. */
    fun itemsAt(time: Long): List<Any?>

    /** Number of entries. */
    fun entryCount(): Int
}
