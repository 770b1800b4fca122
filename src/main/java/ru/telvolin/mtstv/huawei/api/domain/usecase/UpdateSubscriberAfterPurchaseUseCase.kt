package ru.telvolin.mtstv.huawei.api.domain.usecase

import ru.elsavo.common_api.dom.SingleUseCase

/** Reloads the subscriber from the platform after a purchase, so the bought content opens. */
abstract class UpdateSubscriberAfterPurchaseUseCase : SingleUseCase<Void?, Any>()
