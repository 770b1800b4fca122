/*
 * Gives the player its DRM license URL by calling licenseUrlProvider on every request rather than
 * caching one value.
 */
package ru.telvolin.feature_smart_player_impl.player.platform

import android.content.Context
import ru.telvolin.mtstv.common.player.exo.DrmLicenseUrlProvider
import ru.drateza.drateza_player.base.DrmProvider

class DrmProviderImpl(
    context: Context,
    private val licenseUrlProvider: DrmLicenseUrlProvider,
) : DrmProvider {
    override fun getLicenseUrl(): String = licenseUrlProvider()
}
