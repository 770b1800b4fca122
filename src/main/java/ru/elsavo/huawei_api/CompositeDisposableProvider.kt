/*
 * Supplies a CompositeDisposable from Koin's root scope through a function-typed object, so the
 * lookup happens at invoke time.
 */
package ru.elsavo.huawei_api

import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CompositeDisposableProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CompositeDisposable {

    override fun invoke(): CompositeDisposable {
        // Whether each call returns a shared or a new container depends on how the root scope
        // defines it.
        return component.getKoin().scopeRegistry.rootScope.get<io.reactivex.disposables.CompositeDisposable>(
            parameters,
            io.reactivex.disposables.CompositeDisposable::class,
            qualifier
        )
    }
}
