/*
 * Polls whether content has been bought. It checks once, waits the next interval, and repeats
 * until a check reports PURCHASED or the intervals run out, then checks one last time. Subclasses
 * supply only the config key and the default intervals.
 */
package ru.telvolin.mtstv.checking.impl.domain.usecases

import kotlinx.coroutines.delay
import ru.telvolin.mtstv.checking.api.usecases.GetBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.models.BoughtStatus
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams
import ru.telvolin.mtstv.core.domain.usecase.BaseCoroutineUseCase
import ru.telvolin.mtstv.core.domain.usecase.KionResult
import ru.telvolin.mtstv.waterbase.api.ConfigParametersProvider

abstract class CheckBoughtStatusUseCaseBase(
    private val configProvider: ConfigParametersProvider,
    private val getBoughtStatusUseCase: GetBoughtStatusUseCase,
) : BaseCoroutineUseCase<CheckBoughtStatusParams, Boolean>() {

    private val intervalMultiplier = 1000L

    abstract val intervalsConfigKey: String
    abstract val defaultIntervals: Array<Int>

    override suspend fun run(params: CheckBoughtStatusParams): Boolean {
        // Intervals (in seconds) come from the config as a comma-separated list, falling back to the defaults
        var intervals: Array<Int>? = configProvider.getStringConfigParameter(intervalsConfigKey)
            ?.split(",")
            ?.map { it.toIntOrNull() }
            ?.filterNotNull()
            ?.toTypedArray()

        // Non-numeric entries are dropped, so "3,x,5" gives [3,5]. A missing value, or one with no
        // valid numbers, falls back to the defaults.
        if (intervals.isNullOrEmpty()) intervals = defaultIntervals

        kotlin.repeat(intervals.size) { index ->
            if (check(params)) return true
            delay(intervals[index] * intervalMultiplier)
        }

        // With n intervals there are n+1 checks in all. The result is false only if every check
        // misses.
        return check(params)
    }

    private suspend fun check(params: CheckBoughtStatusParams): Boolean {
        // Exceptions and failed results both count as not purchased, so a transient error just
        // leads to the next wait.
        return runCatching {
            getBoughtStatusUseCase(params).getOrNull()
        }.getOrNull() == BoughtStatus.PURCHASED
    }
}
