/*
 * Value-compared record pairing a channel id and date with a version string.
 */
package ru.telvolin.mtstv.common.media.tv.programsCache

data class ProgramCacheVersion(
    val channelId: Long,
    val date: String,
    val version: String,
)
