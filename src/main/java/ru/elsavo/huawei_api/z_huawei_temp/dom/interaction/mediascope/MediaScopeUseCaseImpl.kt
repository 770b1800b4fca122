/*
 * sendEvents turns each URL into its own report call and merges them, while getMediaScopeConfig
 * only passes the URL on to the repository. Each URL picks its report path by whether it holds the
 * TNS marker. appParams fills the device fields of non-TNS reports at send time. The session id is
 * fixed when an instance is built, so every report from one instance carries the same SID.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope

import android.content.Context
import android.os.Build
import io.reactivex.Completable
import io.reactivex.Single
import java.util.TimeZone
import java.util.UUID
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.MediaScopeLocalRepoImpl
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeAppParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopePlaybackParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeTNSAppParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeTNSPlaybackParams
import ru.telvolin.mtstv.huawei.api.domain.mediascope.MediaScopeControlGroupUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.MediaScopeConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.MediaScopeRepo

/**
 * MediaScope (VitrinaTV) measurement: loads a channel's tracking config and sends its event URLs,
 * the TNS ones (with {{TNS_...}} placeholders) as TNS reports, the others with the app parameters
 * of this device, the VitrinaTV id as UID and one session id per app run as SID.
 */
open class MediaScopeUseCaseImpl(
    private val localRepo: MediaScopeLocalRepoImpl,
    private val repo: MediaScopeRepo,
    private val uuidProvider: VitrinaTvUuidProviderUseCase,
    private val context: Context,
) : MediaScopeControlGroupUseCase {
    /**
     * Each instance, including each subclass instance, gets its own value, and it never changes
     * afterwards.
     */
    private val sessionId = UUID.randomUUID().toString()

    /**
     * Passes the URL straight to the repository; this class adds no caching or error mapping here.
     */
    override fun getMediaScopeConfig(url: String): Single<MediaScopeConfig> = repo.getMediaScopeConfig(url)

    /**
     * merge subscribes to every report at once, so reports run concurrently and in no set order.
     * onErrorComplete makes a failed report count as done, so one bad URL neither fails the result
     * nor stops the others. An empty list completes at once.
     */
    override fun sendEvents(urls: List<String>, params: MediaScopePlaybackParams): Completable =
        Completable.merge(urls.map { url ->
            if (url.contains(TNS_PLACEHOLDER)) {
                // TNS reports carry only the two timestamps plus device type, advertising id and
                // package name; they get no SID or UID.
                repo.sendTNSReport(
                    url,
                    MediaScopeTNSPlaybackParams(fts = params.eventTimestamp, vts = params.streamTimestamp),
                    MediaScopeTNSAppParams(localRepo.deviceType, localRepo.getAdvertisingId(), context.packageName)
                )
            } else {
                // appParams is built again for each URL, so the UID and the time-zone offset are
                // read at the moment of sending.
                repo.sendReport(url, params, appParams(params))
            }.onErrorComplete()
        })

    private fun appParams(params: MediaScopePlaybackParams): MediaScopeAppParams {
        // "13" gives major "13" and minor "0" from the default; "8.1.0" gives "8" and "1". A null
        // release becomes "", which split turns into one empty element, so major is "".
        val version = Build.VERSION.RELEASE.orEmpty().split('.')
        // MODE is the lowercased enum name. getOffset is in milliseconds and includes daylight
        // saving at this moment, so UTC+3 gives 10800 seconds.
        return MediaScopeAppParams(
            DRM = 0,
            DRM_SYSTEM_NAME = "",
            SID = sessionId,
            UID = uuidProvider.getUuid(),
            MODE = params.mode.name.lowercase(),
            osName = "Android",
            osVersionMajor = version.getOrElse(0) { "" },
            osVersionMinor = version.getOrElse(1) { "0" },
            deviceVendor = Build.MANUFACTURER.orEmpty(),
            device = localRepo.deviceType.name.lowercase(),
            deviceModel = Build.MODEL.orEmpty(),
            applicationId = context.packageName,
            clientTimeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L
        )
    }

    private companion object {
        /**
         * Matched with contains, so the marker may sit anywhere in the URL.
         */
        const val TNS_PLACEHOLDER = "{{TNS_"
    }
}
