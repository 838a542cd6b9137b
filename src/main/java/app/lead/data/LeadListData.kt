/*
 * Holds the lead rows, header entries, side index entries and a category map together with the
 * active filter string as one value.
 */
package app.lead.data

data class LeadListData(
    val leadList: List<Any?>,
    val headerList: List<Any?>,
    val sideIndexList: List<Any?>,
    val categoryMap: Map<Any?, Any?>,
    val filterBy: String
) {
    /**
     * Lets callers without categories build the value; a new empty HashMap is supplied.
     */
    constructor(
        leadList: List<Any?>,
        headerList: List<Any?>,
        sideIndexList: List<Any?>,
        filterBy: String
    ) : this(leadList, headerList, sideIndexList, HashMap(), filterBy)
}
