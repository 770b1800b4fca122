/*
 * Reads the MGW base URL. The bound MockUrlProvider must also implement UrlProvider, or the cast
 * throws.
 */
package ru.elsavo.huawei_api.di

import org.koin.core.scope.Scope

import ru.elsavo.common_api.network.MockUrlProvider
import ru.elsavo.huawei_api.UrlProvider

internal class MgwUrlProvider(
    private val scope: Scope
) : Function0<String> {
    override fun invoke(): String {
        return (scope.get<MockUrlProvider>() as UrlProvider).mgwUrl
    }
}
