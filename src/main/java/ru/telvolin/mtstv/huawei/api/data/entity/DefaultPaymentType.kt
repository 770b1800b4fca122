/*
 * The default payment method is a sealed set of four cases. Each case turns itself into profile
 * custom fields under the key payment_type, and callers write the list returned by toCustomFields
 * into the profile.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** Payment method the user chose as default; stored in the profile's custom fields. */
sealed class DefaultPaymentType {

    /**
     * Every case writes a payment_type entry holding a single value. Only Pgw adds further
     * entries.
     */
    abstract fun toCustomFields(): List<NamedParameter>

    object NotDefined : DefaultPaymentType() {
        override fun toCustomFields(): List<NamedParameter> = listOf(NamedParameter("payment_type", listOf("")))
    }

    object Account : DefaultPaymentType() {
        override fun toCustomFields(): List<NamedParameter> = listOf(NamedParameter("payment_type", listOf("account")))
    }

    object Inapp : DefaultPaymentType() {
        override fun toCustomFields(): List<NamedParameter> = listOf(NamedParameter("payment_type", listOf("inapp")))
    }

    /**
     * A missing binding id or card suffix is written as an empty string, so all three entries are
     * always present. For example, Pgw(cardPostfix = "1234") gives "PGW", "" and "1234".
     */
    data class Pgw(val bindingId: String? = null, val cardPostfix: String? = null) : DefaultPaymentType() {
        override fun toCustomFields(): List<NamedParameter> {
            return listOf(
                NamedParameter("payment_type", listOf("PGW")),
                NamedParameter("payment_binding", listOf(bindingId ?: "")),
                NamedParameter("payment_last_used_card_number_postfix", listOf(cardPostfix ?: ""))
            )
        }
    }
}
