/*
 * Module-internal singleton HistoryAction subtype carrying no fields or state.
 */
package ru.telvolin.feature_mts_music_impl.domain

internal object TogglePreviousAction : HistoryAction()
