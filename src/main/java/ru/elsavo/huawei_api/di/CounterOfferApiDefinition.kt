/*
 * Koin definition that gets the counter-offer API from the TvhApisFactory in the scope. It is
 * registered as a factory, so each lookup creates a fresh instance.
 */
package ru.elsavo.huawei_api.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.elsavo.huawei_api.data.api.TvHouseApiRequests.CounterOfferApi
import ru.elsavo.huawei_api.data.api.TvhApisFactory

internal object CounterOfferApiDefinition : Function2<Scope, ParametersHolder, CounterOfferApi> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CounterOfferApi {
        return scope.get<TvhApisFactory>().createCounterOfferApi()
    }
}
