/*
 * Reads the polling interval from a config parameter on each call and returns it in minutes. A
 * non-integer value falls back to 15. For example, "30" gives 30 minutes and "abc" gives 15.
 */
package ru.telvolin.mtstv.common.mgw_orwell

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.mgw_orwell_api.domain.MgwOrwellPollingIntervalProvider

internal class MgwOrwellPollingIntervalProviderImpl(
    private val configParameterProvider: ConfigParameterProvider
) : MgwOrwellPollingIntervalProvider {

    override fun invoke(): Duration {
        val interval = (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("player_mgw_orwell_polling_interval")
            .toIntOrNull()
            ?: 15
        return interval.toDuration(DurationUnit.MINUTES)
    }
}
