/*
 * Implements the common DRM session manager provider interface with the player's DRM pieces: the
 * DRM provider, HTTP data source factory provider, license URL provider and experiment provider
 * are kept, and the ExoPlayer media DRM provider is fetched once from the player API instances
 * getter.
 */
package ru.telvolin.feature_smart_player_impl.utils

import ru.telvolin.feature_smart_player_api.PlayerExperimentProvider
import ru.telvolin.feature_smart_player_impl.player.platform.DrmProviderImpl
import ru.telvolin.mtstv.common.player.exo.DrmLicenseUrlProvider
import ru.telvolin.mtstv.common.player.exo.DrmSessionManagerApiProvider
import ru.telvolin.mtstv.common.player.exo.HttpDataSourceFactoryProvider
import ru.drateza.drateza_player_api.PlayerApiInstancesGetter
import ru.drateza.drateza_player_api.impl.drm.ExoMediaDrmProviderImpl

class DrmSessionManagerProviderImpl(
    playerApiInstancesGetter: PlayerApiInstancesGetter,
    private val drmProviderImpl: DrmProviderImpl,
    private val httpDataSourceFactoryProvider: HttpDataSourceFactoryProvider,
    private val licenseUrlProvider: DrmLicenseUrlProvider,
    private val playerExperimentProvider: PlayerExperimentProvider
) : DrmSessionManagerApiProvider {

    /**
     * Fetched once when the object is built, so every later use of this instance sees the same
     * ExoMediaDrmProviderImpl.
     */
    private val exoMediaDrmProvider: ExoMediaDrmProviderImpl = playerApiInstancesGetter.getExoMediaDrmProvider()
}
