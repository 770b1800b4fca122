/*
 * Names the onboarding variants; UNKNOWN is declared first, giving it ordinal 0.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

enum class OnboardingType {
    UNKNOWN,
    CONVERGENT,
    PREMIUM,
    PURCHASE,
    SUBSCRIPTION,
}
