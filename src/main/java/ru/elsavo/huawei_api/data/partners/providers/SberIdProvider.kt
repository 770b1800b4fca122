/*
 * Supplies a partner external device id to callers through a single-value subject that is filled
 * once the device info service reports an id. preloadDeviceInfo opens the manager and releases it
 * if its version is below SERVICE_VERSION; otherwise it registers a listener that pushes the id
 * into the subject and then releases the manager. getId waits up to two seconds for that value,
 * reports success or failure to analytics, and falls back to an id holding null. The id arrives
 * only if preloadDeviceInfo delivers it before that timeout runs out.
 */
package ru.elsavo.huawei_api.data.partners.providers

import android.content.Context

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject

import java.util.concurrent.TimeUnit

import ru.telvolin.mtstv.analytics.builders.appmetrica.SberExternalIdErrorEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.SberExternalIdEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.data.PartnerExternalId
import ru.evlatix.services.published.deviceinfo.PublicDeviceInfoFactory
import ru.evlatix.services.published.deviceinfo.PublicDeviceInfoManager
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfo
import ru.evlatix.services.published.deviceinfo.entities.PublicDeviceInfoListener

private const val SERVICE_VERSION = 1

private const val ANALYTICS_NEW_API = "new"

private const val ANALYTICS_COMMON = "common"

class SberIdProvider(private val analyticsService: AnalyticService) {

    /**
     * A SingleSubject keeps only its first value, so every getId subscriber sees the same id and
     * any later onSuccess is ignored.
     */
    private val idSubject = SingleSubject.create<PartnerExternalId>()

    fun getId(): Single<PartnerExternalId> {
        return idSubject
            .timeout(2, TimeUnit.SECONDS, Schedulers.computation())
            .doOnSuccess {
                analyticsService.maybeSendEvent(
                    analyticsService.getEventBuilder("sber_external_id", SberExternalIdEventBuilder(ANALYTICS_NEW_API, it.id))
                )
            }
            .onErrorResumeNext {
                analyticsService.maybeSendEvent(
                    analyticsService.getEventBuilder("sber_external_id_error", SberExternalIdErrorEventBuilder(ANALYTICS_NEW_API, it.message))
                )
                // Any error, including the timeout, becomes an id of null, so the returned Single
                // does not fail.
                Single.just(PartnerExternalId(null))
            }
    }

    fun preloadDeviceInfo(context: Context) {
        try {
            val manager = PublicDeviceInfoFactory.create(context)

            // A service older than the supported version is released right away
            if (SERVICE_VERSION > (manager.version ?: SERVICE_VERSION)) {
                manager.release()
                return
            }

            manager.listenDeviceId { deviceId ->
                idSubject.onSuccess(PartnerExternalId(deviceId))
                manager.release()
            }
        } catch (e: Throwable) {
            analyticsService.maybeSendEvent(
                analyticsService.getEventBuilder("sber_external_id_error", SberExternalIdErrorEventBuilder(ANALYTICS_COMMON, e.message))
            )
        }
    }

    private fun PublicDeviceInfoManager.listenDeviceId(onSuccess: (String?) -> Unit) {
        val listener = createPublicDeviceInfoListener(onSuccess, this::unregisterDeviceInfoListener)
        registerDeviceInfoListener(listener)
    }

    private fun createPublicDeviceInfoListener(onSuccess: (String?) -> Unit, unregister: (PublicDeviceInfoListener) -> Unit): PublicDeviceInfoListener {
        return object : PublicDeviceInfoListener {
            override fun onPublicDeviceInfo(publicDeviceInfo: PublicDeviceInfo) {
                // The listener unregisters itself before handling the report, so it is removed
                // from the manager after its first callback.
                unregister.invoke(this)
                onPublicDeviceInfo(publicDeviceInfo, onSuccess)
            }
        }
    }

    private fun onPublicDeviceInfo(publicDeviceInfo: PublicDeviceInfo, onSuccess: (String?) -> Unit) {
        val id = publicDeviceInfo.deviceId
        // A blank id is treated as absent and passed on as null.
        onSuccess.invoke(if (id.isBlank()) null else id)
    }
}
