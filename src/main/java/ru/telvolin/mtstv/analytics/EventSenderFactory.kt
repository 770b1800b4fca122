package ru.telvolin.mtstv.analytics

/** Holds the app's analytics senders (AppMetrica, AppsFlyer, Firebase, KionMetrica). */
interface EventSenderFactory
