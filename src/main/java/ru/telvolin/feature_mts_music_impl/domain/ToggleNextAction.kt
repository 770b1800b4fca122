/*
 * Singleton HistoryAction case with no data, internal to this module.
 */
package ru.telvolin.feature_mts_music_impl.domain

internal object ToggleNextAction : HistoryAction()
