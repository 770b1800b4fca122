/*
 * Function object that resolves a Store from the given Koin scope, using the optional qualifier
 * and parameters, each time it is invoked.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.mvikotlin.core.store.Store
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@Suppress("unused")
internal class StoreInjection(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Store<*, *, *> {
    override fun invoke(): Store<*, *, *> {
        // Every invoke performs a new lookup, and whether the same instance comes back depends on
        // how the Store definition is registered in Koin.
        return scope.get(
            parameters = parameters,
            clazz = Store::class,
            qualifier = qualifier
        )
    }
}
