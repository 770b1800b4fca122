/*
 * Wraps a Koin lookup of TrailerRowDelegate as a no-argument function; each invoke resolves it
 * from the component's scope with the stored qualifier and parameters, so a missing definition
 * fails only then.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.trailerrow.api.TrailerRowDelegate

private class InjectTrailerRowDelegate(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return thisInject.getKoinScope().get<TrailerRowDelegate>(qualifier, parameters)
    }
}
