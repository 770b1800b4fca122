/*
 * Snapshot of one download: byte totals, percent done, state and playable content.
 */
package ru.drateza.drateza_player.offline.data

data class DownloadItem(
    val id: String,
    val state: DownloadState,
    val size: Long,
    val downloadedBytes: Long,
    val downloadedPercent: Float,
    val content: DownloadedPlayable
)
