package ru.telvolin.mtstv.huawei.api.domain.model

/** MediaScope tracking config of a channel: the heartbeat period in seconds and the event URLs. */
data class MediaScopeConfig(
    val heartBeatPeriod: Int,
    val events: MediaScopeEventUrls,
)
