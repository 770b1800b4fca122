package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Hands out the Huawei play reporters (channel and VOD) that AnalyticsUseCase reports through. */
interface IAnalyticsFactory {
    val channelReporter: IAnalyticsReporterWithSessionKey
}
