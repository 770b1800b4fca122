/*
 * Holds one content tile of a shelf: its identity, display data, navigation link and shelf context
 * come from ShelfItemBase, plus rating, packages, sale models, purchase and bookmark state. As a
 * VodCommonModel it derives the VOD id from the link and series status from the type. shelfId,
 * shelfName and isPurchased are var and can change after construction, which also changes equality
 * where they take part.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

import androidx.annotation.Keep
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel

@Keep
data class ShelfItemContent(
    override val gid: String,
    override val type: ShelfItemType, // Назначение: для того чтоб понимать как открывать тайтл MOVIE, SERIES, и т.п.
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,

    override var shelfId: String = "",
    override var shelfName: String = "",
    override val shelfLogoUrl: String,

    val partnerLogoUrl: String,
    val rating: ShelfItemRating,
    val packages: List<String>,
    val saleModels: List<String>,
    var isPurchased: Boolean,
    val bookmark: MgwBookmark?,
    val isFavorite: Boolean,
) : ShelfItemBase(), VodCommonModel {
    /**
     * Falls back to an empty string when the link carries no id, so callers never get null.
     */
    override val vodId: String
        get() = link.id ?: ""

    /**
     * Only SERIES counts; MOVIE, BOOK and all other types return false.
     */
    override fun isSeries(): Boolean = type == ShelfItemType.SERIES

    // Compares the base part plus rating, packages, partner logo, sale models, purchase state and bookmark only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match is required, so an instance of any other class never equals this one.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ShelfItemContent

        if (rating != other.rating) return false
        if (packages != other.packages) return false
        if (partnerLogoUrl != other.partnerLogoUrl) return false
        if (saleModels != other.saleModels) return false
        if (isPurchased != other.isPurchased) return false
        if (bookmark != other.bookmark) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the base hash and folds in every field that equals compares with the usual
        // multiplier 31, so equal items hash alike; a null bookmark adds 0.
        var result = super.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + packages.hashCode()
        result = 31 * result + partnerLogoUrl.hashCode()
        result = 31 * result + saleModels.hashCode()
        result = 31 * result + isPurchased.hashCode()
        result = 31 * result + (bookmark?.hashCode() ?: 0)
        return result
    }
}
