/*
 * Returns an MGW OkHttpClient by casting the bound provider to MgwOkHttpClientProviderImpl, which
 * throws for any other implementation, and invoking it with false.
 */
package ru.elsavo.huawei_api.di

import okhttp3.OkHttpClient

import org.koin.core.scope.Scope

import ru.telvolin.mtstv.huawei.api.mgw.api.MgwOkHttpClientProvider
import ru.elsavo.huawei_api.mgw.api.MgwOkHttpClientProviderImpl

internal class MgwOkHttpClientCreator(
    private val scope: Scope
) : Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient {
        return (scope.get<MgwOkHttpClientProvider>() as MgwOkHttpClientProviderImpl)(false)
    }
}
