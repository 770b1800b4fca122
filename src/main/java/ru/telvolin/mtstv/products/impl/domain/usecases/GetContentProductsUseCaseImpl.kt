/*
 * Use case that fetches the products available for one piece of content and wraps the repository's
 * result in a ProductsList.
 */
package ru.telvolin.mtstv.products.impl.domain.usecases

import ru.telvolin.mtstv.products.api.usecases.GetContentProductsUseCase
import ru.telvolin.mtstv.products.impl.data.repositories.ProductsRepositoryImpl
import ru.telvolin.mtstv.products.impl.domain.repositories.ProductsRepository

class GetContentProductsUseCaseImpl(private val repository: ProductsRepository) : GetContentProductsUseCase() {

    /**
     * Passes the code, content type, payment type and promocode through unchanged. The injected
     * repository must be ProductsRepositoryImpl, or the cast throws.
     */
    override suspend fun run(params: Params): ProductsList {
        return ProductsList(
            (repository as ProductsRepositoryImpl).getProductsByContent(
                params.contentCode,
                params.contentType,
                params.paymentType,
                params.promocode,
            )
        )
    }

}
