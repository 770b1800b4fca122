/*
 * Single use case answering true or false for nullable IsPremiumActivatedParams.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.domain.model.payment.IsPremiumActivatedParams

abstract class IsPremiumActivatedUseCase : SingleUseCase<IsPremiumActivatedParams?, Boolean>()
