/*
 * Gives the player its remote config parameters and two on/off checks: actor frames on pause and
 * forced Russian subtitles.
 */
package ru.telvolin.feature_smart_player_api

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * Remote-config experiments of the player.
 */
interface PlayerExperimentProvider {
    val configParameterProvider: ConfigParameterProvider

    fun isActorFramesOnPauseEnabled(): Boolean

    fun isAmediatekaForceRuSubtitlesEnabled(): Boolean
}
