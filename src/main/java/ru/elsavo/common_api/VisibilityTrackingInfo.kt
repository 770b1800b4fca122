package ru.elsavo.common_api

/**
 * What a list item reports for analytics once it has been shown on screen.
 */
interface VisibilityTrackingInfo {
    /** The shelf (row) of the item; "" for an item outside any shelf. */
    val shelfId: String
        get() = ""

    val shelfName: String?
        get() = null

    /** Items of one group are reported once per tracking pass; by default a group is a shelf. */
    val groupId: Any
        get() = shelfId

    /** Set when the item was reported because its view was seen on screen. */
    var tracked: Boolean

    /** Set when the item is reported on behalf of its group. */
    var followFirstItem: Boolean

    /** A copy of this item with [followFirstItem] set. */
    fun copy(followFirstItem: Boolean): VisibilityTrackingInfo
}
