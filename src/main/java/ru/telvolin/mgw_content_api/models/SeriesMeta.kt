package ru.telvolin.mgw_content_api.models

/**
 * Main information about a series from MGW; seasons and episodes are loaded apart through the
 * repository.
 *
 * @property seasonsCount number of seasons the series has
 */
data class SeriesMeta(
    val seasonsCount: Int,
    override val contentMeta: ContentMeta
) : VodMeta
