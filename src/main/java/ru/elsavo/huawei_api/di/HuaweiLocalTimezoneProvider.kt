/*
 * Supplies the current timezone from HuaweiLocalStorage, fetching the storage from the Koin scope
 * on every call instead of holding it.
 */
package ru.elsavo.huawei_api.di

import org.koin.core.scope.Scope

import ru.telvolin.mtstv.mgw_orwell_api.domain.TimezoneProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage

internal class HuaweiLocalTimezoneProvider(
    private val scope: Scope
) : TimezoneProvider {
    override fun invoke() = scope.get<HuaweiLocalStorage>().getCurrentTimezone()
}
