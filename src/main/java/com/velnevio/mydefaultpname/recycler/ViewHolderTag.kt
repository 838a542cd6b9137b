/*
 * A mutable pair kept as a view tag. position starts at 0. item is lateinit, so reading it before
 * assignment throws UninitializedPropertyAccessException.
 */
package com.velnevio.mydefaultpname.recycler

/**
 * Tag of a search row: the group position the row was inflated for, and its bound holder, so a
 * reused row of the same group skips another bind.
 */
class ViewHolderTag {
    var position: Int = 0
    lateinit var item: `UniversalSearchExpandableListAdapter$UniversalItem`
}
