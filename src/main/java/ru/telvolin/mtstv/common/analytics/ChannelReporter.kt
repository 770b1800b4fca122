/*
 * Forwards channel-viewing reports to the reporting client and keeps the last session key returned
 * by the server in lastSessionKey.
 */
package ru.telvolin.mtstv.common.analytics

import io.reactivex.Completable
import ru.telvolin.mtstv.huawei.api.data.api.ChannelReporterClient
import ru.telvolin.mtstv.huawei.api.data.entity.ReportAction
import ru.telvolin.mtstv.huawei.api.data.entity.ReportChannelRequest
import ru.telvolin.mtstv.huawei.api.domain.usecase.IAnalyticsReporterWithSessionKey

class ChannelReporter(private val channelReporterClient: ChannelReporterClient) : IAnalyticsReporterWithSessionKey {

    /**
     * Exit, channel-change and live/timeshift-switch reports with no startTime complete at once,
     * without any network call. Any other request is sent. A non-null sessionKey in the response
     * overwrites lastSessionKey, while a null one keeps the previous key.
     */
    override fun sendReport(request: ReportChannelRequest): Completable =
        if ((request.action in listOf(ReportAction.EXIT, ReportAction.CHANGE_CHANNEL, ReportAction.SWITCH_LIVE_AND_TSTV)) && request.startTime == null) {
            Completable.complete()
        } else {
            channelReporterClient.reportChannel(request)
                .flatMapCompletable { response ->
                    response.sessionKey?.let { lastSessionKey = it }
                    Completable.complete()
                }
        }

    var lastSessionKey: String? = null
}
