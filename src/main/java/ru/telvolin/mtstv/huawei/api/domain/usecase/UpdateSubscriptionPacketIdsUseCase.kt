/*
 * Single use case taking a nullable UpdateSubscriptionModel and emitting an untyped Any result.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase
import ru.telvolin.mtstv.huawei.api.data.entity.UpdateSubscriptionModel

abstract class UpdateSubscriptionPacketIdsUseCase : SingleUseCase<UpdateSubscriptionModel?, Any>()
