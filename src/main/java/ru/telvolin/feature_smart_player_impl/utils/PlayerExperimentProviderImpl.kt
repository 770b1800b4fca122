/*
 * Reads player feature flags from A/B config.
 */
package ru.telvolin.feature_smart_player_impl.utils

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

class PlayerExperimentProviderImpl(
    override val configParameterProvider: ConfigParameterProvider
) : PlayerExperimentProvider {

    override fun isActorFramesOnPauseEnabled(): Boolean {
        val provider = configParameterProvider as ConfigParameterProviderImpl
        // toBooleanStrictOrNull accepts only exactly "true" or "false"; values such as "TRUE", "1"
        // or "" give null, so the elvis turns them into false.
        return provider.getConfigParameter("AI_Voices_actors_on_pause_enabled").toBooleanStrictOrNull()
            ?: false
    }

    override fun isAmediatekaForceRuSubtitlesEnabled(): Boolean {
        val provider = configParameterProvider as ConfigParameterProviderImpl
        // Parsed the same way: anything other than exactly "true" leaves the feature off.
        return provider.getConfigParameter("player_core_amediateka_force_ru_subtitles_enabled").toBooleanStrictOrNull()
            ?: false
    }
}
