package ru.telvolin.mtstv.huawei.api.data.entity.billing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether the user may cancel a subscription himself and whether it then ends at once. */
@Parcelize
data class CancellationPolicy(
    val cancelableByUser: Boolean = true,
    val immediateRemoval: Boolean = false,
) : Parcelable
