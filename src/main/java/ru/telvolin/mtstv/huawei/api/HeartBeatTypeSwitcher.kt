package ru.telvolin.mtstv.huawei.api

import java.util.concurrent.atomic.AtomicBoolean

/** Makes the next heartbeat a full one (all data re-read) instead of the light periodic check. */
class HeartBeatTypeSwitcher {
    val isFullUpdateHeartBeat: AtomicBoolean = AtomicBoolean(false)
}
