package ru.telvolin.mtstv.huawei.api.data.entity.banner

import android.content.res.Resources

/** The short facts shown under a banner's title: year, genres, countries, seasons, age. */
data class MetaInfo(
    val releaseYear: Int? = null,
    val genres: List<String> = emptyList(),
    val countries: List<String> = emptyList(),
    val seasonsCount: Int? = null,
    val ageRestriction: String? = null,
) {
    /** One line of the facts that are there, e.g. "2023 • Драма • Россия • 16+". */
    fun prepareForView(resources: Resources): String {
        val seasons = seasonsCount?.takeIf { it > 0 }?.let {
            resources.getQuantityString(atv.version.mts.R.plurals.mtstv_seasons_count, it, it)
        }
        return listOfNotNull(
            releaseYear?.toString(),
            genres.take(MAX_GENRES).joinToString(", ").ifBlank { null },
            countries.firstOrNull(),
            seasons,
            ageRestriction?.takeIf { it.isNotBlank() }?.let { if (it.endsWith("+")) it else "$it+" },
        ).joinToString(SEPARATOR)
    }

    private companion object {
        const val SEPARATOR = " • "
        const val MAX_GENRES = 2
    }
}
