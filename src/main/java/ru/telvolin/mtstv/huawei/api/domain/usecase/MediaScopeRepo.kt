package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeAppParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopePlaybackParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeTNSAppParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeTNSPlaybackParams
import ru.telvolin.mtstv.huawei.api.domain.model.MediaScopeConfig

/** MediaScope (VitrinaTV) audience measurement: a channel's tracking config and the event reports. */
interface MediaScopeRepo {
    fun getMediaScopeConfig(url: String): Single<MediaScopeConfig>

    /** Sends the event [url] with the playback and app parameters filled in. */
    fun sendReport(url: String, playbackParams: MediaScopePlaybackParams, appParams: MediaScopeAppParams): Completable

    /** Sends the TNS heartbeat [url] with its parameters filled in. */
    fun sendTNSReport(url: String, playbackParams: MediaScopeTNSPlaybackParams, appParams: MediaScopeTNSAppParams): Completable
}
