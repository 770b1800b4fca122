/*
 * Pushes the current user's identity to AppsFlyer, Crashlytics and Firebase Analytics, then asks
 * the injected properties updater to refresh. Guests get fixed placeholder ids in place of a
 * profile or subscriber id. setCustomerId does the full identity pass, while updateProfile only
 * reruns the updater.
 */
package ru.telvolin.mtstv.common.analytics

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import ru.telvolin.mtstv.toFirebaseRemoteConfigDeviceType
import ru.telvolin.mtstv.analytics.EventConfigurator
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.domain.usecase.GetSubscriberIdUseCaseImpl
import timber.log.Timber

class AnalyticsConfiguratorImpl(private val getDeviceType: GetDeviceType) : EventConfigurator {

    private val yandexMetricaProfileUpdater: AnalyticsPropertiesUpdater by inject(AnalyticsPropertiesUpdater::class.java)
    private val getSubscriberIdUseCase: GetSubscriberIdUseCase by inject(GetSubscriberIdUseCase::class.java)
    private val profilesUseCase: HuaweiProfilesUseCase by inject(HuaweiProfilesUseCase::class.java)
    private val isGuestUseCase: HuaweiGuestUseCase by inject(HuaweiGuestUseCase::class.java)

    override fun setCustomerId(customerId: String?) {
        AppsFlyerLib.getInstance().setCustomerUserId(customerId)
        // Crashlytics receives an empty string for a null id, while AppsFlyer receives the null
        // itself.
        FirebaseCrashlytics.getInstance().setUserId(customerId ?: "")

        // Guest status is checked first; a signed-in user without a web SSO id also falls back to
        // "mts_guest", so the two look the same in Firebase.
        val webSSOId: String =
            if (isGuestUseCase.profilesRepo.isGuest) {
                "mts_guest"
            } else {
                profilesUseCase.getWebSSOId() ?: "mts_guest"
            }

        Firebase.analytics.setUserId(webSSOId)
        // The same value goes into both the Firebase user id and the "userid" property.
        Firebase.analytics.setUserProperty("userid", webSSOId)

        // Signed-in users get the subscriber id read from local storage; guests get the fixed
        // "mts_guestid".
        val subscriberId: String = if (!isGuestUseCase.profilesRepo.isGuest) {
            (getSubscriberIdUseCase as GetSubscriberIdUseCaseImpl).huaweiLocalStorage.getSubscriberId()
        } else {
            "mts_guestid"
        }

        Firebase.analytics.setUserProperty("grclientid", subscriberId)

        // Only logs the installation id on the main thread when the lookup succeeds; a failed
        // lookup produces no log.
        FirebaseInstallations.getInstance().id
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { installationId: String ->
                Timber.tag("[AnalyticsConfigurator]").d("firebase installation id: $installationId")
            }

        // The device type is only logged here, not set as a property.
        Timber.tag("[AnalyticsConfigurator]")
            .i("userProperties device_type: ${getDeviceType.unsafeDeviceType.toFirebaseRemoteConfigDeviceType()}")

        // Runs after all ids above are set.
        yandexMetricaProfileUpdater.update()
    }

    /**
     * Refreshes the profile properties without touching any user ids.
     */
    override fun updateProfile() {
        yandexMetricaProfileUpdater.update()
    }
}
