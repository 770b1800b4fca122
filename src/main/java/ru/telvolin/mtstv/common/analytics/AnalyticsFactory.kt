package ru.telvolin.mtstv.common.analytics

import ru.telvolin.mtstv.huawei.api.data.api.ChannelReporterClient
import ru.telvolin.mtstv.huawei.api.data.api.VodReporterClient
import ru.telvolin.mtstv.huawei.api.domain.usecase.IAnalyticsFactory

/** The Huawei reporters, each over its own Retrofit client. */
class AnalyticsFactory(
    channelReporterClient: ChannelReporterClient,
    vodReporterClient: VodReporterClient
) : IAnalyticsFactory {

    override val channelReporter = ChannelReporter(channelReporterClient)

    val vodReporter = VodReporter(vodReporterClient)

    /** VOD start/exit reports go straight to the client. */
    class VodReporter(val vodReporterClient: VodReporterClient)
}
