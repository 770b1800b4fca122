/*
 * Sealed base with no members, extended by CoreLiveData, CoreVodData and CoreVodSerialData.
 */
package ru.drateza.drateza_player.analytics.statistics.events.entity

sealed class CoreContentData
