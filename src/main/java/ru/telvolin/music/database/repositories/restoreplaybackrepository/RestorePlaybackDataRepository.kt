/*
 * Contract for recording, per user id, whether playback has been restored, and for resetting that
 * record for every user.
 */
package ru.telvolin.music.database.repositories.restoreplaybackrepository

interface RestorePlaybackDataRepository {

    fun markThatPlaybackRestored(userId: String)
    fun isRestorePlaybackBefore(userId: String): Boolean
    fun markAsNeedRestorePlayback()
}
