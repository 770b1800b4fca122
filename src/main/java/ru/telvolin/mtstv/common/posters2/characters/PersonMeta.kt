/*
 * Parcelable person summary holding a numeric id, full name, roles text and avatar URL.
 */
package ru.telvolin.mtstv.common.posters2.characters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonMeta(
    val hid: Int,
    val fullName: String,
    val roles: String,
    val avatarUrl: String,
) : Parcelable
