/*
 * Parcelable Onboarding variant whose item list, button list and background are all nullable, so
 * any may be absent.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionsOnboarding(val items: List<SubscriptionOnboardingItem>?, val background: MgwColor?, val buttons: List<MgwButton>?) :
    Onboarding
