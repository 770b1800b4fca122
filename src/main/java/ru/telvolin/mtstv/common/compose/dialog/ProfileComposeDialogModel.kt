package ru.telvolin.mtstv.common.compose.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the profile confirmation dialog shows: a title, an optional description, the OK button text
 * (no OK button without it), the cancel text (a default when null) and, when avatarUrl is set, the
 * profile's avatar (a blank url shows the stub) with its name.
 */
@Parcelize
data class ProfileComposeDialogModel(
    val title: String,
    val description: String? = null,
    val okText: String? = null,
    val cancelText: String? = null,
    val avatarUrl: String? = null,
    val avatarName: String? = null,
) : Parcelable
