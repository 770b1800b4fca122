package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent

import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerIntent
import ru.telvolin.mtstv.huawei.api.HeartBeatTypeSwitcher

/** Chooses whether the next middleware heartbeat is a full update or the light periodic one. */
internal class SwitchHeartBeatTypeIntentExecutor(
    private val heartBeatTypeSwitcher: HeartBeatTypeSwitcher,
) {
    fun invoke(intent: PlayerIntent.SwitchHeartBeatType) {
        heartBeatTypeSwitcher.isFullUpdateHeartBeat.set(intent is PlayerIntent.SwitchHeartBeatType.ToFullUpdate)
    }
}
