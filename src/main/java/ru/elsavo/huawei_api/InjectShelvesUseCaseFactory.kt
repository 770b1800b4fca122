/*
 * Wraps ShelvesUseCaseFactory resolution in a no-argument function, deferring the Koin root-scope
 * lookup to call time.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.ShelvesUseCaseFactory

@OptIn(KoinInternalApi::class)
class InjectShelvesUseCaseFactory(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> ShelvesUseCaseFactory {
    /**
     * Each invocation resolves again using the qualifier and parameters fixed at construction.
     */
    override fun invoke(): ShelvesUseCaseFactory =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
