/*
 * Supplies the MSISDN by returning the phone number from TvHouse auth local storage, asking the
 * storage on each call.
 */
package ru.elsavo.huawei_api.data

import ru.telvolin.mtstv.vpsbilling.domain.MsisdnProvider
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage

class LocalMsisdnProvider(private val tvhLocalStorage: TvHouseAuthLocalStorage) : MsisdnProvider {

    override fun provide(): String {
        return tvhLocalStorage.getPhone()
    }
}
