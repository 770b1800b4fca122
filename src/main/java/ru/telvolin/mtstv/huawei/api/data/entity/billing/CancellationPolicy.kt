package ru.telvolin.mtstv.huawei.api.data.entity.billing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether the user may cancel a subscription himself and whether it then ends at once. */
@Parcelize
data class CancellationPolicy(
    val cancelableByUser: Boolean = true,
    val immediateRemoval: Boolean = false,
    /** The text shown instead of the cancel button when the user may not cancel himself. */
    val cancelMessage: String? = null,
    /** Where the subscription can be cancelled instead (shown as a QR code). */
    val redirectUrl: String? = null,
) : Parcelable
