/*
 * Fills in the base polling check with its own config key and default wait schedule.
 */
package ru.telvolin.mtstv.checking.impl.domain.usecases

import ru.telvolin.mtstv.checking.api.usecases.CheckBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.GetBoughtStatusUseCase
import ru.telvolin.mtstv.waterbase.api.ConfigParametersProvider

class CheckBoughtStatusUseCaseImpl(
    configProvider: ConfigParametersProvider,
    getBoughtStatusUseCase: GetBoughtStatusUseCase
) : CheckBoughtStatusUseCaseBase(configProvider, getBoughtStatusUseCase), CheckBoughtStatusUseCase {
    override val intervalsConfigKey = "moneta_purchase_check_interval"
    /**
     * Seconds between checks. When the config gives nothing usable, this means eight checks over
     * 22 seconds of waiting.
     */
    override val defaultIntervals = arrayOf(1, 2, 1, 6, 4, 4, 4)
}
