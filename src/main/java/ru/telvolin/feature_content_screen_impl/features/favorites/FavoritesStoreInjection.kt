/*
 * Acts as a factory function for FavoritesStore. Each invoke resolves the store from the captured
 * Koin scope, using the stored qualifier and parameters.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class FavoritesStoreInjection(
    val scope: Scope,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition
) : () -> FavoritesStore {
    override fun invoke(): FavoritesStore = scope.get(
        parameters = parameters,
        clazz = FavoritesStore::class,
        qualifier = qualifier
    )
}
