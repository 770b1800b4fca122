package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.Product

/** Answer to VSP/V3/QueryProduct: the products asked for that the platform knows. */
class ProductsByIdsResponse(
    @SerializedName("productList") val products: List<Product>? = null,
) : BaseHuaweiResponse()
