package i3

/**
 * A timeline of entries: how many there are, when each starts, which comes next after a time, and
 * the items in force at a time.
 */
interface d_2 {
    /** Index of the next entry after [time], or -1 when none is left. */
    fun b(time: Long): Int

    /** Start time of the entry at [index]. */
    fun g(index: Int): Long

    /** Items in force at [time]. */
    fun k(time: Long): List<Any?>

    /** Number of entries. */
    fun o(): Int
}
