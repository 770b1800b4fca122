package ru.telvolin.mtstv.common.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.telvolin.mtstv.common.posters2.characters.PersonMeta

/** What the character (person) screen starts from: only a Huawei id (deep link) or known meta. */
sealed class CharacterScreenStartData : Parcelable {
    @Parcelize
    data class WithHuaweiId(val id: String) : CharacterScreenStartData()

    @Parcelize
    data class WithMeta(val meta: PersonMeta) : CharacterScreenStartData()
}
