package ru.telvolin.mtstv.data.headers

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * One interceptor per Koin container, created when first requested.
 */
val headersModule: Module = module {
    single {
        HeadersInterceptor(
            headersProvider = VersionHeadersProvider(
                context = androidContext()
            )
        )
    }
}
