package ru.telvolin.mtstv.products.impl.data.api

import ru.telvolin.mtstv.products.impl.data.requests.ContentProductsRequest
import ru.telvolin.mtstv.products.impl.data.responses.ContentProductsResponse

/** Products (offers) of content on the TVH gateway. */
interface ProductsApi {
    suspend fun getContentProducts(body: ContentProductsRequest?): ContentProductsResponse
}
