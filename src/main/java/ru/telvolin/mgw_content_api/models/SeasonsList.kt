/*
 * Pairs a season list with a total that is stored, not computed.
 */
package ru.telvolin.mgw_content_api.models

data class SeasonsList(val total: Int, val seasons: List<SeasonMeta>)
