/*
 * Answers whether a product is bought by sending each call to either the newer bought-status use
 * case or the legacy purchase check, depending on the purchase-swap flag.
 */
package ru.telvolin.feature_purchases.domain.swap.useCases

import ru.telvolin.feature_purchases.domain.CheckProductPurchaseUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.checking.api.usecases.CheckBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams
import ru.telvolin.mtstv.checking.impl.domain.usecases.CheckBoughtStatusUseCaseImpl
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

class CheckBoughtStatusSwap (
    val configParameterProvider: ConfigParameterProvider,
    val legacyUseCase: CheckProductPurchaseUseCase,
    val useCase: CheckBoughtStatusUseCase,
) : BaseCoroutineUseCase<CheckBoughtStatusParams, Boolean>(){

    // A failed or empty result counts as "not bought".
    override suspend fun run(params: CheckBoughtStatusParams): Boolean {
        // The flag is read on every call, so a change takes effect without rebuilding this object;
        // both casts need the concrete implementation types.
        if ((configParameterProvider as ConfigParameterProviderImpl).isPurchaseSwapEnabled()) {
            val result = (useCase as CheckBoughtStatusUseCaseImpl).invoke(params)
            // delegate must hold a Kotlin Result whose value is a Boolean or null.
            return (result.delegate as Result<*>).getOrNull() as Boolean? ?: false
        } else {
            return legacyUseCase.invoke(params).getOrNull() ?: false
        }
    }
}
