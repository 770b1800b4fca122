/*
 * Adapts a Koin scope into a plain function: each invoke asks the scope for an OkHttpClient with
 * the stored qualifier and parameters, so resolution waits until the first call.
 */
package ru.telvolin.feature_smart_player_impl.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Ленивое получение OkHttpClient из скоупа.
 */
class OkHttpClientInject(
    private val scope: Scope,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null
) : (() -> OkHttpClient) {
    override fun invoke(): OkHttpClient {
        return scope.get(clazz = OkHttpClient::class, qualifier = qualifier, parameters = parameters)
    }
}
