/*
 * Resolves a ParentControlUseCase from the Koin scope of the given component each time invoke
 * runs, forwarding the stored qualifier and parameter producer unchanged.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

class TVFragmentSpecialInlinedInjectDefault1(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ParentControlUseCase> {

    override fun invoke(): ParentControlUseCase {
        // Nothing is cached here, so each call asks the scope again, and Koin throws when no
        // matching definition exists.
        return thisInject.getKoinScope().get<ParentControlUseCase>(qualifier, parameters)
    }
}

/**
 * Calls Koin internal code to retrieve instance from scope
 */
