package ru.telvolin.mtstv.common.analytics

import android.content.Context
import org.koin.java.KoinJavaComponent.inject
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.kion_metrica.KionMetricaSender

/**
 * The analytics senders events are routed to: AppMetrica (also duplicated to Kion metrica by
 * AnalyticService) and AppsFlyer.
 */
class AnalyticsSendersFactoryImpl(
    context: Context,
    foregroundSessionIdUseCase: ForegroundSessionIdUseCase
) : EventSenderFactory {
    override val appMetricaAnalyticSender = AppMetricaAnalyticSender(context, foregroundSessionIdUseCase)
    override val appsflyerAnalyticSender = AppsflyerAnalyticSender(context)
    override val kionMetricaSender: Lazy<KionMetricaSender> = inject(KionMetricaSender::class.java)
}
