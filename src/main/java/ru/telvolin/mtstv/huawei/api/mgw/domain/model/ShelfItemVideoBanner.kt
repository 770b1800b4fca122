/*
 * Domain model of a video banner card: the base shelf fields plus its own id, title logo, short
 * text, trailer asset and meta info. As a data class, its equality covers all of them.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

import ru.telvolin.mtstv.huawei.api.data.entity.banner.MetaInfo

/** A banner that plays the trailer [mediaAssetId] of the content it leads to. */
data class ShelfItemVideoBanner(
    override val gid: String,
    override val type: ShelfItemType,
    override val title: String,
    override val imageUrl: String,
    override val ageRestriction: String,
    override val link: MgwLink,
    override val shelfId: String,
    override val shelfName: String,
    override val shelfLogoUrl: String,
    val id: String,
    val titleLogoUrl: String,
    val shortDescription: String,
    val mediaAssetId: String,
    @get:JvmName("metaInfoValue") val metaInfo: MetaInfo,
) : ShelfItemBase() {
    /**
     * The property's getter is renamed to metaInfoValue on the JVM, so this function gives Java
     * callers getMetaInfo(); without the rename the two would clash.
     */
    fun getMetaInfo(): MetaInfo = metaInfo
}
