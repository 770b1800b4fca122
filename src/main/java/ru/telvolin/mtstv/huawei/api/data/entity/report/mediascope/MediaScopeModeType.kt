/*
 * Two modes, live or DVR, with no integer code attached.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.report.mediascope

enum class MediaScopeModeType { LIVE, DVR }
