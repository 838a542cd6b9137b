package schema

/**
 * One row of `PRAGMA foreign_key_list`: the foreign key's id, the column's position within it,
 * and the local and referenced column names. Rows sort by id, then by position, so the columns of
 * each key come out together and in order.
 */
class SortedColumn(
    val id: Int,
    val sequence: Int,
    val from: String,
    val to: String,
) : Comparable<SortedColumn> {
    override fun compareTo(other: SortedColumn): Int {
        val idCmp = id - other.id
        return if (idCmp == 0) sequence - other.sequence else idCmp
    }
}
