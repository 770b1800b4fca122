/*
 * Base of the domain shelf items: nine abstract properties that every concrete card overrides,
 * with equality and hashing built over them. Data subclasses such as ShelfItemVideoBanner generate
 * their own equals and hashCode over their constructor properties, which replace these.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

/** Common part of every shelf item; equality covers these fields, subclasses add their own. */
abstract class ShelfItemBase {
    abstract val gid: String
    abstract val type: ShelfItemType
    abstract val title: String
    abstract val imageUrl: String
    abstract val ageRestriction: String
    abstract val link: MgwLink
    abstract val shelfId: String
    abstract val shelfName: String
    abstract val shelfLogoUrl: String

    /**
     * The check accepts any ShelfItemBase, not only the same class, so two items of different
     * subclasses are equal here when all nine base fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShelfItemBase) return false
        return gid == other.gid && type == other.type && title == other.title &&
            imageUrl == other.imageUrl && ageRestriction == other.ageRestriction &&
            link == other.link && shelfId == other.shelfId && shelfName == other.shelfName &&
            shelfLogoUrl == other.shelfLogoUrl
    }

    /**
     * Chains the same nine fields as equals by multiplying by 31, so items that are equal also
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = gid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + ageRestriction.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + shelfId.hashCode()
        result = 31 * result + shelfName.hashCode()
        return 31 * result + shelfLogoUrl.hashCode()
    }
}
