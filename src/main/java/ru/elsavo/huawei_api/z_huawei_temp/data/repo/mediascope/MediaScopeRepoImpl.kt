/*
 * Passes MediaScope config loading and report sending straight to the network client. It adds no
 * caching, retry or mapping. The Rx types are returned as the client builds them, so when work
 * starts, on which thread, and how errors are signalled are all decided by the client.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope

import io.reactivex.Completable
import io.reactivex.Single
import ru.elsavo.huawei_api.z_huawei_temp.data.api.MediaScopeNetworkClient
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeAppParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopePlaybackParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeTNSAppParams
import ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope.MediaScopeTNSPlaybackParams
import ru.telvolin.mtstv.huawei.api.domain.model.MediaScopeConfig
import ru.telvolin.mtstv.huawei.api.domain.usecase.MediaScopeRepo

/** MediaScope configs and event reports through [MediaScopeNetworkClient]. */
class MediaScopeRepoImpl(
    private val client: MediaScopeNetworkClient,
) : MediaScopeRepo {

    /**
     * The Single comes from the client unchanged. Nothing here subscribes to it.
     */
    override fun getMediaScopeConfig(url: String): Single<MediaScopeConfig> = client.getMediaScopeConfig(url)

    /**
     * The Completable is returned without being subscribed, so nothing is sent until the caller
     * subscribes.
     */
    override fun sendReport(url: String, playbackParams: MediaScopePlaybackParams, appParams: MediaScopeAppParams): Completable =
        client.sendReport(url, playbackParams, appParams)

    /**
     * The TNS variant goes through its own client call, with its own parameter types.
     */
    override fun sendTNSReport(url: String, playbackParams: MediaScopeTNSPlaybackParams, appParams: MediaScopeTNSAppParams): Completable =
        client.sendTNSReport(url, playbackParams, appParams)
}
