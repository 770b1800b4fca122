/*
 * Screensaver variant of a shelf item: it takes the shared shelf fields of ShelfItemBase and adds
 * rating, logos, release year, genres, countries, a short description and a seasons count. Its
 * equality and hashing start from the ShelfItemBase result and then fold in these extra fields.
 */
package ru.elsavo.huawei_api.mgw.model.domain

import androidx.annotation.Keep
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemRating
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemType

@Keep
data class ShelfItemScreensaver(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    override val shelfId: String,
    override val shelfName: String,
    override val shelfLogoUrl: String,
    val rating: ShelfItemRating,
    val screensaverLogoUrl: String,
    val releaseYear: Int?,
    val genres: List<String>,
    val countries: List<String>,
    val shortDescription: String,
    val titleLogoUrl: String,
    val seasonsCount: Int?
) : ShelfItemBase() {

    // Base fields are compared by ShelfItemBase; only the screensaver-specific ones are checked here.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so subclasses never compare equal, and a null
        // other returns false.
        if (javaClass != other?.javaClass) return false
        // If the superclass reports a difference, the extra fields are never examined.
        if (!super.equals(other)) return false

        other as ShelfItemScreensaver

        if (rating != other.rating) return false
        if (screensaverLogoUrl != other.screensaverLogoUrl) return false
        if (releaseYear != other.releaseYear) return false
        // List equality depends on order, so the same genres listed in a different order make two
        // items unequal.
        if (genres != other.genres) return false
        if (countries != other.countries) return false
        if (shortDescription != other.shortDescription) return false
        if (titleLogoUrl != other.titleLogoUrl) return false
        if (seasonsCount != other.seasonsCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each extra field in with the multiplier 31, in the same order that equals checks
        // them.
        var result = super.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + screensaverLogoUrl.hashCode()
        // A null year adds 0, and so does a year of 0, because an Int hashes to its own value.
        // Equals still tells the two apart.
        result = 31 * result + (releaseYear?.hashCode() ?: 0)
        result = 31 * result + genres.hashCode()
        result = 31 * result + countries.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + titleLogoUrl.hashCode()
        result = 31 * result + (seasonsCount?.hashCode() ?: 0)
        return result
    }
}
