package ru.telvolin.mtstv.data.headers

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiTempDb
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo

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
    single { HeadersProviderImpl(get(), get(), get()) }
}

/**
 * The session state the MGW hardware client's headers come from: the profile and age values in
 * [prefs], the device id and Huawei session in [db], and the TVH bearer token.
 */
class HeadersProviderImpl(
    val prefs: SharedPreferences,
    val db: HuaweiTempDb,
    val tokenRepository: TvHouseTokenRepo,
)
