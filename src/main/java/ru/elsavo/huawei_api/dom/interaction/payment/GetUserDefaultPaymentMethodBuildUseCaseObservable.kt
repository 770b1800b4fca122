/*
 * Finds the user's default payment method from the custom fields of the current local profile. For
 * PGW it also attaches the payment_binding field, and any other or missing type gives NotDefined.
 */
package ru.elsavo.huawei_api.dom.interaction.payment

import ru.telvolin.mtstv.huawei.api.data.entity.DefaultPaymentType
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName

// Maps the "payment_type" custom field of the current local profile to a payment type
internal suspend fun GetUserDefaultPaymentMethod.loadDefaultPaymentType(): DefaultPaymentType {
    val profile = repo.getCurrentLocalProfileSuspend()
    val typeString = findCustomFieldStringByName("payment_type", profile.customFields)
    // The match is exact and case-sensitive, so values such as "pgw" or "Inapp" give NotDefined.
    return when (typeString) {
        "PGW" -> DefaultPaymentType.Pgw(findCustomFieldStringByName("payment_binding", profile.customFields))
        "inapp" -> DefaultPaymentType.Inapp
        "account" -> DefaultPaymentType.Account
        else -> DefaultPaymentType.NotDefined
    }
}
