package ru.telvolin.mtstv.huawei.api.data

/** Whether the app currently talks to the platform (online) or works from what it stored. */
interface HuaweiProfilesSource {
    fun isOnline(): Boolean

    fun setOnline(isOnline: Boolean)
}
