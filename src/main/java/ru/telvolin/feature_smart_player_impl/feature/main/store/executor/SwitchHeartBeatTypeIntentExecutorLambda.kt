/*
 * Builds, for a PlayerExecutor, either a SwitchHeartBeatTypeIntentExecutor when classId is 0 or,
 * for any other id, a Koin parameter list of scope plus the
 * `PlayerExecutor$playVodIntentExecutor$2$1` callbacks 16 and 17, indices that no branch of the
 * playVod factory uses. Each invoke call builds a new object.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.parametersOf

import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.SwitchHeartBeatTypeIntentExecutor

/**
 * Ленивая фабрика [SwitchHeartBeatTypeIntentExecutor] (classId 0) либо параметров Koin для [PlayerExecutor].
 */
class `PlayerExecutor$switchHeartBeatTypeIntentExecutor$2`(
    val executor: PlayerExecutor,
    val classId: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        with(executor) {
            return when (classId) {
                // heartBeatTypeSwitcher resolves first against intentExecutorFactory and then
                // against the executor.
                0 -> intentExecutorFactory.run {
                    SwitchHeartBeatTypeIntentExecutor(
                        heartBeatTypeSwitcher
                    )
                }
                else -> parametersOf(
                    scope,
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 16),
                    `PlayerExecutor$playVodIntentExecutor$2$1`(this@with, 17)
                )
            }
        }
    }
}
