/*
 * Lists the kinds of popup chain step as a sealed hierarchy, so a when over a PopupChainNode can
 * be exhaustive. Steps without parameters are singleton objects; AutoSubscription, OnboardingNode
 * and ShowPartystation are data classes that carry the model their popup shows.
 */
package ru.telvolin.mtstv.huawei.api.domain.popup

import ru.telvolin.mtstv.huawei.api.domain.model.PartystationPopupModel
import ru.telvolin.mtstv.huawei.api.domain.model.PromoSubscription
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.Onboarding

/** One step of the popup chain shown after start/login; [Idle] means nothing is left to show. */
sealed class PopupChainNode {
    object Idle : PopupChainNode()
    object ShowAdCompany : PopupChainNode()
    object SelectProfile : PopupChainNode()
    object ShowSubscription : PopupChainNode()
    object ShowForceEnterPin : PopupChainNode()
    object ShowPremium : PopupChainNode()
    object PinBlocking : PopupChainNode()
    object UserAgreementChange : PopupChainNode()
    data class AutoSubscription(val promoSubscription: PromoSubscription) : PopupChainNode()
    data class OnboardingNode(val onboarding: Onboarding) : PopupChainNode()
    data class ShowPartystation(val model: PartystationPopupModel) : PopupChainNode()
}
