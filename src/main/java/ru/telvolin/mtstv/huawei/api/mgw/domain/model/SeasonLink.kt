/*
 * Season link that holds series and season ids, but only seasonContentId is passed to MgwLink.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class SeasonLink(
    val seriesContentId: String,
    val seasonContentId: String
) : MgwLink(seasonContentId)
