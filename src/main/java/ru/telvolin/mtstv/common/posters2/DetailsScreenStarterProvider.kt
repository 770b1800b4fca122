/*
 * Lazily resolves a DetailsScreenStarter from the Koin scope tied to the given Android component,
 * using an optional qualifier and optional parameter producer, and exposes that lookup as a plain
 * function value.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.common.utils.DetailsScreenStarter

@Suppress("unused")
class DetailsScreenStarterProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> DetailsScreenStarter?) {

    override fun invoke(): DetailsScreenStarter? {
        // The scope is looked up again on every invoke, and the parameter producer is handed to
        // Koin as is rather than evaluated here.
        return this.thisInject.getKoinScope().get(
            parameters = this.parameters,
            qualifier = this.qualifier,
            clazz = DetailsScreenStarter::class
        )
    }
}
