package ru.telvolin.mtstv.huawei.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle; one key holds several values.
 */
@Parcelize
data class NamedParameter(
    val key: String,
    val values: List<String>,
) : Parcelable
