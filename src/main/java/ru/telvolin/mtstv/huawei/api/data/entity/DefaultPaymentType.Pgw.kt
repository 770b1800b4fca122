/*
 * Describes a default payment made through PGW and turns it into named custom fields for a
 * request.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

data class Pgw(val bindingId: String? = null, val cardPostfix: String? = null) :
    DefaultPaymentType() {
    override fun toCustomFields(): List<NamedParameter> {
        // A null binding or card postfix becomes an empty string, so all three fields are always
        // present.
        return listOf(
            NamedParameter("payment_type", listOf("PGW")),
            NamedParameter("payment_binding", listOf(bindingId ?: "")),
            NamedParameter("payment_last_used_card_number_postfix", listOf(cardPostfix ?: ""))
        )
    }
}
