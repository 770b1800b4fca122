/*
 * Five download states: completed, paused, downloading, failed and removing.
 */
package ru.drateza.drateza_player.offline.data

enum class DownloadState {
    STATE_COMPLETED,
    STATE_PAUSED,
    STATE_DOWNLOADING,
    STATE_FAILED,
    STATE_REMOVING
}
