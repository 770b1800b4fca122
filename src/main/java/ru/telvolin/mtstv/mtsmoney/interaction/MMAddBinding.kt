/*
 * Declares the AddBinding use case, built from a WebSSOIdProvider, an MtsPaymentRepository and the
 * payment tool cache; it adds no members, so its behaviour comes from AddBinding.
 */
package ru.telvolin.mtstv.mtsmoney.interaction

import ru.telvolin.mtstv.billing_interface.AddBinding
import ru.telvolin.mtstv.mtsmoney.di.PaymentToolsMemoryCache
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.providers.WebSSOIdProvider
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.MtsPaymentRepository

class MMAddBinding(
    webSSOIdProvider: WebSSOIdProvider,
    mtsPaymentRepository: MtsPaymentRepository,
    cache: PaymentToolsMemoryCache
) : AddBinding()
