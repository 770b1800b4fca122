/*
 * Lists customer tiers; KION_PREMIUM counts as both premium and super-premium, while JUNIOR and
 * STANDARD count as neither.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

enum class CustomerType {
    PREMIUM, SUPER_PREMIUM, KION_PREMIUM, JUNIOR, STANDARD;

    fun isPremium() = this == PREMIUM || this == SUPER_PREMIUM || this == KION_PREMIUM

    fun isSuperPremium() = this == SUPER_PREMIUM || this == KION_PREMIUM
}
