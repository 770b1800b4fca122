package ru.elsavo.huawei_api.data.repo

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.huawei_api.z_huawei_temp.data.storage.HuaweiLocalStorage
import ru.telvolin.epg_domain.repository.TimeZoneRepository

/**
 * Reads the device offset at once and then once a minute, and emits only when it changed, so a
 * time zone change in the system settings reaches the channel list within a minute. Shared: one
 * timer for every subscriber, the last value replayed to late ones.
 */
class TimeZoneRepositoryImpl(private val localStorage: HuaweiLocalStorage) : TimeZoneRepository {

    private val timeZones: Observable<String> = Observable
        .interval(0, CHECK_PERIOD_MINUTES, TimeUnit.MINUTES, RxSchedulersProvider.io)
        .map { localStorage.getCurrentTimezone() }
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    override fun getObservable(): Observable<String> = timeZones

    private companion object {
        const val CHECK_PERIOD_MINUTES = 1L
    }
}
