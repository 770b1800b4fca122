/*
 * Defines the card variants of a super shelf. They have identical constructor fields and differ
 * only in the ShapeType they report and, for the edge variants, an isEdge override that returns
 * true. Shelf id, name and logo default to empty strings, so a card built without them carries no
 * shelf context. Rect and RectEdge both report RECT, and Square and SquareEdge both report SQUARE,
 * so code that must tell them apart has to check isEdge as well as shapeType.
 */
package ru.telvolin.mtstv.huawei.api.domain.model

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShapeType
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.SuperShelfItemBase

/** A rectangular super-shelf card. */
data class SuperShelfRectItem(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    override val overlayUrl: String?,
    override val shelfId: String = "",
    override val shelfName: String = "",
    override val shelfLogoUrl: String = "",
) : SuperShelfItemBase() {
    /**
     * Reports the same shape value as SuperShelfRectEdgeItem; only isEdge, which this class leaves
     * to the base, sets the two apart.
     */
    override val shapeType: ShapeType get() = ShapeType.RECT
}

/** A square super-shelf card. */
data class SuperShelfSquareItem(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    override val overlayUrl: String?,
    override val shelfId: String = "",
    override val shelfName: String = "",
    override val shelfLogoUrl: String = "",
) : SuperShelfItemBase() {
    /**
     * Shares SQUARE with SuperShelfSquareEdgeItem; the edge flag is what separates them.
     */
    override val shapeType: ShapeType get() = ShapeType.SQUARE
}

/** A square super-shelf card with its title under the picture. */
data class SuperShelfSquareTitledItem(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    override val overlayUrl: String?,
    override val shelfId: String = "",
    override val shelfName: String = "",
    override val shelfLogoUrl: String = "",
) : SuperShelfItemBase() {
    /**
     * SQUARE_TITLED is reported only by this variant.
     */
    override val shapeType: ShapeType get() = ShapeType.SQUARE_TITLED
}

/** A rectangular super-shelf card running to the screen's edge. */
data class SuperShelfRectEdgeItem(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    override val overlayUrl: String?,
    override val shelfId: String = "",
    override val shelfName: String = "",
    override val shelfLogoUrl: String = "",
) : SuperShelfItemBase() {
    /**
     * Reports RECT like SuperShelfRectItem, so layout code can recognise an edge card only through
     * isEdge.
     */
    override val shapeType: ShapeType get() = ShapeType.RECT
    override val isEdge: Boolean get() = true
}

/** A square super-shelf card running to the screen's edge. */
data class SuperShelfSquareEdgeItem(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    override val overlayUrl: String?,
    override val shelfId: String = "",
    override val shelfName: String = "",
    override val shelfLogoUrl: String = "",
) : SuperShelfItemBase() {
    /**
     * Reports SQUARE like SuperShelfSquareItem; the isEdge override below is what marks it as the
     * edge variant.
     */
    override val shapeType: ShapeType get() = ShapeType.SQUARE
    override val isEdge: Boolean get() = true
}
