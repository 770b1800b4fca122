package ru.telvolin.mtstv.huawei.api.data.entity.subscriptions

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.BaseHuaweiResponse
import ru.telvolin.mtstv.huawei.api.data.entity.Product
import ru.telvolin.mtstv.huawei.api.data.entity.base.AuthorizeResult

/** The products that can be bought for content: in [authorizeResult] or, by content id, in [products]. */
class AuthPlayContentResponse(
    @SerializedName("authorizeResult") val authorizeResult: AuthorizeResult? = null,
    @SerializedName("products") val products: List<Product>? = null,
) : BaseHuaweiResponse()
