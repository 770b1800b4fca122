/*
 * Builds a Widevine DRM session manager whose license requests go by HTTP to the given URL through
 * the supplied data source factory. Callers use the static method and need no instance.
 */
package ru.drateza.drateza_player_api.impl.drm

import androidx.media3.common.util.Util
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallback
import java.util.UUID

class ExoMediaDrmProviderImpl {
    companion object {
        @JvmStatic
        fun getDrmSessionManager(
            factory: HttpDataSource.Factory,
            licenseUrl: String,
            multiSession: Boolean,
        ): DefaultDrmSessionManager {
            val drmCallback: MediaDrmCallback = HttpMediaDrmCallback(licenseUrl, factory)

            return DefaultDrmSessionManager.Builder().apply {
                // setMultiSession sits inside the let, so it applies only when getDrmUuid returns
                // a UUID; otherwise the builder's defaults stay.
                Util.getDrmUuid("widevine")?.let { uuid ->
                    setUuidAndExoMediaDrmProvider(
                        uuid
                    ) { _: UUID ->
                        FrameworkMediaDrm.newInstance(uuid)
                    }
                    setMultiSession(multiSession)
                }
            }.build(drmCallback)
        }
    }
}
