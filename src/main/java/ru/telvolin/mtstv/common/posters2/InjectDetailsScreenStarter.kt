/*
 * Wraps a Koin lookup of DetailsScreenStarter as a no-argument function; each invoke resolves it
 * from the component's scope with the stored qualifier and parameters, so a missing definition
 * fails only then.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter

private class InjectDetailsScreenStarter(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return thisInject.getKoinScope().get<DetailsScreenStarter>(qualifier, parameters)
    }
}
