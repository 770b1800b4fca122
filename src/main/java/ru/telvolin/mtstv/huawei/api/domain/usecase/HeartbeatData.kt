package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.telvolin.mtstv.huawei.api.data.entity.heartbeat.HeartBeatResponse

/** A heartbeat answer and whether it was the first heartbeat after login. */
data class HeartbeatData(val heartbeatResponse: HeartBeatResponse, val isFirstHeartbeat: Boolean)
