/*
 * Queue preparation stage; any change arms the view's playing-row focus.
 */
package ru.telvolin.feature_mts_music_impl.player.features.queue

enum class PlayingQueueStorePrepareState {
    IDLE,
    PREPARED
}
