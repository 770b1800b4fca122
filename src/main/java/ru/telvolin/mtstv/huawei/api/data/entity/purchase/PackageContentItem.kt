/*
 * Describes one package content item; its internal constructor limits creation to this module.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

data class PackageContentItem internal constructor(
    val id: String,
    val name: String,
    val pictureUrl: String,
    val type: ContentItemType
)
