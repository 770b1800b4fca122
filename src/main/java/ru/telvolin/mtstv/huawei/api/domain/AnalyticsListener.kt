package ru.telvolin.mtstv.huawei.api.domain

/** Listens to what AnalyticsUseCaseImpl reports (channel and VOD starts, VOD ends). */
interface AnalyticsListener
