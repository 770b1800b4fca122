package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A subscription offered on the onboarding screen: its code, name, price text and picture. */
@Parcelize
data class SubscriptionOnboardingItem(
    val subscriptionCode: String?,
    val subscriptionName: String?,
    val subscriptionPrice: String?,
    val imageUrl: String?,
) : Parcelable
