package ru.telvolin.mgw_content_api.models

/**
 * One page of the episodes of a season; total is the count of all of them on the server.
 */
data class EpisodesList(val total: Int, val episodes: List<EpisodeMeta>)
