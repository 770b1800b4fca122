package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Completable
import ru.telvolin.mtstv.huawei.api.data.entity.ReportChannelRequest

/** Sends a channel play report; the implementation keeps the session key the server returns. */
interface IAnalyticsReporterWithSessionKey {
    fun sendReport(request: ReportChannelRequest): Completable
}
