package ru.telvolin.mtstv.huawei.api.domain.model.channels

/** Playback business type reported to the backend: live (BTV), time-shift (PLTV), catch-up (CUTV). */
enum class BusinessType {
    BTV,
    PLTV,
    CUTV;

    /** The type as the request bodies that take it as text carry it, e.g. "BTV". */
    val value: String get() = name
}
