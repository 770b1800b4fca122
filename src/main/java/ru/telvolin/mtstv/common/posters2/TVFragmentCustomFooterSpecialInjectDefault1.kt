/*
 * Creates a zero-argument function object that a Koin injection site can hold until first use. The
 * qualifier and the parameter supplier captured at construction are passed unchanged to the
 * lookup.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Context

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Lazily resolves the Context from the Koin root scope
class TVFragmentCustomFooterSpecialInjectDefault1(val `$this_inject`: KoinComponent, val `$qualifier`: Qualifier?, val `$parameters`: Function0<ParametersHolder>?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Lookup goes to the root scope, never to a narrower scope. A null qualifier selects the
        // unqualified Context definition.
        val rootScope: Scope = `$this_inject`.getKoin().scopeRegistry.rootScope
        return rootScope.get<Context>(Context::class, `$qualifier`, `$parameters`)
    }
}
