/*
 * Resolves SeeMoreStore lazily from a Koin scope: each invoke calls scope.get with the stored
 * qualifier and parameter supplier, so the instance returned follows that scope's definition.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class StoreInjectLambda(private val scope: Scope, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?) : Lambda<SeeMoreStore>(0), Function0<SeeMoreStore> {
    override fun invoke(): SeeMoreStore {
        return scope.get(SeeMoreStore::class, qualifier, parameters)
    }
}
