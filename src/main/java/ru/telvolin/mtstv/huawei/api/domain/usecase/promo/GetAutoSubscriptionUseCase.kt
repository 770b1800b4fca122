/*
 * Argument-free coroutine use case that yields an auto-subscription popup chain node, or null.
 */
package ru.telvolin.mtstv.huawei.api.domain.usecase.promo

import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode

abstract class GetAutoSubscriptionUseCase : NoArgBaseCoroutineUseCase<PopupChainNode.AutoSubscription?>()
