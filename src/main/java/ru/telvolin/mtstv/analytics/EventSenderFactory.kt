package ru.telvolin.mtstv.analytics

import ru.telvolin.mtstv.kion_metrica.KionMetricaSender

/** Holds the app's analytics senders (AppMetrica, AppsFlyer, Firebase, KionMetrica). */
interface EventSenderFactory {
    val appMetricaAnalyticSender: EventSender
    val appsflyerAnalyticSender: EventSender
    val kionMetricaSender: Lazy<KionMetricaSender>
}
