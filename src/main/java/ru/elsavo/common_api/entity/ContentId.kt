package ru.elsavo.common_api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Id of a content item in one of the id spaces: Huawei platform id, MGW gid or a link slug.
 */
sealed class ContentId : Parcelable {
    abstract val id: String

    @Parcelize
    data class Huawei(override val id: String) : ContentId()

    @Parcelize
    data class Mgw(override val id: String) : ContentId()

    @Parcelize
    data class Slug(override val id: String) : ContentId()
}
