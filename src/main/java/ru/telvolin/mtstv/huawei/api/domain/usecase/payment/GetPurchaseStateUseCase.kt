/*
 * Single use case that maps nullable GetStateParams to a PurchaseState.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

import ru.elsavo.common_api.dom.SingleUseCase

abstract class GetPurchaseStateUseCase : SingleUseCase<GetStateParams?, PurchaseState>()
