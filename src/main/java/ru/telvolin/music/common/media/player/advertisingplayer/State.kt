/*
 * Stages of advertisement playback, published through the shared BehaviorSubject.
 */
package ru.telvolin.music.common.media.player.advertisingplayer

enum class State {
    INIT_STATE,
    PREPARE_PLAY,
    PLAY,
    PAUSE,
    ADVERTISING_COMPLETE
}
