package ru.telvolin.mtstv.huawei.api.mgw.domain.model

/**
 * A card of a "super shelf" (collections of an MGW page): a picture with an optional overlay,
 * shown in one of the [ShapeType] shapes, the edge variants running to the screen's edge.
 */
abstract class SuperShelfItemBase : ShelfItemBase() {
    abstract val overlayUrl: String?
    abstract val shapeType: ShapeType
    open val isEdge: Boolean get() = false

    /** The card's id for tracking and the row adapter: its gid. */
    val id: String get() = gid

    /** The card shape as analytics names it, e.g. "rect" or "square_edge". */
    fun analyticsCardShapeList(): List<String> =
        listOf(shapeType.name.lowercase() + if (isEdge) "_edge" else "")
}
