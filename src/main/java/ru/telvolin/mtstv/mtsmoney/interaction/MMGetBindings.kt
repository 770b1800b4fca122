/*
 * Loads the payment tools bound for the subscriber and maps them to billing Binding objects. run
 * fetches them with the WebSSO id token and subscriber id, stores the raw tools in the shared
 * cache, then maps them; MMGetBindingsInfo reuses toBinding.
 */
package ru.telvolin.mtstv.mtsmoney.interaction

import ru.telvolin.mtstv.billing_interface.Binding
import ru.telvolin.mtstv.billing_interface.GetBindings
import ru.telvolin.mtstv.mtsmoney.di.PaymentToolsMemoryCache
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentTool
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentToolsType
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.WebSSOIdProvider
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.MtsPaymentRepository

/** The payment tools bound at the payments backend; they are kept in [cache] for MMDoPayment. */
class MMGetBindings(
    private val webSSOIdProvider: WebSSOIdProvider,
    private val mtsPaymentRepository: MtsPaymentRepository,
    private val cache: PaymentToolsMemoryCache,
) : GetBindings() {
    override suspend fun run(params: Void?): List<Binding> {
        val tools = mtsPaymentRepository.getBindings(webSSOIdProvider.getIdToken(), webSSOIdProvider.getSubscriberId())
        // The cache gets its own ArrayList copy of the backend's PaymentTool objects, not the
        // mapped Binding ones.
        cache.setList(ArrayList(tools))
        return tools.map { it.toBinding() }
    }
}

/**
 * A null title, subtitle or e-wallet binding id becomes an empty string; any type other than CARD,
 * ACCOUNT or EMONEY, such as SBP, maps to UNKNOWN.
 */
internal fun PaymentTool.toBinding() = Binding(
    paymentToolId = id,
    eWalletBindingId = eWalletBinding?.bindingId.orEmpty(),
    eWalletBinding = eWalletBinding,
    title = title.orEmpty(),
    subtitle = subtitle.orEmpty(),
    isDefault = isSelected,
    bindingType = when (type) {
        PaymentToolsType.CARD -> Binding.BindingType.CARD
        PaymentToolsType.ACCOUNT -> Binding.BindingType.ACCOUNT
        PaymentToolsType.EMONEY -> Binding.BindingType.EMONEY
        else -> Binding.BindingType.UNKNOWN
    },
    isLoyaltyAvailable = isLoyaltyAvailable,
)
