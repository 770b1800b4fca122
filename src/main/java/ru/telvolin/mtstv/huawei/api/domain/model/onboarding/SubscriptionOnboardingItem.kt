package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A subscription offered on the onboarding screen: its code, name, price text, picture and whether it is the premium one. */
@Parcelize
data class SubscriptionOnboardingItem(
    val subscriptionCode: String?,
    val subscriptionName: String?,
    val subscriptionPrice: String?,
    val imageUrl: String?,
    val isPremium: Boolean = false,
) : Parcelable
