/*
 * Stateless object extending HistoryAction, usable only within this module.
 */
package ru.telvolin.feature_mts_music_impl.domain

internal object TogglePlayPauseAction : HistoryAction()
