/*
 * Resolves a TrailerStoreImpl from the given Koin scope on every call, passing along the stored
 * qualifier and the lazily built parameters, and exposes this as a no-argument function returning
 * Any.
 */
package ru.telvolin.feature_content_screen_impl.features.trailer

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TrailerControllerStoreLookup(
    private val scope: Scope,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    override fun invoke(): Any {
        return this.scope.get<ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStoreImpl>(
            qualifier = this.qualifier,
            parameters = this.parameters
        )
    }
}
