/*
 * Singleton HistoryAction subtype without properties, hidden outside this module.
 */
package ru.telvolin.feature_mts_music_impl.domain

internal object TrackSelectedAction : HistoryAction()
