package ru.telvolin.mtstv.huawei.api.data.entity.my_content

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageContentItem

/**
 * What the subscription details screen shows of one subscription: its name and introduction, the
 * products it is sold as, whether a trial is allowed, and the first page of its channels, movies
 * and series (with the totals of the latter two, for paging).
 */
data class SubscriptionDetailsForUI(
    val subscriptionForUi: SubscriptionForUi,
    val name: String,
    val introduce: String,
    val products: List<ProductForUI>,
    val isTrialAllowed: Boolean?,
    val channels: List<PackageContentItem>,
    val movies: List<PackageContentItem>,
    val moviesTotal: Int,
    val series: List<PackageContentItem>,
    val seriesTotal: Int,
)
