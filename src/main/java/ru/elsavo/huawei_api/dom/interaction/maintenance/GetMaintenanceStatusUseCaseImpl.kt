/*
 * Reports whether a maintenance window is active now and builds its user-facing message. Each
 * build takes the current time once and reuses the cached response if the last successful repo
 * check is under five minutes old; otherwise it queries the repo and stores the result and its
 * fetch time. A fresh response whose window covers that time also sends an analytics event. Both
 * paths then compute the active flag and fill the time placeholders in the text.
 */
package ru.elsavo.huawei_api.dom.interaction.maintenance

import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.analytics.builders.appmetrica.MaintenanceShowEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.analytics.AnalyticsSendersFactoryImpl
import ru.telvolin.mtstv.huawei.api.domain.model.MaintenanceStatus
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetMaintenanceStatusUseCase
import ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.response.maintenance.MaintenanceResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.HuaweiMaintenanceRepo

class GetMaintenanceStatusUseCaseImpl(
    private val maintenanceRepo: HuaweiMaintenanceRepo,
    private val analyticService: AnalyticService,
) : GetMaintenanceStatusUseCase(), KoinComponent {
    /**
     * Last successful response, written together with checkTime, so it is set whenever the cache
     * check passes.
     */
    private var maintenanceResponse: MaintenanceResponse? = null
    /**
     * Fetch time of maintenanceResponse in epoch millis; starting at 0 makes the first call always
     * query the repo.
     */
    @Volatile
    private var checkTime: Long = 0

    override fun buildUseCaseObservable(params: Void?): Single<MaintenanceStatus> {
        val now = System.currentTimeMillis()
        // The cache is fresh only strictly under five minutes: if it was fetched at 10:00:00, a
        // call at 10:04:59 reuses it and a call at 10:05:00 refetches.
        return Single.fromCallable { now - checkTime < TimeUnit.MINUTES.toMillis(5) }
            .flatMap {
                if (it) {
                    Single.just(maintenanceResponse)
                } else {
                    maintenanceRepo.check()
                        .doOnSuccess {
                            maintenanceResponse = it
                            checkTime = System.currentTimeMillis()
                            // Both window bounds are inclusive; the event fires only after a fresh
                            // fetch, never on cache hits.
                            if (now <= it.endTime && it.startTime <= now) {
                                analyticService.maybeSendEvent(
                                    toSend = analyticService.getEventBuilder("maintenance_show", MaintenanceShowEventBuilder()),
                                    withNewSender = (analyticService.senders as AnalyticsSendersFactoryImpl).appMetricaAnalyticSender
                                )
                            }
                        }
                        .onErrorResumeNext { error: Throwable ->
                            Single.error(error)
                        }
                }
            }
            .map {
                // Uses the same now captured when the Single was built, so both branches judge
                // against one instant.
                val isMaintenance = now <= it.endTime && it.startTime <= now
                // Placeholders become HH:mm in the default zone, e.g. a start of 02:00 UTC shows
                // as 05:00 on a UTC+3 device.
                val text = it.text.replace(
                    "%startTime",
                    SimpleDateFormat(TIME_FORMAT, Locale.US).apply {
                        timeZone = TimeZone.getDefault()
                    }.format(Date(it.startTime))
                ).replace(
                    "%endTime",
                    SimpleDateFormat(TIME_FORMAT, Locale.US).apply {
                        timeZone = TimeZone.getDefault()
                    }.format(Date(it.endTime))
                )
                MaintenanceStatus(isMaintenance, text)
            }
    }

    companion object {
        private const val TIME_FORMAT = "HH:mm"
    }

    /**
     * Resolves dependencies through the global Koin instance.
     */
    override fun getKoin(): Koin {
        return KoinJavaComponent.getKoin()
    }
}
