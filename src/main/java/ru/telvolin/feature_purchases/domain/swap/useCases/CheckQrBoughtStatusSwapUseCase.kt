/*
 * Chooses one of two QR-payment checks on each call, based on the purchase-swap flag, and reduces
 * the result to a plain Boolean.
 */
package ru.telvolin.feature_purchases.domain.swap.useCases

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.feature_purchases.domain.CheckQrPurchaseUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.checking.api.usecases.CheckQrBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams
import ru.telvolin.mtstv.checking.impl.domain.usecases.CheckBoughtStatusUseCaseBase
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

/** Polls whether a QR payment went through: the bought-status service when the swap is on, else the legacy check. */
class CheckQrBoughtStatusSwapUseCase(
    val configParameterProvider: ConfigParameterProvider,
    val checkQrPurchaseUseCase: CheckQrPurchaseUseCase,
    val checkQrBoughtStatusUseCase: CheckQrBoughtStatusUseCase,
) : BaseCoroutineUseCase<CheckBoughtStatusParams, Boolean>() {
    /**
     * The flag is read on every call, so a change applies from the next check on. Both casts
     * require those exact implementations. A missing result from the bought-status check counts as
     * not bought.
     */
    override suspend fun run(params: CheckBoughtStatusParams): Boolean =
        if ((configParameterProvider as ConfigParameterProviderImpl).isPurchaseSwapEnabled()) {
            (checkQrBoughtStatusUseCase as CheckBoughtStatusUseCaseBase).invoke(params).delegate.getOrNull() as Boolean? ?: false
        } else {
            // A null from the legacy check's getOrNull also gives false.
            checkQrPurchaseUseCase(params).getOrNull() ?: false
        }
}
