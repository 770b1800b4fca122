package ru.telvolin.mtstv.huawei.api.data.entity.purchase

/**
 * A package of channels and videos on sale: its purchasable [products] (the periods and prices),
 * its [packageDetail] from the backend's subject, and the content filled in later with the totals
 * per kind.
 */
data class PackageProduct(
    val id: String,
    var products: MutableList<PricedProductDom> = mutableListOf(),
) {
    lateinit var packageDetail: PackageDetail
    var content: List<PackageContentItem> = emptyList()
    var moviesTotal: Int = 0
    var seriesTotal: Int = 0
    var channelsTotal: Int = 0
}
