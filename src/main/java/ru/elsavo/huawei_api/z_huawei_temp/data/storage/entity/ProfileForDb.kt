/*
 * Stores a profile for local persistence, keeping customFields mutable so the default payment
 * method can be swapped in place.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.storage.entity

import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/** The custom fields a new default payment method replaces (see DefaultPaymentType.toCustomFields). */
private val updatePaymentMethodFilter: (NamedParameter) -> Boolean = { it.key == "payment_type" }

data class ProfileForDb(
    val id: String,
    val name: String,
    val subscriberID: String,
    val avatar: String,
    val parentControlLevel: String,
    val familyRole: String,
    val isAdmin: Boolean,
    var customFields: List<NamedParameter>,
) {

    /**
     * Assigns a fresh list rather than changing the old one, so other holders of the previous list
     * see no change.
     */
    fun updatePaymentMethod(paymentMethod: DefaultPaymentType) {
        customFields = customFields.toMutableList().apply {
            // Removing before adding stops repeated calls from piling up old payment_type entries;
            // other fields keep their order, and new ones go last.
            removeAll(updatePaymentMethodFilter)
            addAll(paymentMethod.toCustomFields())
        }
    }
}
