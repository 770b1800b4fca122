/*
 * Wraps one non-null subscription id string in a value-compared parameter object.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.payment

data class IsPremiumActivatedParams(val subscriptionId: String)
