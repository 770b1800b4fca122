/*
 * Implements ProductsApi over a ktor HttpClient. Each content-product lookup is sent as a JSON
 * POST, and the reply is decoded into a ContentProductsResponse.
 */
package ru.telvolin.mtstv.products.impl.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import ru.telvolin.mtstv.products.impl.data.requests.ContentProductsRequest
import ru.telvolin.mtstv.products.impl.data.responses.ContentProductsResponse

class ProductsDataStore(
    @JvmField val client: HttpClient
): ProductsApi {

    override suspend fun getContentProducts(
        body: ContentProductsRequest?
    ): ContentProductsResponse {
        // The path is relative, so the full URL depends on how the injected client is set up.
        // body() throws if the reply cannot be converted.
        return client.post("products/get-products-by-content"){
            contentType(ContentType.Application.Json)
            // A null request is passed to setBody unchanged.
            setBody(body)
        }.body<ContentProductsResponse>()
    }

}
