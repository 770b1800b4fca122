/*
 * Supplies the purchase-polling intervals from the QR purchase-state settings, widened to Long;
 * the base class reads them as seconds between checks.
 */
package ru.telvolin.feature_purchases.domain

import ru.telvolin.mtstv.mtsmoney.interaction.qr.GetCheckPurchaseStateIntervals

class CheckQrPurchaseUseCase(
    private val getCheckPurchaseStateIntervals: GetCheckPurchaseStateIntervals,
    getProductPurchaseUseCase: GetProductPurchaseUseCase
) : CheckProductPurchaseBaseUseCase(getProductPurchaseUseCase) {

    override suspend fun getCheckingIntervals() = getCheckPurchaseStateIntervals().map { it.toLong() }.toLongArray()
}
