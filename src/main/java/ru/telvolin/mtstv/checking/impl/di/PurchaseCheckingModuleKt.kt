/*
 * Registers a Koin module that wires the purchase-status check chain: the HTTP data source feeds
 * the repository, the repository feeds GetBoughtStatusUseCase, and the check use cases combine
 * that use case with the config provider. Every binding is a factory, so each resolution builds a
 * fresh object graph instead of sharing instances.
 */
package ru.telvolin.mtstv.checking.impl.di

import org.koin.dsl.module
import ru.telvolin.mtstv.checking.api.usecases.CheckBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.CheckQrBoughtStatusUseCase
import ru.telvolin.mtstv.checking.api.usecases.GetBoughtStatusUseCase
import ru.telvolin.mtstv.checking.impl.data.api.BoughtStatusApi
import ru.telvolin.mtstv.checking.impl.data.api.BoughtStatusDataSource
import ru.telvolin.mtstv.checking.impl.data.repositories.ContentBoughtStatusRepositoryImpl
import ru.telvolin.mtstv.checking.impl.domain.repositories.ContentBoughtStatusRepository
import ru.telvolin.mtstv.checking.impl.domain.usecases.CheckBoughtStatusUseCaseImpl
import ru.telvolin.mtstv.checking.impl.domain.usecases.CheckQrBoughtStatusUseCaseImpl
import ru.telvolin.mtstv.checking.impl.domain.usecases.GetBoughtStatusUseCaseImpl
import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwClientProvider
import ru.telvolin.mtstv.core.networking.impl.clients.BaseClientProvider

val purchaseCheckingModule = module {
    factory<BoughtStatusApi> {
        // Gets the raw client by casting the resolved MgwClientProvider to BaseClientProvider, so
        // the bound provider must be that implementation.
        BoughtStatusDataSource(
            client = (get<MgwClientProvider>() as BaseClientProvider).client
        )
    }

    factory<ContentBoughtStatusRepository> { ContentBoughtStatusRepositoryImpl(api = get()) }
    factory<CheckBoughtStatusUseCase> {
        CheckBoughtStatusUseCaseImpl(
            configProvider = get(),
            getBoughtStatusUseCase = get()
        )
    }
    factory<CheckQrBoughtStatusUseCase> {
        CheckQrBoughtStatusUseCaseImpl(
            configProvider = get(),
            getBoughtStatusUseCase = get()
        )
    }
    // Koin resolves get() only when it is called, so this binding can follow the use cases that
    // depend on it.
    factory<GetBoughtStatusUseCase> { GetBoughtStatusUseCaseImpl(repository = get()) }
}
