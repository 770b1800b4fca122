/*
 * Sends playback analytics reports for channels and VOD. Each method first builds a report
 * Completable and then folds the registered listeners over it. Channel events go through a
 * ChannelReportSwitcher that is built once from the factory's channel reporter. VOD start and exit
 * are sent directly through the VOD reporter client. Listeners are kept in insertion order in a
 * plain mutable list.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.Completable
import ru.telvolin.mtstv.common.analytics.AnalyticsFactory
import ru.telvolin.mtstv.huawei.api.data.entity.ReportAction
import ru.telvolin.mtstv.huawei.api.data.entity.ReportVodRequest
import ru.telvolin.mtstv.huawei.api.data.entity.report.PlayChannelEntity
import ru.telvolin.mtstv.huawei.api.data.entity.report.VodReport
import ru.telvolin.mtstv.huawei.api.domain.AnalyticsListener
import ru.telvolin.mtstv.huawei.api.domain.usecase.AnalyticsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.IAnalyticsFactory

class AnalyticsUseCaseImpl(
    private val factory: IAnalyticsFactory
) : AnalyticsUseCase {
    private val listeners = mutableListOf<AnalyticsListener>()
    /**
     * The injected factory must be an AnalyticsFactory. The cast runs at construction, so any
     * other IAnalyticsFactory fails when this object is created.
     */
    private val channelReportSwitcher = ChannelReportSwitcher((factory as AnalyticsFactory).channelReporter)

    /**
     * With no listeners, fold returns the switcher's Completable unchanged, so the result is
     * exactly the channel-switch report.
     */
    override fun reportChannelStarted(reportChannelEntity: PlayChannelEntity): Completable = listeners
        .fold(channelReportSwitcher.onChannelSwitched(reportChannelEntity)) {
                acc, it ->
            TODO()
        }

    /**
     * The request carries ReportAction.START plus the VOD, media, subject and product ids of the
     * entity. reportVodFinished sends the same ids with EXIT.
     */
    override fun reportVodStarted(reportVodEntity: VodReport): Completable = listeners
        .fold(
            (factory as AnalyticsFactory).vodReporter.vodReporterClient.reportVod(
                ReportVodRequest(
                    ReportAction.START,
                    reportVodEntity.vodId,
                    reportVodEntity.mediaId,
                    reportVodEntity.subjectId,
                    reportVodEntity.productId,
                )
            )
        ) {
                acc, it ->
            TODO()
        }

    override fun reportVodFinished(reportVodEntity: VodReport): Completable = listeners
        .fold(
            (factory as AnalyticsFactory).vodReporter.vodReporterClient.reportVod(
                ReportVodRequest(
                    ReportAction.EXIT,
                    reportVodEntity.vodId,
                    reportVodEntity.mediaId,
                    reportVodEntity.subjectId,
                    reportVodEntity.productId,
                )
            )
        ) {
                acc, it ->
            TODO()
        }

    /**
     * Listeners added later are folded after earlier ones, and nothing prevents adding the same
     * listener twice.
     */
    fun addListener(listener: AnalyticsListener) {
        listeners.add(listener)
    }

    /**
     * The entity argument is not passed to the switcher, so the report depends only on the
     * switcher's own state.
     */
    fun reportChannelFinished(reportChannelEntity: PlayChannelEntity): Completable = listeners
        .fold(channelReportSwitcher.onChannelFinished()) {
                acc, it ->
            TODO()
        }

    /**
     * Resume, pause and start-from-start skip the listeners and return the switcher's Completable
     * directly.
     */
    fun reportChannelResumed(): Completable =
        channelReportSwitcher.onChannelResumed()

    fun reportChannelPaused(): Completable =
        channelReportSwitcher.onChannelPaused()

    fun reportChannelStartedFromStart(): Completable =
        channelReportSwitcher.onChannelStartedFromStart()
}
