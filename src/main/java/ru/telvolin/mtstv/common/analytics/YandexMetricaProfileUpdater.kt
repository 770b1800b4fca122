/*
 * Sends the current user's identity to AppMetrica (YandexMetrica). Each update launches a
 * coroutine on this class's own scope, whose error handler logs through Timber. It loads the
 * current local profile on the IO dispatcher and sets its id as the user profile ID. It then
 * builds a UserProfile with four custom string attributes (subscriber ID, device type, profile ID
 * and age rating), logs them and reports the profile. Each call to update starts its own
 * independent coroutine.
 */
package ru.telvolin.mtstv.common.analytics

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.huawei.api.data.DevicePartnerRepo
import ru.telvolin.mtstv.huawei.api.data.entity.partners.PartnerType
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetProfileIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.GetSubscriberIdUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.utils.initDefaultScope
import ru.elsavo.common_api.utils.runCatchingWithScope
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import timber.log.Timber
import ru.telvolin.mtstv.common.App

class YandexMetricaProfileUpdater(
    private val profilesUseCase: HuaweiProfilesUseCase,
    private val getSubscriberIdUseCase: GetSubscriberIdUseCase,
    private val getProfileIdUseCase: GetProfileIdUseCase,
    getDeviceType: GetDeviceType,
    private val devicePartner: DevicePartnerRepo
) : AnalyticsPropertiesUpdater {

    private val scope = initDefaultScope { Timber.e(it) }
    private val dispatcherIo by inject<DispatcherIo>()

    override fun update() {
        scope.launch {
            runCatchingWithScope(dispatcherIo.dispatcher) {
                // getOrThrow turns a failed profile lookup into an exception, so nothing after
                // this line runs. Neither the profile ID nor the attributes are reported in that
                // case.
                val profile = profilesUseCase.getCurrentLocalProfileSuspend().getOrThrow()

                // The profile ID is set before reportUserProfile runs, so the attribute report
                // that follows goes out under this profile.
                YandexMetrica.setUserProfileID(profile.id)

                val userProfile = UserProfile.newBuilder()
                    .apply(Attribute.customString(ANALYTICS_HUAWEI_SUBSCRIBER_ID).withValue(getSubscriberIdUseCase.getSubscriberId()))
                    .apply(Attribute.customString(ANALYTICS_DEVICE_TYPE).withValue(wrapDeviceType()))
                    .apply(Attribute.customString(ANALYTICS_PROFILE_ID).withValue(profile.id))
                    .apply(Attribute.customString(ANALYTICS_AGE_RATING).withValue(profile.parentControlLevel)).build()
                // wrapDeviceType is called again for this message, so the logged device type is
                // read from devicePartner a second time.
                Timber.tag("[AppMetricaAnalyticSender]")
                    .i(
                        "reportUserProfile $ANALYTICS_HUAWEI_SUBSCRIBER_ID: ${getProfileIdUseCase.getProfileId()}," +
                                "\n                                                             $ANALYTICS_DEVICE_TYPE: ${wrapDeviceType()}," +
                                "\n                                                             $ANALYTICS_PROFILE_ID: ${profile.id}," +
                                "\n                                                             $ANALYTICS_AGE_RATING: ${profile.parentControlLevel}"
                    )
                YandexMetrica.reportUserProfile(userProfile)
            }
        }
    }

    // Yandex partners report their own device type, everyone else reports "tv"
    private fun wrapDeviceType(): String {
        // A Yandex partner whose yandexType is null also falls back to "tv".
        return (devicePartner.type as? PartnerType.Yandex)?.yandexType ?: "tv"
    }

    /**
     * These keys name the custom attributes in the reported UserProfile and also label the values
     * in the log message.
     */
    companion object {
        private const val ANALYTICS_HUAWEI_SUBSCRIBER_ID = "huawei_subscriber_id"
        private const val ANALYTICS_DEVICE_TYPE = "device_type"
        private const val ANALYTICS_PROFILE_ID = "profile_id"
        private const val ANALYTICS_AGE_RATING = "age_rating"
    }
}
