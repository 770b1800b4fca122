/*
 * Account payload read through Gson, with a customer tier computed from the raw vipTypes list.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

import com.google.gson.annotations.SerializedName

data class AccountResponse(
    val id: Int,
    val name: String?,
    val picture: String?,
    private val accountNumber: String,
    val msisdn: String? = null,
    private val owner: String? = null,
    private val email: String? = null,
    private val emailConfirmed: Boolean,
    private val allowEmailMarketing: Boolean,
    @SerializedName("vipTypes")
    private val customerTypes: List<String>?,
    private val contentForbidden: Boolean,
    val registrationMsisdn: String,
    private val isNameConfirmed: Boolean,
    val guid: String?,
    val saleBlock: String?,
    val webssoAccessTokenStatus: WebSsoAccessTokenStatus?,
    val allowAdvertising: Boolean?
) {
    val customerType: CustomerType
        get() {
            // Names match enum constants ignoring case and unknown names are dropped; only a null
            // list falls back to STANDARD, while an empty or all-unknown list stays empty.
            val currentCustomerTypes = customerTypes
                ?.map { value -> CustomerType.values().find { it.name.equals(value, true) } }
                ?.filterNotNull()
                ?: listOf(CustomerType.STANDARD)

            // Super-premium is checked before premium, so any entry passing isSuperPremium wins;
            // an empty list ends in STANDARD.
            return when {
                currentCustomerTypes.find { it.isSuperPremium() } != null -> {
                    CustomerType.SUPER_PREMIUM
                }
                currentCustomerTypes.find { it.isPremium() } != null -> {
                    CustomerType.PREMIUM
                }
                else -> {
                    CustomerType.STANDARD
                }
            }
        }
}
