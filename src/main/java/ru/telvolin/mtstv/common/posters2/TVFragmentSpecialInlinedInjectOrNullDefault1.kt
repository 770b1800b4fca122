/*
 * Looks up a PerformancePointVisor through the getOrNull helper with the stored qualifier and
 * parameters, and returns a nullable result. No component scope is passed, unlike the scoped
 * inject helpers.
 */
package ru.telvolin.mtstv.common.posters2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.getOrNull

class TVFragmentSpecialInlinedInjectOrNullDefault1(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PerformancePointVisor?> {

    override fun invoke(): PerformancePointVisor? {
        return getOrNull(PerformancePointVisor::class.java, qualifier, parameters)
    }
}
