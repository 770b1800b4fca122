/*
 * Wraps a Koin scope, qualifier and optional parameter supplier as a function that looks up
 * KionMetricaSender on each call.
 */
package ru.telvolin.mtstv.common.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import ru.telvolin.mtstv.kion_metrica.KionMetricaSender

// Resolves KionMetricaSender from the scope each time it is invoked.
class KionMetricaSenderInject(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> KionMetricaSender {

    /**
     * The parameters lambda is passed through uncalled, so Koin decides when to build it; a null
     * qualifier selects the unqualified binding.
     */
    override operator fun invoke(): KionMetricaSender =
        scope.get(parameters = parameters, clazz = KionMetricaSender::class, qualifier = qualifier)
}
