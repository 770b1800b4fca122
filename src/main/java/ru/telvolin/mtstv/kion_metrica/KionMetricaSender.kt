package ru.telvolin.mtstv.kion_metrica

import ru.telvolin.mtstv.analytics.EventSender

/** Analytics sender that reports to the app's own analytics SDK (KionMetrica). */
interface KionMetricaSender : EventSender
