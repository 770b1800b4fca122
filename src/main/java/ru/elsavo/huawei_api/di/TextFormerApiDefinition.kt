/*
 * Koin factory definition that asks the shared TvhApisFactory for the text-former API. The
 * parameters are ignored, and each lookup creates a new instance.
 */
package ru.elsavo.huawei_api.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.TextFormerApi
import ru.elsavo.huawei_api.data.api.TvhApisFactory

internal object TextFormerApiDefinition : Function2<Scope, ParametersHolder, TextFormerApi> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TextFormerApi {
        return scope.get<TvhApisFactory>().createTextFormerApi()
    }
}
