/*
 * Series link; seriesContentId is passed to the MgwLink constructor.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

data class SeriesLink(val seriesContentId: String) : MgwLink(seriesContentId)
