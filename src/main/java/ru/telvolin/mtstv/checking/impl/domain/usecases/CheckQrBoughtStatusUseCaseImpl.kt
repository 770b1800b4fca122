/*
 * Sets up the shared bought-status check for QR card payments by giving the base class a fallback
 * interval list and the config key for intervals.
 */
package ru.telvolin.mtstv.checking.impl.domain.usecases

import ru.telvolin.mtstv.checking.api.usecases.CheckQrBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.GetBoughtStatusUseCase
import ru.telvolin.mtstv.waterbase.api.ConfigParametersProvider

internal class CheckQrBoughtStatusUseCaseImpl(
    configProvider: ConfigParametersProvider,
    getBoughtStatusUseCase: GetBoughtStatusUseCase
) : CheckBoughtStatusUseCaseBase(configProvider, getBoughtStatusUseCase), CheckQrBoughtStatusUseCase {

    /**
     * Twelve entries: two 10s, then ten 8s.
     */
    override val defaultIntervals: Array<Int> = arrayOf(10, 10, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8)
    override val intervalsConfigKey: String = "moneta_qrcard_interval_checking"
}
