/*
 * Resolves HuaweiFiltersUseCaseImpl from Koin's root scope whenever this function object is
 * called, with the qualifier and parameter supplier chosen at construction.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFiltersUseCaseImpl

class HuaweiFiltersUseCaseImplProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HuaweiFiltersUseCaseImpl {

    override fun invoke(): HuaweiFiltersUseCaseImpl {
        // Koin throws at this call, not at construction, if nothing in the root scope matches this
        // class and qualifier.
        return component.getKoin().scopeRegistry.rootScope.get<ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFiltersUseCaseImpl>(
            parameters,
            ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.HuaweiFiltersUseCaseImpl::class,
            qualifier
        )
    }
}
