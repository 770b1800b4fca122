/*
 * Holds one nullable string identifier for a partner.
 */
package ru.telvolin.mtstv.huawei.api.data

data class PartnerExternalId(
    val id: String?
)
