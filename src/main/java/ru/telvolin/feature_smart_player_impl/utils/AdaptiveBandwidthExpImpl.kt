/*
 * Reads the adaptive bandwidth experiment settings from A/B config for the player library's
 * bandwidth interface.
 */
package ru.telvolin.feature_smart_player_impl.utils

import okio.orDefaultIfNullOrBlank
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.drateza.drateza_player_api.remoteConfigs.configs.BandwidthRemoteConfigGetter

class AdaptiveBandwidthExpImpl(
    private val parameterProvider: ConfigParameterProvider
) : BandwidthRemoteConfigGetter {

    override fun isCustomBandwidthFeatureEnabled(): Boolean {
        // The cast needs a ConfigParameterProviderImpl; any other ConfigParameterProvider throws
        // ClassCastException here.
        val provider = parameterProvider as ConfigParameterProviderImpl
        return provider.isAdaptiveBandwidthFeatureEnabled()
    }

    override fun getBandwidthLifeTimeInSeconds(): Int {
        val provider = parameterProvider as ConfigParameterProviderImpl
        // orDefaultIfNullOrBlank supplies "60" as the fallback, which toInt turns into 60 seconds;
        // a non-numeric value such as "abc" makes toInt throw NumberFormatException.
        return provider.getConfigParameter("player_core_bandwidth_life_time")
            .orDefaultIfNullOrBlank("60").toInt()
    }
}
