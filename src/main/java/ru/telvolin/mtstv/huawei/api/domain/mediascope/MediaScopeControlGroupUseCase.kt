package ru.telvolin.mtstv.huawei.api.domain.mediascope

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopePlaybackParams
import ru.telvolin.mtstv.huawei.api.domain.model.MediaScopeConfig

/** MediaScope (VitrinaTV) measurement of the control group: loads a channel's config and sends its event URLs. */
interface MediaScopeControlGroupUseCase {
    fun getMediaScopeConfig(url: String): Single<MediaScopeConfig>
    fun sendEvents(urls: List<String>, params: MediaScopePlaybackParams): Completable
}
