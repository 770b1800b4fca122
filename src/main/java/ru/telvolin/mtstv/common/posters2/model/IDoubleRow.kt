package ru.telvolin.mtstv.common.posters2.model

/** A row position; IDoubleRowItem pairs it with itemPos to locate an item. */
interface IDoubleRow {
    val doubleRowPos: Int
}

/** Adds the item's position within a row to the row position. */
interface IDoubleRowItem : IDoubleRow {
    val itemPos: Int
}

/** Each row keeps its own selected position, read and written independently. */
interface IDoubleRowModel {
    var firstRowSelectedItemPos: Int
    var secondRowSelectedItemPos: Int
}

/** Adds no members, so only the type distinguishes it from ISecondRowItem. */
interface IFirstRowItem : IDoubleRowItem

/** Adds no members, so only the type distinguishes it from IFirstRowItem. */
interface ISecondRowItem : IDoubleRowItem

/**
 * size and isNotEmpty are separate calls, so implementations must keep them consistent with items.
 */
interface IRowItemModel : IDoubleRowModel {
    val items: List<Any?>
    val size: Int
    fun isNotEmpty(): Boolean
}
