package ru.telvolin.mtstv.common.posters2.view.viewmodel

import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

/**
 * What a channel card shows: number, name, logo, age rating and favourite mark. The channel is
 * shown blocked when the user blocked it or its age rating is above the parental control limit.
 */
data class ChannelData(
    val name: String = "",
    val number: Int = -1,
    val logo: String = "",
    val age: Int = 0,
    val parentalControl: ParentControlRating = ParentControlRating.DISABLED,
    val blocked: Boolean = false,
    val isFavorite: Boolean = false,
) {
    val logoWithBackgroundUrl: String get() = logo

    val channelRating: Int get() = age

    val isBlocked: Boolean
        get() = blocked || (parentalControl != ParentControlRating.DISABLED &&
            parentalControl != ParentControlRating.UNDEFINED && age > parentalControl.value)

    val isFavored: Boolean get() = isFavorite
}
