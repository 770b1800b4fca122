/*
 * Provides a Retrofit.Builder by resolving the MGW builder provider from the scope and invoking it
 * on every call.
 */
package ru.elsavo.huawei_api.di

import org.koin.core.scope.Scope

import retrofit2.Retrofit

import ru.elsavo.huawei_api.mgw.api.MgwRetrofitBuilderProviderImpl

internal class RetrofitBuilderProvider(
    private val scope: Scope
) : Function0<Retrofit.Builder> {
    override fun invoke(): Retrofit.Builder {
        return scope.get<MgwRetrofitBuilderProviderImpl>()()
    }
}
