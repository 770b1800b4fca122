/*
 * Resolves a UserRatingStoreImpl from a Koin scope whenever this zero-argument function object is
 * invoked, using the stored qualifier and parameters.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class UserRatingControllerInject(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> Any?) {
    override fun invoke(): Any? {
        // Each invoke performs a fresh lookup in the scope.
        return scope.get(UserRatingStoreImpl::class, qualifier, parameters)
    }
}
