package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.telvolin.mtstv.huawei.api.data.entity.base.Bookmark

/** The content duration a VOD bookmark was saved with (its "duration" custom field), if any. */
fun Bookmark.duration(): Long? =
    customFields?.firstOrNull { it.key == "duration" }?.values?.firstOrNull()?.toLongOrNull()
