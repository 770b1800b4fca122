/*
 * Request body that asks for products by an id list, paging with string count and offset.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions

data class ProductsBySubscriptionIdsRequest (
    val queryType: String = "BY_IDLIST",
    val count: String,
    val offset: String,
    val productIds: List<String>
)
