/*
 * Immutable value carrying a subject id, display name and content item type.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.models

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType

data class VodMoreCardPayload(
    val subjectId: String,
    val name: String,
    val type: ContentItemType,
)
