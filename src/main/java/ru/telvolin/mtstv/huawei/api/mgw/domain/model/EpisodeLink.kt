/*
 * Episode link that holds series, season and episode ids, but only episodeContentId is passed to
 * MgwLink.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class EpisodeLink(
    val seriesContentId: String,
    val seasonContentId: String,
    val episodeContentId: String
) : MgwLink(episodeContentId)
