/*
 * Looks up PopupBannerChainBuilderUseCase in Koin's root scope each time it is invoked, passing
 * the stored qualifier and optional parameters. Whether the same instance is returned depends on
 * its Koin definition.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.PopupBannerChainBuilderUseCase

internal class PopupBannerChainBuilderUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PopupBannerChainBuilderUseCase {

    override fun invoke(): PopupBannerChainBuilderUseCase {
        return component.koin.scopeRegistry.rootScope.get<PopupBannerChainBuilderUseCase>(qualifier, parameters)
    }
}
