package ru.telvolin.mtstv.common.analytics

/** Values the analytics senders put into every event's global parameters. */
object AnalyticsConst {
    /** "user_device_is_tv" of a device with the leanback feature. */
    const val OTHER_TV_DEVICES = "other_tv_devices"
}
