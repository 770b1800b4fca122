package ru.drateza.drateza_player_api.remoteConfigs.configs

/**
 * Remote configs of the adaptive bandwidth feature.
 */
interface BandwidthRemoteConfigGetter {
    fun getBandwidthLifeTimeInSeconds(): Int

    fun isCustomBandwidthFeatureEnabled(): Boolean
}
