/*
 * Parcelable holder for one purchased subscription entry, with required title and description and
 * an optional image and background.
 */
package ru.telvolin.mtstv.huawei.api.domain.model.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchasedSubscriptionItem(
    val image: MgwImage?,
    val title: String,
    val description: String,
    val background: MgwColor?,
) : Parcelable
