/*
 * Koin module that registers the products API, repository and content-products use case as
 * singletons. Resolving the use case pulls in the repository, which pulls in the API, which needs
 * a TvhClientProvider bound elsewhere.
 */
package ru.telvolin.mtstv.products.impl.di

import org.koin.dsl.module
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhClientProvider
import ru.telvolin.mtstv.core.networking.impl.clients.BaseClientProvider
import ru.telvolin.mtstv.products.api.usecases.GetContentProductsUseCase
import ru.telvolin.mtstv.products.impl.data.api.ProductsApi
import ru.telvolin.mtstv.products.impl.data.api.ProductsDataStore
import ru.telvolin.mtstv.products.impl.data.repositories.ProductsRepositoryImpl
import ru.telvolin.mtstv.products.impl.domain.repositories.ProductsRepository
import ru.telvolin.mtstv.products.impl.domain.usecases.GetContentProductsUseCaseImpl

val productsSharedModule = module {

    single<ProductsApi> {
        // The provider must be a BaseClientProvider, because only that type exposes client. Any
        // other type throws ClassCastException on first resolution.
        ProductsDataStore((get<TvhClientProvider>() as BaseClientProvider).client)
    }

    single<ProductsRepository> {
        ProductsRepositoryImpl(get())
    }

    single<GetContentProductsUseCase> {
        GetContentProductsUseCaseImpl(repository = get())
    }

}
