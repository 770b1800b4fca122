/*
 * Picks the promocode configured for the device's partner and turns the promo subscription it
 * yields into an auto-subscription popup node. Each of six partner types has its own flag and
 * promocode parameter. A partner outside these, or one whose flag is off, gives a null promocode.
 * The promo subscription use case is then called with that value and its failure is rethrown. A
 * null subscription gives a null node.
 */
package ru.telvolin.mtstv.dom.promo

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.dom.PartnerPromocodeProvider
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType
import ru.telvolin.mtstv.huawei.api.domain.popup.PopupChainNode
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetAutoSubscriptionUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.promo.GetPromoSubscriptionUseCase

internal class TvAppGetAutoSubscriptionUseCase(
    val getPromoSubscriptionUseCase: GetPromoSubscriptionUseCase,
    val partnerPromocodeProvider: PartnerPromocodeProvider,
) : GetAutoSubscriptionUseCase() {

    override suspend fun run(): PopupChainNode.AutoSubscription? {
        val devicePartner = partnerPromocodeProvider.devicePartner
        val configParameterProvider = partnerPromocodeProvider.configParameterProvider
        // Promocode of the device partner, only when its 1-rub promo subscription is switched on
        val promo = when {
            // The type test comes first, so a flag is read only when the device's partner has that
            // type. Branches are tried in order and the first match supplies the promocode
            // parameter.
            devicePartner.type is PartnerType.Sber &&
                configParameterProvider.isFlagEnabled("moneta_evlatix_promo_subs_1rub") ->
                (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("moneta_evlatix_promocode")
            devicePartner.type is PartnerType.Haier &&
                configParameterProvider.isFlagEnabled("moneta_haierdevices_promo_subs_1rub") ->
                (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("moneta_haierdevices_promocode")
            devicePartner.type is PartnerType.TCL &&
                configParameterProvider.isFlagEnabled("moneta_tcldevices_promo_subs_1rub") ->
                (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("moneta_tcldevices_promocode")
            devicePartner.type is PartnerType.Kvant &&
                configParameterProvider.isFlagEnabled("moneta_kvantdevices_promo_subs_1rub") ->
                (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("moneta_kvantdevices_promocode")
            devicePartner.type is PartnerType.Xiaomi &&
                configParameterProvider.isFlagEnabled("moneta_xiaomidevices_promo_subs_1rub") ->
                (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("moneta_xiaomidevices_promocode")
            devicePartner.type is PartnerType.Hyundai &&
                configParameterProvider.isFlagEnabled("moneta_hyundaidevices_promo_subs_1rub") ->
                (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter("moneta_hyundaidevices_promocode")
            else -> null
        }
        // The call is made even when promo is null. getOrThrow rethrows any failure the use case
        // reports instead of turning it into a null node.
        val promoSubscription = getPromoSubscriptionUseCase(GetPromoSubscriptionUseCase.Params(promo)).getOrThrow()
        // A non-null subscription is wrapped through the AutoSubscription constructor reference.
        return promoSubscription?.let(PopupChainNode::AutoSubscription)
    }

    /**
     * Strict parsing accepts only exactly "true" or "false", so "TRUE", "1" or an empty value all
     * count as disabled.
     */
    private fun ConfigParameterProvider.isFlagEnabled(key: String): Boolean =
        (this as ConfigParameterProviderImpl).getConfigParameter(key).toBooleanStrictOrNull() ?: false
}
