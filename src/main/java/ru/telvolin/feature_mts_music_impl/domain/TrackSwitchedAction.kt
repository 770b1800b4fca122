/*
 * Internal, stateless singleton that extends HistoryAction for this module's use.
 */
package ru.telvolin.feature_mts_music_impl.domain

internal object TrackSwitchedAction : HistoryAction()
