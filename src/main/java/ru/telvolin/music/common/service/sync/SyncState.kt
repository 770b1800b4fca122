/*
 * Sync status carrying a progress value: Succeeded fixes it at 1, while Failed and NotStarted fix
 * it at 0.
 */
package ru.telvolin.music.common.service.sync

sealed class SyncState(val progress: Float) {
    object Succeeded : SyncState(1.0f)
    class Failed(val cause: Exception) : SyncState(0f)
    class Progress(progress: Float) : SyncState(progress)
    object NotStarted : SyncState(0f)
}
