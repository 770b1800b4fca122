package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.subscriptions

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.Product

/** Answer to VSP/V3/QueryProductsByContent: the products that sell the content. */
class ProductsByContentResponse(
    @SerializedName("products") val products: List<Product>? = null,
) : BaseHuaweiResponse()
