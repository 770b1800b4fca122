/*
 * Holds two counts in seconds: content time and pause time.
 */
package ru.telvolin.mtstv.common.media.tv.analytics.media_scope

data class WatchTimeCountVitrinaTV(
    val contentSec: Long,
    val pauseSec: Long
)
