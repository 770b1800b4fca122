/*
 * Creates the production database from the Android application, so Koin must have been started
 * with an Android context before this is resolved.
 */
package ru.elsavo.huawei_api.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.elsavo.huawei_api.z_huawei_temp.data.storage.ProdDataBase

internal object ProdDataBaseDefinition : Function2<Scope, ParametersHolder, ProdDataBase> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = ProdDataBase.create(scope.androidApplication())
}
