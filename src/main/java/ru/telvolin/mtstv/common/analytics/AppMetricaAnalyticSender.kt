/*
 * Sends analytics events to AppMetrica and adds global device, session, experiment and profile
 * parameters to each one. send launches a coroutine in its own scope and returns at once; the
 * parameter map is built by addGlobalParams on the IO dispatcher, and then the event is reported.
 * Failures are logged with Timber. Guests get placeholder ids, while signed-in users get
 * subscriber id, profile id and age, plus a child status when an A/B flag allows it.
 */
package ru.telvolin.mtstv.common.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.yandex.metrica.YandexMetrica
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.EventSender
import ru.telvolin.mtstv.huawei.api.DeviceIdProvider
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.domain.model.FamilyRole
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.utils.initDefaultScope
import ru.elsavo.common_api.utils.runCatchingWithScope
import ru.elsavo.huawei_api.domain.usecase.GetSubscriberIdUseCaseImpl
import timber.log.Timber
import okio.logForDebugOrQa

class AppMetricaAnalyticSender(
    context: Context,
    private val foregroundSessionIdUseCase: ForegroundSessionIdUseCase
) : EventSender {

    private val scope = initDefaultScope { Timber.e(it) }
    private val dispatcherIo: DispatcherIo by inject(DispatcherIo::class.java)
    private val isGuestUseCase: HuaweiGuestUseCase by inject(HuaweiGuestUseCase::class.java)
    private val devicePartner: DevicePartnerRepo by inject(DevicePartnerRepo::class.java)
    private val getSubscriberIdUseCase: GetSubscriberIdUseCase by inject(
        GetSubscriberIdUseCase::class.java
    )
    private val profilesUseCase: HuaweiProfilesUseCase by inject(HuaweiProfilesUseCase::class.java)
    private val deviceIdProvider: DeviceIdProvider by inject(DeviceIdProvider::class.java)
    private val configParameterProvider: ConfigParameterProvider by inject(ConfigParameterProvider::class.java)
    /**
     * Computed once, on first read; a null result leaves the "user_device_is_tv" key out of every
     * event.
     */
    private val userDeviceIsTv: String? by lazy(mode = LazyThreadSafetyMode.NONE) {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            AnalyticsConst.OTHER_TV_DEVICES
        } else {
            null
        }
    }

    /**
     * Caller params go in first, so a global key with the same name overwrites them; for example,
     * a caller's "profile_id" is replaced by the current profile's id.
     */
    private suspend fun addGlobalParams(params: Map<String, Any>?): Map<String, Any?> {
        return buildMap {
            params?.let { putAll(it) }
            put("experiments", configParameterProvider.getConfigurationReport())
            put("build_model", Build.MODEL)
            put("build_manufacturer", Build.MANUFACTURER)
            put("waterbase_device_id", deviceIdProvider.deviceId)
            put("kion_session_id", foregroundSessionIdUseCase.invoke(false))
            // The TV marker and the vendor are added only when they are non-null.
            userDeviceIsTv?.let { put("user_device_is_tv", it) }
            devicePartner.getPartnerName()?.let { put("vendor", it) }

            val isUserGuest = isGuestUseCase.profilesRepo.isGuest
            if (isUserGuest) {
                put("huawei_subscriber_id", "mts_guestid")
                put("profile_id", "mts_guest")
            } else {
                // getOrThrow turns a failed profile lookup into an exception, so the map is not
                // built and the event is not reported.
                val profile = profilesUseCase.getCurrentLocalProfileSuspend().getOrThrow()
                put(
                    "huawei_subscriber_id",
                    (getSubscriberIdUseCase as GetSubscriberIdUseCaseImpl).huaweiLocalStorage.getSubscriberId()
                )
                put("profile_id", profile.id)
                put("profile_age", profile.parentControlLevel)

                // The flag counts as on only for the exact string "true"; "TRUE", any other text
                // or a missing parameter all give false.
                val childModeSliderEnabled = configParameterProvider
                    .getConfigParameter(AB_CHILD_MODE_SLIDER_KEY)
                    ?.toBooleanStrictOrNull()
                    ?: false
                // profile_status is added only for child profiles while the flag is on; otherwise
                // the key is absent.
                if (childModeSliderEnabled && profile.familyRole == FamilyRole.CHILD) {
                    put("profile_status", PROFILE_STATUS_CHILD)
                }
            }
        }
    }

    override fun send(eventName: String, params: Map<String, Any>?) {
        scope.launch {
            // The map building and the report run on the IO dispatcher, so slow profile or config
            // lookups do not hold up the caller's thread.
            runCatchingWithScope(dispatcherIo) {
                val eventParams = addGlobalParams(params)
                // The reported map holds both the caller's params and the global params.
                YandexMetrica.reportEvent(eventName, eventParams)
                Timber.tag("[AppMetricaAnalyticSender]")
                    .logForDebugOrQa("event was sent: $eventName, params=$eventParams")
            }.onFailure { throwable -> Timber.e(throwable) }
        }
    }

    private companion object {
        const val AB_CHILD_MODE_SLIDER_KEY = "ai_voices_child_mode_slider_enabled"
        const val PROFILE_STATUS_CHILD = "child"
    }
}
