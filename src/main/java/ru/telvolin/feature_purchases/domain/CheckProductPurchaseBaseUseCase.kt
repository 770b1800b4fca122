/*
 * Polls whether a product was bought, one check per interval from subclasses, waiting that many
 * seconds after each check and returning true on the first success.
 */
package ru.telvolin.feature_purchases.domain

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

import ru.telvolin.mtstv.checking.api.usecases.params.CheckBoughtStatusParams
import ru.elsavo.common_api.dom.BaseCoroutineUseCase

abstract class CheckProductPurchaseBaseUseCase(
    private val getProductPurchaseUseCase: GetProductPurchaseUseCase
) : BaseCoroutineUseCase<CheckBoughtStatusParams, Boolean>() {

    override suspend fun run(params: CheckBoughtStatusParams): Boolean {
        val intervalsD = getCheckingIntervals() //seconds
        // An empty interval array returns false without any check.
        intervalsD.forEach { interval ->
            if (runCatching { getProductPurchaseUseCase(params).getOrDefault(false) }.getOrDefault(false)) {
                return true
            }
            delay(TimeUnit.SECONDS.toMillis(interval))
        }
        return false
    }

    /**
     * In seconds
     * */
    abstract suspend fun getCheckingIntervals(): LongArray
}
