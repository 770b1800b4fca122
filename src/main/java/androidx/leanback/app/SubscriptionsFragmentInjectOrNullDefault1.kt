/*
 * Supplies a PerformancePointVisor through getOrNull with the optional qualifier and parameters,
 * for callers that accept a nullable result.
 */
package androidx.leanback.app

import kotlin.jvm.functions.Function0
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.getOrNull

class SubscriptionsFragmentInjectOrNullDefault1(
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<Any?> {
  override fun invoke(): Any? = getOrNull(PerformancePointVisor::class.java, qualifier, parameters)
}
