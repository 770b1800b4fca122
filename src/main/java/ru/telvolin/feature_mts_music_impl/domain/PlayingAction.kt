/*
 * Stateless singleton HistoryAction subtype, visible only inside this module.
 */
package ru.telvolin.feature_mts_music_impl.domain

internal object PlayingAction : HistoryAction()
