package listindex

/**
 * A sorted list ready for a sectioned screen: the items, the section header of each row, the side
 * index entries, and the key the items were sorted by.
 */
class IndexedListData(
    @JvmField val items: List<*>,
    @JvmField val headers: List<*>,
    @JvmField val sideIndex: List<*>,
    @JvmField val sortKey: String?
)
