package ru.telvolin.feature_mts_music_impl.domain

/** A user or player action kept in MusicPlaybackControl.history for playback analytics. */
sealed class HistoryAction
