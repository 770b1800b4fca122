/*
 * Provides HuaweiChannelRepo as a callable that resolves it from Koin's root scope whenever it is
 * invoked.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiChannelRepo

class HuaweiChannelRepoProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HuaweiChannelRepo {

    override fun invoke(): HuaweiChannelRepo {
        // The type argument is left out here and is inferred from the declared return type.
        return component.getKoin().scopeRegistry.rootScope.get(
            parameters,
            HuaweiChannelRepo::class,
            qualifier
        )
    }
}
