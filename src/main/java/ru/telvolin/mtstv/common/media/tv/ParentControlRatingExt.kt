package ru.telvolin.mtstv.common.media.tv

import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

/** An age label such as "16+" as a rating; a label without a known age ("") is UNDEFINED. */
fun String.toParentControlRating(): ParentControlRating =
    ParentControlRating.fromString(filter { it.isDigit() })
