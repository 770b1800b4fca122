/*
 * Answers whether the content in params is already bought, picking its source by a config flag
 * that is read again on every run. With the swap on, only a PURCHASED status from the
 * bought-status service counts as bought. Otherwise the legacy product-purchase check decides.
 */
package ru.telvolin.feature_purchases.domain.swap.useCases

import ru.elsavo.common_api.dom.BaseCoroutineUseCase
import ru.telvolin.feature_purchases.domain.GetProductPurchaseUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.checking.api.usecases.GetBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.models.BoughtStatus
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

/** One look at whether the content is bought: the bought-status service when the swap is on, else the legacy check. */
class GetPurchaseBoughtStatusSwapUseCase(
    val configParameterProvider: ConfigParameterProvider,
    val getProductPurchaseUseCase: GetProductPurchaseUseCase,
    val getBoughtStatusUseCase: GetBoughtStatusUseCase,
) : BaseCoroutineUseCase<CheckBoughtStatusParams, Boolean>() {
    /**
     * The flag is read through ConfigParameterProviderImpl, so the injected provider must be that
     * class or the cast throws.
     */
    override suspend fun run(params: CheckBoughtStatusParams): Boolean =
        if ((configParameterProvider as ConfigParameterProviderImpl).isPurchaseSwapEnabled()) {
            // A failed call gives null from getOrNull, and null never equals PURCHASED, so
            // failures and every other status both give false.
            getBoughtStatusUseCase.invoke(params).delegate.getOrNull() == BoughtStatus.PURCHASED
        } else {
            // Unlike the branch above, a failure here is rethrown out of run instead of turning
            // into false.
            getProductPurchaseUseCase(params).getOrThrow()
        }
}
